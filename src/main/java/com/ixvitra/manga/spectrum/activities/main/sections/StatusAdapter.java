/*
 * Binds the medium 2x2 grid and sets caption2 to the item's status string. It uses the same layout
 * as RecentAdapter and turns ads off.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class StatusAdapter extends MangaAdapter {

  final HomeFragment listener;

  StatusAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    holder.caption2.setText(item.status);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_grid_2x2_medium;
  }

  @Override
  public boolean supportsAds() {
    return false;
  }
}
