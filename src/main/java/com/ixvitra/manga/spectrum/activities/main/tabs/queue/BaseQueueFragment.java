/*
 * Base for the download queue tabs: it lists chapters taken from the response's history array and
 * keeps the start and stop menu items in step with the download service. The items are looked up
 * when the menu is created and hidden or shown from the service's running state. "service_start"
 * and "service_stopped" events flip them later on. Start and stop go through the login check
 * first. Every resume calls onRefresh, and refreshes come from the top of the list.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs.queue;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.request.ChapterListRequest;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.fragments.PagedListFragment;
import com.ixvitra.manga.spectrum.services.DownloadService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChaptersResponse;

public abstract class BaseQueueFragment<M extends ChapterListRequest> extends PagedListFragment<Chapter, ChaptersResponse, M> {

    /**
     * These stay null until onCreateOptionsMenu runs, so events that arrive before the menu exists
     * leave them untouched.
     */
    private MenuItem startItem, stopItem;

    @Override
    public void onLoadIfNeeded() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_header_no_toolbar;
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle extras) {
        switch (action) {

            case "service_start":
                // Both items must be present; a menu without either one makes this event do
                // nothing.
                if (startItem != null && stopItem != null) {
                    startItem.setVisible(false);
                    stopItem.setVisible(true);
                }
                break;
            case "service_stopped":
                if (startItem != null && stopItem != null) {
                    startItem.setVisible(true);
                    stopItem.setVisible(false);
                }
                break;
        }
    }

    @Override
    public Chapter[] parseItems(ChaptersResponse container) {
        // Only the history array of the response becomes list items.
        return container.history;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        startItem = menu.findItem(R.id.action_start);
        stopItem = menu.findItem(R.id.action_stop);

        // Only the running case is applied here; when the service is stopped, the items keep the
        // visibility the menu resource gives them.
        if (DownloadService.isRunning()) {
            startItem.setVisible(false);
            stopItem.setVisible(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_start:
                // The service is started or stopped only when App.showMustLoginIfNeeded returns
                // false; the item counts as handled either way.
                if (!App.showMustLoginIfNeeded(activity))
                    DownloadService.startIfNotRunning(activity);
                return true;
            case R.id.action_stop:
                if (!App.showMustLoginIfNeeded(activity))
                    DownloadService.stop();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void prepare() {

    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_queue;
    }

    @Override
    public boolean refreshesFromTop() {
        // A refresh reloads from the first page rather than appending below the existing rows.
        return true;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so changes made while the tab was hidden show up.
        onRefresh();
    }
}
