/*
 * Title tab: it uses BaseSearchFragment's search flow, sending the query under "title", reading
 * items from the response's manga array and showing them three per row through MangaItemAdapter.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaListResponse;

public class MangaFragment extends BaseSearchFragment<Manga, MangaListResponse, MangaListRequest.SearchByTitleRequest> {
    @Override
    public Class<MangaListRequest.SearchByTitleRequest> getModelClass() {
        return MangaListRequest.SearchByTitleRequest.class;
    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new MangaItemAdapter(this);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Manga[] parseItems(MangaListResponse data) {
        return data.manga;
    }

    @Override
    public void setup() {
        super.setup();
        // The parameter name under which BaseSearchFragment sends the query for this tab.
        searchField = "title";
    }
}
