/*
 * Serves stored chapters a page at a time: loadNext builds an empty ChaptersResponse, the subclass
 * fills it from an async DataQueries page, and deliverChapters publishes it. A requesting flag
 * shared by these methods keeps loadNext from starting a second query while one is pending, and
 * pageIndex counts pages from zero until refresh resets it.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.DataQueries;
import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChaptersResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import retrofit2.Call;

import java.util.HashMap;

/**
 * Pages stored chapters from a local query instead of the API, so getType and createCall return
 * null. With isPaginated false, no ApiLoader exists.
 */
public abstract class ChapterListRequest extends LiveRequest<ChaptersResponse> {
    /**
     * True from loadNext until deliverChapters or onError runs; it blocks overlapping queries and
     * is what isLoadingPage reports.
     */
    private boolean requesting = false;
    /**
     * Zero-based page for the next query: the first loadNext queries page 0 and leaves this at 1.
     */
    int pageIndex = 0;

    @Override
    public RequestType getType() {
        return null;
    }

    @Override
    public Call createCall(ApiService apiService, HashMap params) {
        return null;
    }

    @Override
    public void onData(ChaptersResponse data) {
        deliverChapters(data);
    }

    @Override
    public void onError() {
        // Clearing the flag lets a later loadNext retry instead of being ignored.
        requesting = false;
        super.onError();
    }

    protected abstract void onChaptersLoaded(ChaptersResponse response);

    public void deliverChapters(ChaptersResponse response) {
        requesting = false;
        // This is LiveRequest.onData, which copies response.more and posts the value; calling the
        // overridden onData instead would loop back into deliverChapters.
        super.onData(response);
    }

    @Override
    public boolean isLoadingPage() {
        return requesting;
    }

    @Override
    public void loadNext() {
        if (!requesting) {
            requesting = true;
            // The base call only clears initial, since this non-paginated path has no loader to
            // start.
            super.loadNext();
            ChaptersResponse response = new ChaptersResponse();
            onChaptersLoaded(response);
        }
    }

    @Override
    public boolean isPaginated() {
        return false;
    }

    @Override
    public void refresh() {
        // Reset before super.refresh, whose fallback loadNext then queries page 0; if a query is
        // still pending, that loadNext is skipped and the next load starts at page 0.
        pageIndex = 0;
        super.refresh();
    }

    public static class CompletedChapters extends ChapterListRequest {

        @Override
        protected void onChaptersLoaded(ChaptersResponse response) {
            AsyncQuery<Chapter> query = DataQueries.queryCompletedChaptersPage(pageIndex++);
            query.queryListResultCallback((unused, list) -> {
                response.history = list.toArray(new Chapter[0]);
                // a full page of 100 means more may follow
                response.more = list.size() == 100;
                deliverChapters(response);
            });
            query.execute();
        }

        @Override
        public void onData(ChaptersResponse data) {
            deliverChapters(data);
        }
    }

    public static class PendingChapters extends ChapterListRequest {

        @Override
        protected void onChaptersLoaded(ChaptersResponse response) {
            // Same paging as CompletedChapters, but uses the pending query with its own pageIndex.
            AsyncQuery<Chapter> query = DataQueries.queryPendingChaptersPage(pageIndex++);
            query.queryListResultCallback((unused, list) -> {
                response.history = list.toArray(new Chapter[0]);
                // a full page of 100 means more may follow
                response.more = list.size() == 100;
                deliverChapters(response);
            });
            query.execute();
        }

        @Override
        public void onData(ChaptersResponse data) {
            deliverChapters(data);
        }
    }
}
