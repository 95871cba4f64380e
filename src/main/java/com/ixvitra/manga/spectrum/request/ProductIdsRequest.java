/*
 * Fetches product ids through apiService.productList as a ProductsResponse, relying on the
 * LiveRequest base for loading and publishing.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ProductsResponse;

import retrofit2.Call;

import java.util.HashMap;

public class ProductIdsRequest extends LiveRequest<ProductsResponse> {
    @Override
    public RequestType getType() {
        return RequestType.product_ids;
    }

    @Override
    public Call<ApiResponse<ProductsResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // Params pass through unchanged from the caller, and the reported RequestType is
        // product_ids.
        return apiService.productList(params);
    }
}
