/*
 * Specializes the refreshing list for manga: items come from the response's manga array, no
 * options menu is inflated, and loadData starts loading only when the view model is paginated.
 */
package com.ixvitra.manga.spectrum.activities.base;

import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaListResponse;

public abstract class MangaListActivity<M extends MangaListRequest> extends RefreshListActivity<Manga, MangaListResponse, M> {
    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public void loadData() {
        if (viewModel.isPaginated()) {
            viewModel.getLoader().loadAsync();
        }
    }

    @Override
    public Manga[] parseItems(MangaListResponse response) {
        return response.manga;
    }
}
