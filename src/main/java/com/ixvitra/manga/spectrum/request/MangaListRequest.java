/*
 * Collects the manga list requests. Most variants extend MangaListRequest, share
 * apiService.mangaList with auto-loading on, and differ only in RequestType. PagedMangaListRequest
 * instead pages local manga from a database query, keeping its own page index and in-flight flag.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.DataQueries;
import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.FavoritesResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaListResponse;

import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import retrofit2.Call;

import java.util.HashMap;

public abstract class MangaListRequest extends LiveRequest<MangaListResponse> {

    @Override
    public Call<ApiResponse<MangaListResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.mangaList(params);
    }

    @Override
    protected boolean isAutoLoad() {
        // True makes the LiveRequest constructor enable paging on the ApiLoader for each paginated
        // subclass; PagedMangaListRequest inherits it but gets no loader because its isPaginated
        // is false.
        return true;
    }

    public static class MangaListAllRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.manga_list;
        }
    }

    /**
     * Nested here but not a MangaListRequest subclass, so it repeats isAutoLoad and uses
     * apiService.favoritesHistory with FavoritesResponse.
     */
    public static class FavoritesListRequest extends LiveRequest<FavoritesResponse> {

        @Override
        public RequestType getType() {
            return RequestType.favorites;
        }

        @Override
        public Call<ApiResponse<FavoritesResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
            return apiService.favoritesHistory(params);
        }

        @Override
        protected boolean isAutoLoad() {
            return true;
        }
    }

    public static class PagedMangaListRequest extends MangaListRequest {
        /**
         * Rows per page; a page shorter than this marks the end.
         */
        private int pageSize = 50;
        /**
         * Zero-based page index, post-incremented by each query and reset by refresh.
         */
        private int pageIndex = 0;
        /**
         * True while a query is in flight; it blocks overlapping loads and backs isLoadingPage.
         */
        private boolean requesting = false;

        @Override
        public RequestType getType() {
            // No RequestType or call: data comes from DataQueries, not the API.
            return null;
        }

        @Override
        public Call<ApiResponse<MangaListResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
            return null;
        }

        @Override
        public void onData(MangaListResponse response) {
            // Clearing before super.onData matters because LiveData notifies active observers
            // inside setValue, so an observer that calls loadNext right away is not ignored.
            requesting = false;
            super.onData(response);
        }

        @Override
        public void onError() {
            requesting = false;
            super.onError();
        }

        @Override
        public boolean isLoadingPage() {
            return requesting;
        }

        @Override
        public void loadNext() {
            if (!requesting) {
                requesting = true;
                super.loadNext();
                MangaListResponse response = new MangaListResponse();
                AsyncQuery<Manga> query = DataQueries.queryMangaPage(pageSize, pageIndex++);
                query.queryListResultCallback((unused, list) -> {
                    response.manga = list.toArray(new Manga[0]);
                    // 50 returned rows set more true and 37 set it false; if the stored rows end
                    // exactly at a full page, more stays true and only a following short or empty
                    // page sets it false.
                    response.more = response.manga.length == pageSize;
                    // Calls the override above, so the flag is cleared before publishing.
                    onData(response);
                });
                query.execute();
            }
        }

        @Override
        public boolean isPaginated() {
            // False keeps the constructor from creating an ApiLoader and sends refresh to
            // loadNext.
            return false;
        }

        @Override
        public void refresh() {
            // Reset first so the loadNext reached through super.refresh queries page 0; if a query
            // is pending, that loadNext is skipped and the next one starts at page 0.
            pageIndex = 0;
            super.refresh();
        }
    }

    public static class LatestMangaRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.latest;
        }
    }

    public static class TopDownloadsRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.top_downloads;
        }
    }

    public static class NewestMangaRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.newest;
        }
    }

    public static class RecommendMangaRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.recommend;
        }
    }

    public static class OtherMangaRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.other_manga;
        }
    }

    public static class SearchByAuthorRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.search_by_author;
        }
    }

    public static class SearchByGenreRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.search_by_genre;
        }
    }

    public static class SearchByTitleRequest extends MangaListRequest {
        @Override
        public RequestType getType() {
            return RequestType.search_by_title;
        }
    }

}
