/*
 * Requests user details with the get_user type through service.userDetails. Subclasses decide what
 * onData does with the result, and onError adds nothing to the toast ApiLoader shows.
 */
package com.ixvitra.manga.spectrum.loader;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;

import retrofit2.Call;

import java.util.HashMap;

public abstract class UserLoader implements ApiLoaderCallback<UserResponse> {

  /**
   * As in the other loaders, ApiLoader's constructor calls getType during this field's
   * initialization, which works because getType returns a constant.
   */
  private ApiLoader<UserResponse> loader = new ApiLoader<>(this);

  public ApiLoader<UserResponse> getLoader() {
    return loader;
  }

  @Override public RequestType getType() {
    return RequestType.get_user;
  }

  @Override public Call<ApiResponse<UserResponse>> createCall(ApiService service,
      HashMap<String, Object> params) {
    return service.userDetails(params);
  }

  @Override public void onError() {

  }
}
