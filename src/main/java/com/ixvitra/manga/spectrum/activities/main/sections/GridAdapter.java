/*
 * Shows manga in the plain grid layout with only the base MangaAdapter binding, and with ads
 * turned off.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;

class GridAdapter extends MangaAdapter {

  final HomeFragment listener;

  GridAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_grid;
  }

  @Override
  public boolean supportsAds() {
    return false;
  }
}
