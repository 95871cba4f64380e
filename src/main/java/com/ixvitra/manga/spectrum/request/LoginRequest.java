/*
 * Sends a login as a LiveRequest, supplying the login RequestType and the apiService.login call,
 * with results published as a LoginResponse.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.LoginResponse;

import retrofit2.Call;

import java.util.HashMap;

public class LoginRequest extends LiveRequest<LoginResponse> {
    @Override
    public RequestType getType() {
        return RequestType.login;
    }

    @Override
    public Call<ApiResponse<LoginResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // All params come from the caller; none are added here.
        return apiService.login(params);
    }
}
