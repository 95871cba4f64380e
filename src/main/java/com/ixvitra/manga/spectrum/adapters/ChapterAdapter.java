/*
 * Binds Chapter rows into the chapter layout but fills only caption2 with the created value. The
 * progress bar, label and action button are looked up for subclasses, which also handle clicks.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.data.Chapter;

public abstract class ChapterAdapter extends BaseListAdapter<Chapter, ChapterAdapter.ChapterHolder>
{
    @Override
    protected ChapterHolder createViewHolder(View v)
    {
        return new ChapterHolder(v);
    }

    @Override
    protected void bindItem(ChapterHolder holder, Chapter chapter, int position, int offset)
    {
        // The progress views are left untouched here, so recycled rows keep whatever state they
        // last had.
        holder.caption2.setText(chapter.created);
    }

    @Override
    protected boolean matches(String search, Chapter chapter)
    {
        // Always false, so any non-empty filter hides every chapter.
        return false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_item_chapter;
    }

    public class ChapterHolder extends TextHolder
    {
        public ProgressBar progressBar;
        public ImageButton actionButton;
        public TextView progressLabel;

        ChapterHolder(View v)
        {
            super(v);

            // Each view is null if the layout lacks that id.
            actionButton = v.findViewById(R.id.x);
            progressBar = v.findViewById(R.id.progress_circular);
            progressLabel = v.findViewById(R.id.progress);
        }
    }
}
