/*
 * Requests the manga RequestType through apiService.manga as a MangaResponse and, in a nested
 * class, the favorite RequestType through apiService.favorite.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.FavoriteResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaResponse;

import retrofit2.Call;

import java.util.HashMap;

public class MangaRequest extends LiveRequest<MangaResponse> {
    @Override
    public RequestType getType() {
        return RequestType.manga;
    }

    @Override
    public Call<ApiResponse<MangaResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.manga(params);
    }

    /**
     * Although nested, FavoriteRequest extends LiveRequest directly rather than MangaRequest, so
     * it has its own FavoriteResponse type and shares only the base behavior with the outer class.
     */
    public static class FavoriteRequest extends LiveRequest<FavoriteResponse> {
        @Override
        public RequestType getType() {
            return RequestType.favorite;
        }

        @Override
        public Call<ApiResponse<FavoriteResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
            return apiService.favorite(params);
        }
    }
}
