package com.ixvitra.manga.spectrum.activities.main.tabs.queue;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.SelectableChapterAdapter;

/**
 * Adapter for the completed queue; it differs from SelectableChapterAdapter only in its row layout.
 */
class CompletedChaptersAdapter extends SelectableChapterAdapter {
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
