/*
 * Binds chapter rows on a manga's page. A tap saves a chapter that is not queued. The action
 * button is shown only while a chapter is queued, and it cancels that chapter's download. Either
 * way, activity.adapter is asked to redraw that row.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.ChapterAdapter;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class MangaChapterAdapter extends ChapterAdapter {

	final  MangaActivity  activity;

	MangaChapterAdapter(MangaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, final Chapter chapter, int i, final int index) {
		if (!chapter.queued() && chapter.save(activity, activity.manga)) {
			activity.adapter.notifyItemChanged(index);
		}
	}

	@Override
	protected void bindItem(ChapterHolder chapterHolder, final Chapter chapter, int i, final int index) {
		super.bindItem(chapterHolder, chapter, i, index);

		// Rows count down from the end. With getSourceCount() of 10, i 0 is labelled 10 and i 9 is
		// labelled 1.
		chapterHolder.title.setText(activity.getString(R.string.position, (getSourceCount() - i)));
		chapterHolder.caption.setText(chapter.getIssueWithTitle());

		if (chapter.queued()) {
			ViewUtils.showWithAnimation(chapterHolder.actionButton, activity, R.anim.fade_in);
		} else {
			ViewUtils.hideGoneWithAnimation(chapterHolder.actionButton, activity, R.anim.fade_out);
		}

		chapterHolder.actionButton.setOnClickListener(v -> {
			chapter.cancelDownload(activity, null);
			activity.adapter.notifyItemChanged(index);
		});
	}
}
