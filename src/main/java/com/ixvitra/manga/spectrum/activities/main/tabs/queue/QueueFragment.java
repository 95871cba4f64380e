/*
 * Keeps the pending download list current from bus events. "update_queue" adds the carried
 * chapter, "update_dl_progress" replaces the row with the matching rowid so its progress redraws,
 * and "release_chapter_item" removes a row by rowid or by the carried chapter. The service events
 * go to BaseQueueFragment. Only the add and remove branches reach the final paging update; the
 * progress branch and the default branch return early.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs.queue;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.adapters.SelectableChapterAdapter;
import com.ixvitra.manga.spectrum.request.ChapterListRequest;
import com.ixvitra.manga.spectrum.data.Chapter;

/**
 * Pending-queue tab. It lists PendingChapters results and applies queue, progress and release
 * events to the rows.
 */
public class QueueFragment extends BaseQueueFragment<ChapterListRequest.PendingChapters> {

    @Override
    public Class<ChapterListRequest.PendingChapters> getModelClass() {
        return ChapterListRequest.PendingChapters.class;
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle extras) {
        Chapter chapter;
        switch (action) {
            case "update_queue":
                chapter = (Chapter) extras.getSerializable("field");
                // A missing or null chapter returns before the paging update, so hasMore is left
                // as it was.
                if (chapter == null)
                    return;
                adapter.addItem(chapter);
                break;

            case "update_dl_progress":
                chapter = (Chapter) extras.getSerializable("field");
                if (chapter != null) {
                    // Only an existing row is replaced; a progress update for a chapter not yet
                    // listed is dropped.
                    for (int i = 0; i < getDataCount(); i++)
                        if (chapter.rowid == adapter.getItem(i).rowid) {
                            adapter.putItem(chapter, i, true);
                            break;
                        }
                    // Progress ticks change no row count, so both paths return without touching
                    // paging.
                    return;
                }
                return;
            case "release_chapter_item":
                // A "rowid" extra is checked first; the "field" chapter is used only when no rowid
                // is present.
                if (extras.containsKey("rowid")) {
                    int id = extras.getInt("rowid");
                    for (int i = 0; i < getDataCount(); i++) {
                        Chapter item = adapter.getItem(i);
                        if (id == item.rowid) {
                            adapter.removeItem(i);
                            break;
                        }
                    }
                } else if (extras.containsKey("field")) {
                    chapter = (Chapter) extras.getSerializable("field");
                    if (chapter != null) {
                        for (int i = 0; i < getDataCount(); i++) {
                            Chapter item = adapter.getItem(i);
                            if (chapter.rowid == item.rowid) {
                                adapter.removeItem(i);
                                break;
                            }
                        }
                        
                    }
                }
                break;
            default:
                // Returning here keeps service start and stop events from touching paging.
                super.onEventReceived(context, action, extras);
                return;
        }
        
        // Runs after "update_queue" with a chapter and after any "release_chapter_item", even when
        // no row matched.
        paging.setHasMore(viewModel.getMore());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_trash) {
            ((SelectableChapterAdapter) adapter).showDeleteDialog(activity, R.string.trash_queue,
                    R.string.trash_ongoing_message, R.string.trash_selected_queue,
                    R.string.trash_ongoing_selected_message);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String[] getFilterKeys() {
        // Every action handled in onEventReceived is listed here, including the two service keys
        // handled by BaseQueueFragment.
        return new String[]{"service_start", "service_stopped", "update_queue", "update_dl_progress", "release_chapter_item"};
    }

    @Override
    public BaseListAdapter<Chapter, ?> getAdapter() {
        return new PendingQueueAdapter(this);
    }

}
