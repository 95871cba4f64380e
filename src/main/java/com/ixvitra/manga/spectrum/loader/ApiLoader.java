/*
 * Runs one kind of server request through Retrofit and hands the result to its ApiLoaderCallback.
 * The constructor fixes the request type and builds the service. load asks the callback for a call
 * built from the shared parameter map and sends it either queued or on the calling thread, and
 * onResponse or onFailure then ends in onData or onError. A loading flag makes load ignore calls
 * while a request is out. With paging enabled, an offset grows after each successful page, and
 * refresh cancels any running call and starts again from offset zero.
 */
package com.ixvitra.manga.spectrum.loader;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashMap;

public class ApiLoader<D extends ResposeData> implements Callback<ApiResponse<D>> {

  private ApiLoaderCallback<D> callback;
  private ApiService service;
  private Call<ApiResponse<D>> call;
  /**
   * Counts successful paged responses since the last refresh: after two pages have arrived, the
   * next load sends offset 2.
   */
  private int offset = 0;
  /**
   * One map serves the loader's whole life: func and app stay in it, and on each load offset is
   * rewritten when paging and uq is rewritten always.
   */
  private HashMap<String, Object> params = new HashMap<>();
  private boolean loading = false;
  private boolean paging = false;

  public ApiLoader(ApiLoaderCallback<D> callback) {
    this.callback = callback;
    setRequestType(callback.getType());
    addParam("app", "mobile");
    Retrofit.Builder retrofit = new Retrofit.Builder();
    // The "api.base_url" setting points the app at another server, such as a local test server.
    retrofit.baseUrl(System.getProperty("api.base_url", "https://api.comics-service.example/"));
    retrofit.addConverterFactory(GsonConverterFactory.create());
    service = retrofit.build().create(ApiService.class);
  }

  public ApiLoader<D> addParam(String key, Object value) {
    this.params.put(key, value);
    return this;
  }

  public void setLimit(int maxResults) {
    // Uses the same key as useMaxLimit, so whichever of the two runs last decides the page size.
    addParam("LIMIT", maxResults);
  }

  public void setRequestType(RequestType value) {
    addParam(RequestType.func.toString(), value.toString());
  }

  @Override public void onResponse(Call<ApiResponse<D>> call, Response<ApiResponse<D>> response) {
    loading = false;
    if (response.isSuccessful()) {
      // The next page is asked for only once this one has come, so a failed page is asked again.
      if (paging)
        offset++;
      ApiResponse<D> res = response.body();
      // When the logout flag is set, the app's init task runs and no data reaches the callback.
      if (res.logout)
        App.startInitTask();
      else {
        App.checkMustUpdate(res.least_version_code, res.current_version_code);
        callback.onData(res.response);
      }
    } else {
      ToastHelper.show(App.getContext(), R.string.generic_error);
      onLoadError();
    }
  }

  @Override public void onFailure(Call<ApiResponse<D>> call, Throwable t) {
    // A call cancelled by refresh is no error.
    if (call.isCanceled())
      return;
    ToastHelper.show(App.getContext(), R.string.generic_error);
    onLoadError();
  }

  public void removeParam(String columnIndex) {
    params.remove(columnIndex);
  }

  public void refresh(boolean async) {
    offset = 0;
    // loading is cleared after cancelling because the cancelled call ends in onFailure, which
    // returns early and would leave the flag set.
    cancelRequest();
    loading = false;
    load(async);
  }

  public boolean isLoading() {
    return loading;
  }

  public void useMaxLimit() {
    addParam("LIMIT", 100);
  }

  public void load(boolean async) {
    if (!loading) {
      // Without a network, it shows network_down and falls through to onLoadError without building
      // a call.
      if (App.isNetworkConnected()) {
        if (paging)
          addParam("offset", offset);
        call = callback.createCall(service, params);
        // Set before dispatch so a re-entrant load() is ignored until onResponse, onLoadError or
        // refresh clears it.
        loading = true;
        try {
          addParam("uq", App.getPushToken());
          if (async)
            call.enqueue(this);
          else
            onResponse(call, call.execute());
          return;
        } catch (IOException e) {
          e.printStackTrace();
          ToastHelper.show(App.getContext(), R.string.generic_error);
        }
      } else
        ToastHelper.show(App.getContext(), R.string.network_down);
      onLoadError();
    }
  }

  public void onLoadError() {
    loading = false;
    callback.onError();
  }

  public void enablePaging() {
    paging = true;
  }

  public void reload() {
    refresh(true);
  }

  public void loadAsync() {
    load(true);
  }

  public void cancelRequest() {
    if (call != null)
      call.cancel();
  }
}
