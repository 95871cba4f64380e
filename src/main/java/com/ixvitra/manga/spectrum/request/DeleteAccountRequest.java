/*
 * Sends account deletion and, through a subclass, the request for a deletion token, both via
 * apiService.deleteAccount.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DeleteAccountResponse;

import retrofit2.Call;

import java.util.HashMap;

public class DeleteAccountRequest extends LiveRequest<DeleteAccountResponse> {
    @Override
    public RequestType getType() {
        return RequestType.delete_account;
    }

    @Override
    public Call<ApiResponse<DeleteAccountResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.deleteAccount(params);
    }

    /**
     * Inherits createCall, so the token request uses the same deleteAccount service call and
     * differs from its parent only by the send_delete_token RequestType.
     */
    public static class SendDeleteTokenRequest extends DeleteAccountRequest {
        @Override
        public RequestType getType() {
            return RequestType.send_delete_token;
        }
    }
}
