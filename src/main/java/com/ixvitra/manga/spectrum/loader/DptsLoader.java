/*
 * Fetches with the dpts request type through service.dpts and, on success, calls makeGlobal on the
 * received dpts object. onError adds nothing to the toast ApiLoader already shows.
 */
package com.ixvitra.manga.spectrum.loader;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DptsResponse;

import retrofit2.Call;

import java.util.HashMap;

public class DptsLoader implements ApiLoaderCallback<DptsResponse> {

  /**
   * Built in a field initializer with this, so ApiLoader's constructor calls getType here; getType
   * returns a constant and needs no other field.
   */
  private ApiLoader<DptsResponse> loader = new ApiLoader<>(this);

  public ApiLoader<DptsResponse> getLoader() {
    return loader;
  }

  @Override public RequestType getType() {
    return RequestType.dpts;
  }

  @Override public Call<ApiResponse<DptsResponse>> createCall(ApiService service,
      HashMap<String, Object> params) {
    return service.dpts(params);
  }

  @Override public void onData(DptsResponse data) {
    data.dpts.makeGlobal();
  }

  @Override public void onError() {

  }
}
