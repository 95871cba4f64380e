/*
 * Fetches the genre list through apiService.genreList as a GenresResponse, using the base
 * LiveRequest for loading and publishing.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.GenresResponse;

import retrofit2.Call;

import java.util.HashMap;

public class GenresRequest extends LiveRequest<GenresResponse> {
    @Override
    public RequestType getType() {
        return RequestType.genres;
    }

    @Override
    public Call<ApiResponse<GenresResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // Params go to the service unchanged; the caller supplies them all.
        return apiService.genreList(params);
    }
}
