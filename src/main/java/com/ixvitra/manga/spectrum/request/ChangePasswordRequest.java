/*
 * Sends a password change as a LiveRequest by supplying the two ApiLoaderCallback hooks, a
 * RequestType and a Retrofit call, while the base class owns loading and result publishing.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePasswordResponse;

import retrofit2.Call;

import java.util.HashMap;

public class ChangePasswordRequest extends LiveRequest<ChangePasswordResponse> {
    @Override
    public RequestType getType() {
        return RequestType.change_password;
    }

    @Override
    public Call<ApiResponse<ChangePasswordResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // The caller builds params; no keys are added here.
        return apiService.changePassword(params);
    }
}
