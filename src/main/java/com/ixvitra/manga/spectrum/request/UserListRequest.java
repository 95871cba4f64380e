/*
 * Fetches user lists through apiService.userList with auto-loading on; its one variant reports the
 * manga_favorites RequestType.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UsersResponse;

import retrofit2.Call;

import java.util.HashMap;

public abstract class UserListRequest extends LiveRequest<UsersResponse> {
    @Override
    public Call<ApiResponse<UsersResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.userList(params);
    }

    @Override
    protected boolean isAutoLoad() {
        // True makes the LiveRequest constructor call enablePaging on the ApiLoader it creates for
        // each subclass.
        return true;
    }

    public static class MangaFavoritesRequest extends UserListRequest {
        @Override
        public RequestType getType() {
            return RequestType.manga_favorites;
        }
    }
}
