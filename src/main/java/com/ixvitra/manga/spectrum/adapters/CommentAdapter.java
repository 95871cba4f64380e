/*
 * Binds Comment rows: the comment text goes to caption and the created value to caption2. The
 * avatar view is looked up but never filled here, and clicks are left to subclasses.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.data.Comment;

public abstract class CommentAdapter extends BaseListAdapter<Comment, CommentAdapter.CommentHolder>
{
    @Override
    protected CommentHolder createViewHolder(View v)
    {
        return new CommentHolder(v);
    }

    @Override
    protected void bindItem(CommentHolder holder, Comment comment, int position, int offset)
    {
        holder.caption.setText(comment.comment);
        // Both captions come from TextHolder and would throw if the comment layout lacked those
        // ids.
        holder.caption2.setText(comment.created);
    }

    @Override
    protected boolean matches(String search, Comment comment)
    {
        // Always false, so any non-empty filter hides every comment.
        return false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_item_comment;
    }

    public class CommentHolder extends TextHolder
    {
        public SimpleDraweeView avatar;

        CommentHolder(View v)
        {
            super(v);

            avatar = v.findViewById(R.id.avatar);
        }
    }
}
