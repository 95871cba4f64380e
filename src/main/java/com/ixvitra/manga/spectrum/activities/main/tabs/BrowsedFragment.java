/*
 * Lists browsed manga as a grid of paged manga results and re-queries that list on every resume.
 * Its trash menu action opens a confirmation dialog only while the list holds items. Confirming
 * clears the manga table, empties the adapter, stops further paging and broadcasts "clear_views"
 * on the event bus.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.DataQueries;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.fragments.MangaListFragment;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import eventbus.EventBus;

public class BrowsedFragment extends MangaListFragment<MangaListRequest.PagedMangaListRequest> {

    @Override
    public void onLoadIfNeeded() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_header_no_toolbar;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With zero items loaded, the trash item falls through to super.onOptionsItemSelected
        // instead of opening the dialog.
        if (item.getItemId() == R.id.action_trash && getDataCount() > 0) {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder((Activity) context);
            builder.setTitle(R.string.clear_browsed_title);
            builder.setMessage(R.string.clear_browsed);
            builder.setPositiveButton(android.R.string.ok, ((dialog1, which) -> {
                // The stored rows are cleared before the adapter, and paging is switched off so an
                // emptied list does not try to load another page.
                DataQueries.clearMangaTable();
                adapter.clearItems();
                paging.setHasMore(false);
                EventBus.send("clear_views");
            }));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void prepare() {
    }

    
    @Override
    public int getMenuRes() {
        return R.menu.menu_trash;
    }
    
    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new BrowsedGridAdapter(this);
    }

    @Override
    public Class<MangaListRequest.PagedMangaListRequest> getModelClass() {
        return MangaListRequest.PagedMangaListRequest.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment calls onRefresh, so rows browsed elsewhere appear without a
        // manual refresh.
        onRefresh();
    }
}
