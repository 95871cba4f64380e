/*
 * Shares one service call, apiService.reset, among three requests that differ only in RequestType:
 * resend_verify, verify and reset. Each ResetResponse is published through the LiveRequest base.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResetResponse;

import retrofit2.Call;

import java.util.HashMap;

/**
 * Abstract because it supplies no getType; each nested class adds one.
 */
public abstract class ResetBaseRequest extends LiveRequest<ResetResponse> {
    @Override
    public Call<ApiResponse<ResetResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // Every subclass inherits this call, so getType is the only thing that tells them apart
        // here.
        return apiService.reset(params);
    }

    public static class ResendVerifyRequest extends ResetBaseRequest {
        @Override
        public RequestType getType() {
            return RequestType.resend_verify;
        }
    }

    public static class VerifyRequest extends ResetBaseRequest {
        @Override
        public RequestType getType() {
            return RequestType.verify;
        }
    }

    public static class ResetPasswordRequest extends ResetBaseRequest {
        @Override
        public RequestType getType() {
            return RequestType.reset;
        }
    }
}
