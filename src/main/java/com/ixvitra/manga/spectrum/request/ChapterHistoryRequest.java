/*
 * Fetches the history RequestType through apiService.chapterList as ChaptersResponse data, using
 * the base class's ApiLoader for paging.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChaptersResponse;

import retrofit2.Call;

import java.util.HashMap;

public class ChapterHistoryRequest extends LiveRequest<ChaptersResponse> {
    @Override
    public RequestType getType() {
        return RequestType.history;
    }

    @Override
    public Call<ApiResponse<ChaptersResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.chapterList(params);
    }

    /**
     * Returning true makes the LiveRequest constructor call enablePaging on the ApiLoader it
     * creates, a step the default of false skips.
     */
    @Override
    protected boolean isAutoLoad() {
        return true;
    }
}
