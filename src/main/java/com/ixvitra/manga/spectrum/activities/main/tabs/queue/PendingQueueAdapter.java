/*
 * Pending-queue row adapter that adds a download progress bar and a percentage text to the base
 * chapter binding.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs.queue;

import android.os.Build;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.SelectableChapterAdapter;
import com.ixvitra.manga.spectrum.data.Chapter;

class PendingQueueAdapter extends SelectableChapterAdapter {
    final QueueFragment queueFragment;

    PendingQueueAdapter(QueueFragment queueFragment) {
        super();
        this.queueFragment = queueFragment;
    }

    @Override
    protected void bindItem(ChapterViewHolder viewHolder, Chapter chapter, int position, int type) {
        super.bindItem(viewHolder, chapter, position, type);

        // The animated setProgress overload exists only from API 24 (N); older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            viewHolder.progressBar.setProgress(chapter.progress, true);
        else
            viewHolder.progressBar.setProgress(chapter.progress);

        // The text is built by chapter.percent() from the same chapter shown in the bar.
        viewHolder.progressText.setText(chapter.percent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_queue_pending;
    }
}
