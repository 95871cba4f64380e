/*
 * Binds the medium 2x2 grid and sets caption2 to the item's time, formatted by App.formatDate. It
 * uses the same layout as StatusAdapter and turns ads off.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class RecentAdapter extends MangaAdapter {

  final HomeFragment listener;

  RecentAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    holder.caption2.setText(App.formatDate(item.time));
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
