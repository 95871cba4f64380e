/*
 * Defines user-related API requests on top of LiveRequest. Each request supplies an ApiService
 * call and a RequestType. The abstract UserRequest fixes the call to service.userDetails, so
 * ProfileRequest and ProfileDetailsRequest differ only in the RequestType they report.
 * SearchUsersRequest uses service.userList and turns on auto-load.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UsersResponse;

import java.util.HashMap;

import retrofit2.Call;

public abstract class UserRequest extends LiveRequest<UserResponse>
{
    @Override
    public Call<ApiResponse<UserResponse>> createCall(final ApiService service, final HashMap<String, Object> params)
    {
        // The params map is passed through unchanged, so subclasses only need to supply getType.
        return service.userDetails(params);
    }

    /**
     * This is nested here but extends LiveRequest directly, because a search returns a
     * UsersResponse list rather than one UserResponse, so it repeats auto-load itself.
     */
    public static class SearchUsersRequest extends LiveRequest<UsersResponse>
    {
        @Override
        public RequestType getType()
        {
            return RequestType.search_users;
        }

        @Override
        public Call<ApiResponse<UsersResponse>> createCall(final ApiService service, final HashMap<String, Object> params) {
            return service.userList(params);
        }

        @Override
        protected boolean isAutoLoad()
        {
            return true;
        }
    }

    public static class ProfileRequest extends UserRequest
    {
        @Override
        public RequestType getType()
        {
            // Shares the userDetails call with ProfileDetailsRequest; only this RequestType tells
            // the two apart.
            return RequestType.profile;
        }
    }

    public static class ProfileDetailsRequest extends UserRequest
    {
        @Override
        public RequestType getType()
        {
            // Same call as ProfileRequest, reported under a different RequestType.
            return RequestType.profile_details;
        }
    }

}
