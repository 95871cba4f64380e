/*
 * Shared base for the search tabs. It receives SearchActivity's bus events, keeps the submitted
 * text in query and sends it to the server under the searchField a subclass chooses. "filter"
 * events only narrow the items the adapter already holds. Queries shorter than two characters are
 * not loaded: searchRemote skips the refresh, and loadMore clears the loading flag and returns.
 * query is written to the saved state and read back under the "search" key.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.fragments.PagedListFragment;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public abstract class BaseSearchFragment<T, D extends ResposeData, M extends LiveRequest<D>>
        extends PagedListFragment<T, D, M> {
    /**
     * searchField is assigned by each subclass in setup; query holds the last submitted text.
     */
    String searchField = "", query = "";

    protected void searchRemote() {
        viewModel.getLoader().addParam(searchField, query);
        // Example: "a" only updates the parameter, while "ab" triggers onRefresh.
        if (query.length() > 1) onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTransparentBackground();
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle extras) {
        // Both actions carry the text under "search", the key SearchActivity uses.
        String query = extras.getString("search");

        switch (action) {
            case "search":
                // A submit with no text leaves the previous query in place.
                if (query != null) {
                    this.query = query;
                    searchRemote();
                }
                break;
            case "filter":
                applyFilter(query);
                break;
        }
    }

    void applyFilter(String query) {
        adapter.filter(query);
        // The empty view follows the filtered count, so a filter that matches nothing shows it
        // even when data is loaded.
        paging.showEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "search", the key onRestoreState and onEventReceived read.
        outState.putString("search", query);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreState(Bundle extras) {
        super.onRestoreState(extras);
        query = extras.getString("search");
    }

    @Override
    public void loadMore() {

        // Example: "" or "a" stops here with loading switched off; "ab" sends the request.
        if (query.isEmpty() || query.length() < 2) {
            paging.setLoading(false);
            return;
        }

        ApiLoader<D> paginator = viewModel.getLoader();
        paginator.addParam(searchField, query);
        paginator.loadAsync();
    }

    @Override
    public String[] getFilterKeys() {
        // The two action names SearchActivity sends, matching the cases in onEventReceived.
        return new String[]{"search", "filter"};
    }

    @Override
    public void prepare() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_header_no_toolbar;
    }
}
