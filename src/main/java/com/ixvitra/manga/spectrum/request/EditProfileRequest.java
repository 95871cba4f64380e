/*
 * Submits profile edits as a LiveRequest, supplying the edit RequestType and the
 * apiService.editProfile call; the base class creates the loader and publishes the
 * EditProfileResponse.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.EditProfileResponse;

import retrofit2.Call;

import java.util.HashMap;

public class EditProfileRequest extends LiveRequest<EditProfileResponse> {
    @Override
    public RequestType getType() {
        return RequestType.edit;
    }

    @Override
    public Call<ApiResponse<EditProfileResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // Params are forwarded as the caller built them.
        return apiService.editProfile(params);
    }
}
