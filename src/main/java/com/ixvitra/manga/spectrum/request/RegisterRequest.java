/*
 * Registers an account through apiService.signUp under the register RequestType, with the result
 * published as a SignUpResponse.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.SignUpResponse;

import retrofit2.Call;

import java.util.HashMap;

public class RegisterRequest extends LiveRequest<SignUpResponse> {
    @Override
    public RequestType getType() {
        return RequestType.register;
    }

    @Override
    public Call<ApiResponse<SignUpResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // The caller supplies all params; nothing is added here.
        return apiService.signUp(params);
    }
}
