/*
 * Binds manga into the medium 2x1 grid layout and adds each item's favorites text to the base
 * MangaAdapter binding. Ads are turned off for this list.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class FavoritesAdapter extends MangaAdapter {

  final HomeFragment listener;

  FavoritesAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    holder.favorites.setText(item.favorites);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_grid_2x1_medium;
  }

  @Override
  public boolean supportsAds() {
    return false;
  }
}
