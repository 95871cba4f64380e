/*
 * Narrows the paged list to manga. Each response's manga array becomes the list items, and
 * paginated requests ask their loader for its maximum page size after the base setup has built
 * paging and the adapter.
 */
package com.ixvitra.manga.spectrum.fragments;

import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaListResponse;

public abstract class MangaListFragment<M extends MangaListRequest>
    extends PagedListFragment<Manga, MangaListResponse, M> {

  @Override public Manga[] parseItems(MangaListResponse data) {
    return data.manga;
  }

  @Override public void setup() {
    super.setup();
    if (viewModel.isPaginated()) viewModel.getLoader().useMaxLimit();
  }
}
