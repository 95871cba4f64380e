/*
 * Lists manga for OtherWorksActivity. The base MangaAdapter binding runs first, then each row's
 * favorites view gets the manga's favorites value. Ad support is left to the base class.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class OtherWorksAdapter extends MangaAdapter {

	final  OtherWorksActivity activity;

	OtherWorksAdapter(OtherWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void bindItem(MangaHolder mangaHolder, Manga manga, int i, int index) {
		super.bindItem(mangaHolder, manga, i, index);
		mangaHolder.favorites.setText(manga.favorites);
	}
}
