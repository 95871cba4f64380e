/*
 * Saves an order through apiService.dpts and, once the response is published, calls makeGlobal on
 * its dpts field.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DptsResponse;

import retrofit2.Call;

import java.util.HashMap;

public class SaveOrderRequest extends LiveRequest<DptsResponse> {
    @Override
    public RequestType getType() {
        return RequestType.save_order;
    }

    @Override
    public Call<ApiResponse<DptsResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.dpts(params);
    }

    @Override
    public void onData(DptsResponse response) {
        super.onData(response);
        // Runs after super.onData, so observers that LiveData notifies inside setValue see the
        // response before makeGlobal has run.
        response.dpts.makeGlobal();
    }
}
