/*
 * A LiveRequest with no RequestType, no call and no ApiLoader, since isPaginated is false.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

import retrofit2.Call;

import java.util.HashMap;

public class EmptyRequest extends LiveRequest<ResposeData> {
    @Override
    public RequestType getType() {
        return null;
    }

    @Override
    public Call<ApiResponse<ResposeData>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return null;
    }

    @Override
    public boolean isPaginated() {
        // So loadNext only clears initial and refresh only sets more before calling it, leaving
        // results to direct onData calls.
        return false;
    }
}
