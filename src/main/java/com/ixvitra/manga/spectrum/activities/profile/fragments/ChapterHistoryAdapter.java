/*
 * Binds the chapter rows of the profile history tab. After the base binding, the title is replaced
 * with chapter.chapter. Rows use the history layout without ads, and tapping a row does nothing
 * because onItemClick is empty.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.ChapterAdapter;
import com.ixvitra.manga.spectrum.data.Chapter;

class ChapterHistoryAdapter extends ChapterAdapter {

	final  HistoryFragment fragment;

	ChapterHistoryAdapter(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void bindItem(ChapterHolder chapterHolder, Chapter chapter, int i, int index) {
		super.bindItem(chapterHolder, chapter, i, index);
		chapterHolder.title.setText(chapter.chapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_chapter_history;
	}

	@Override
	public boolean supportsAds() {
		return false;
	}

	@Override
	public void onItemClick(View v, Chapter chapter, int i, int index) {
	}
}
