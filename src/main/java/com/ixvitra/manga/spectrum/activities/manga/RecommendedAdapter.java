/*
 * Lists manga for RecommendedActivity. The base MangaAdapter binding runs first, then the row's
 * favorites view is filled from the manga's favorites value. supportsAds is forced to false.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class RecommendedAdapter extends MangaAdapter {

	final  RecommendedActivity activity;

	RecommendedAdapter(RecommendedActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void bindItem(MangaHolder mangaHolder, Manga manga, int i, final int index) {
		super.bindItem(mangaHolder, manga, i, index);
		mangaHolder.favorites.setText(manga.favorites);
	}

	@Override
	public boolean supportsAds() {
		return false;
	}
}
