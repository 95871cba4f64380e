/*
 * Shows a manga's genres as pill buttons using the pill layout with ads off. bindItem skips the
 * base binding and only sets the pill's text to the genre name.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.GenreAdapter;
import com.ixvitra.manga.spectrum.data.Genre;

class MangaGenreAdapter extends GenreAdapter {

	final  MangaActivity  activity;

	MangaGenreAdapter(MangaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void bindItem(GenreHolder genreHolder, Genre genre, int i, final int index) {
		genreHolder.pill.setText(genre.genre);
	}

	@Override
	public boolean supportsAds() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_button_pill;
	}
}
