/*
 * Binds favorite manga into 2x2 grid cells for FavoritesFragment. After the base MangaAdapter
 * binding, the second caption shows manga.created, and supportsAds is forced to false.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class FavoritesGridAdapter extends MangaAdapter {

	final  FavoritesFragment fragment;

	FavoritesGridAdapter(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void bindItem(MangaHolder mangaHolder, Manga manga, int position, int index) {
		super.bindItem(mangaHolder, manga, position, index);
		mangaHolder.caption2.setText(manga.created);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_grid_2x2;
	}

	@Override
	public boolean supportsAds() {
		return false;
	}

}
