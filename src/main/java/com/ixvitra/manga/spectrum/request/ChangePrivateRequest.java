/*
 * Issues the change_private request through LiveRequest, supplying only its RequestType and the
 * Retrofit call from apiService.changePrivate; loader creation, paging and result publishing stay
 * in the base class.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePrivateResponse;

import retrofit2.Call;

import java.util.HashMap;

public class ChangePrivateRequest extends LiveRequest<ChangePrivateResponse> {

    @Override
    public RequestType getType() {
        return RequestType.change_private;
    }

    @Override
    public Call<ApiResponse<ChangePrivateResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // The caller supplies every parameter; none are added here.
        return apiService.changePrivate(params);
    }
}
