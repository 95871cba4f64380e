/*
 * Binds comment rows for the profile comments tab. The base binding runs, then the title shows
 * comment.title. Tapping a row opens MangaActivity for the comment's manga_id, started from the
 * fragment's activity, and rows use the user-comment layout.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.adapters.CommentAdapter;
import com.ixvitra.manga.spectrum.data.Comment;

class CommentItemAdapter extends CommentAdapter {

	final  CommentsFragment fragment;

	CommentItemAdapter(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void bindItem(CommentHolder commentHolder, Comment comment, int i, int index) {
		super.bindItem(commentHolder, comment, i, index);
		commentHolder.title.setText(comment.title);
	}

	@Override
	public void onItemClick(View v, Comment comment, int i, int j) {
		MangaActivity.start(fragment.activity, comment.manga_id);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_comment_user;
	}
}
