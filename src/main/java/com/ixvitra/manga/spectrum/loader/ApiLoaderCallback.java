/*
 * Lets one request kind plug into ApiLoader. ApiLoader reads getType once in its constructor,
 * calls createCall on each load with its shared parameters, and reports through onData or onError,
 * never for a cancelled call.
 */
package com.ixvitra.manga.spectrum.loader;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

import retrofit2.Call;

import java.util.HashMap;

public interface ApiLoaderCallback<D extends ResposeData> {
  void onData(D data);

  void onError();

  RequestType getType();

  Call<ApiResponse<D>> createCall(ApiService service, HashMap<String, Object> params);
}
