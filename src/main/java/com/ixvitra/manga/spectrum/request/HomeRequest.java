/*
 * Loads home data as a HomeResponse by supplying the home RequestType and the apiService.home call
 * to the LiveRequest base.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.HomeResponse;

import retrofit2.Call;

import java.util.HashMap;

public class HomeRequest extends LiveRequest<HomeResponse> {
    @Override
    public RequestType getType() {
        return RequestType.home;
    }

    @Override
    public Call<ApiResponse<HomeResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // The caller fills params; nothing is added here.
        return apiService.home(params);
    }
}
