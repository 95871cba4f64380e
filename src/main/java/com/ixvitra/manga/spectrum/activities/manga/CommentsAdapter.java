/*
 * Builds comment rows for the comments screen from the base binding plus the commenter's avatar
 * and username. A tap opens the commenter's profile by user_id.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.view.View;

import com.ixvitra.manga.spectrum.adapters.CommentAdapter;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.data.Comment;

class CommentsAdapter extends CommentAdapter {
    final CommentsActivity activity;

    CommentsAdapter(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, Comment item, int position, int viewType) {
        ProfileActivity.start(activity, item.user_id);
    }

    @Override
    protected void bindItem(CommentHolder holder, Comment item, int position, int viewType) {
        // The base binding runs first, and the avatar and title are set after it.
        super.bindItem(holder, item, position, viewType);
        item.loadAvatar(holder.avatar);
        holder.title.setText(item.username);
    }
}
