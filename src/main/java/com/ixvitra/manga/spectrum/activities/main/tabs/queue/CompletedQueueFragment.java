/*
 * A "release_chapter_item" event either inserts the carried chapter at the top or removes the row
 * whose rowid matches. An "update_queue" event that carries a chapter removes its row from this
 * list. Every other action goes to BaseQueueFragment. After each handled change, hasMore is read
 * again from the view model so paging stays in step with the edited list.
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
 * Completed-downloads tab. It lists CompletedChapters results and edits rows in place when queue
 * events arrive.
 */
public class CompletedQueueFragment extends BaseQueueFragment<ChapterListRequest.CompletedChapters> {

    @Override
    public Class<ChapterListRequest.CompletedChapters> getModelClass() {
        return ChapterListRequest.CompletedChapters.class;
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle extras) {
        if (action.equalsIgnoreCase("release_chapter_item")) {
            // A "field" extra wins over "rowid"; a bundle carrying both inserts the chapter and
            // never removes anything.
            if (extras.containsKey("field"))
                adapter.insertItem((Chapter) extras.getSerializable("field"), 0);
            else if (extras.containsKey("rowid")) {
                // Rows are scanned in order and only the first row with a matching rowid is
                // removed; with no match the list is unchanged.
                int id = extras.getInt("rowid");
                for (int i = 0; i < getDataCount(); i++) {
                    Chapter chapter = adapter.getItem(i);
                    if (id == chapter.rowid) {
                        adapter.removeItem(i);
                        break;
                    }
                }
            }
            // The paging state is read again from the model's getMore() after any release change,
            // including when no row matched.
            paging.setHasMore(viewModel.getMore());
        } else if (action.equalsIgnoreCase("update_queue")) {
            // Without a "field" extra nothing happens, not even the paging update; a null chapter
            // skips the search but still updates paging.
            if (extras.containsKey("field")) {
                Chapter chapter = (Chapter) extras.getSerializable("field");

                if (chapter != null) {
                    for (int i = 0; i < getDataCount(); i++) {
                        Chapter item = adapter.getItem(i);
                        if (chapter.rowid == item.rowid) {
                            adapter.removeItem(i);
                            break;
                        }
                    }
                }

                paging.setHasMore(viewModel.getMore());
            }
        } else super.onEventReceived(context, action, extras);
    }

    @Override
    public void setItems(Chapter[] chapters) {
        // chapters arriving outside a page load go to the top of the list
        if (paging.isLoading())
            super.setItems(chapters);
        else adapter.insertItems(chapters, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Which chapters get deleted, all or only the selected ones, is decided inside
        // showDeleteDialog; the two title and message pairs cover both cases.
        if (item.getItemId() == R.id.action_trash) {
            ((SelectableChapterAdapter) adapter).showDeleteDialog(activity, R.string.trash_completed_title, R.string.trash_completed,
                    R.string.trash_completed_selected_title, R.string.trash_completed_selected);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String[] getFilterKeys() {
        // Every action handled in onEventReceived is listed here, including the two service keys
        // that BaseQueueFragment handles.
        return new String[]{"service_start", "service_stopped", "release_chapter_item", "update_queue"};
    }

    @Override
    public BaseListAdapter<Chapter, ?> getAdapter() {
        return new CompletedChaptersAdapter(this);
    }
}
