/*
 * Binds a ranked list: the caption shows the 1-based rank, with downloads and favorites next to
 * it. Ads are turned off.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class RankAdapter extends MangaAdapter {

  final HomeFragment listener;

  RankAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    // Position is 0-based, so the first row reads "1" and the tenth reads "10".
    holder.caption.setText(String.valueOf(position + 1));
    holder.downloads.setText(item.downloads);
    holder.favorites.setText(item.favorites);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_top;
  }

  @Override
  public boolean supportsAds() {
    return false;
  }
}
