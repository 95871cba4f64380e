/*
 * Genre tab: the genre list is fetched from the server once and then searched locally. genres is
 * static, so the list from the last response is shared by every instance and refills the adapter
 * in setup. Once the adapter holds data, searchRemote and loadMore both skip the server, and a
 * search becomes an adapter filter.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.adapters.GenreAdapter;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.GenresRequest;
import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.utils.api.service.response.GenresResponse;

public class GenreFragment extends BaseSearchFragment<Genre, GenresResponse, GenresRequest> {

    /**
     * Static, so it outlives the fragment; it starts as an empty array.
     */
    private static Genre[] genres = new Genre[0];

    @Override
    protected void searchRemote() {
        // Fetches only while nothing is loaded; after that, a search is a local filter.
        if (adapter.getDataCount() == 0) {
            super.searchRemote();
        }
        else applyFilter(query);
    }


    @Override
    public Class<GenresRequest> getModelClass() {
        return GenresRequest.class;
    }

    @Override
    public BaseListAdapter<Genre, ?> getAdapter() {
        return new GenreAdapter();
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public Genre[] parseItems(GenresResponse data) {
        // Ignores data and returns the stored array, which onDataReceived updates before passing
        // the response on to the base class.
        return genres;
    }

    @Override
    public void onDataReceived(GenresResponse data) {
        genres = data.genres;
        super.onDataReceived(data);
    }

    @Override
    public void setup() {
        super.setup();
        adapter.addItems(genres);
        // The server parameter name that searchRemote and loadMore send the query under.
        searchField = "genre";
    }

    @Override
    public void loadMore() {
        if (adapter.getDataCount() > 0)
            paging.setLoading(false);
        else {
            ApiLoader<GenresResponse> paginator = viewModel.getLoader();
            paginator.addParam(searchField, query);
            paginator.loadAsync();
        }
    }
}
