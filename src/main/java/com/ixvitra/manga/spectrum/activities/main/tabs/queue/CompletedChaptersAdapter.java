package com.ixvitra.manga.spectrum.activities.main.tabs.queue;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.ChapterAdapter2;

/**
 * Adapter for the completed queue; it differs from ChapterAdapter2 only in its row layout.
 */
class CompletedChaptersAdapter extends ChapterAdapter2 {
    final CompletedQueueFragment queueFragment;

    CompletedChaptersAdapter(CompletedQueueFragment queueFragment) {
        super();
        this.queueFragment = queueFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_queue_completed;
    }
}
