/*
 * Posts a comment through apiService.postComment, supplying the post_comment RequestType to the
 * LiveRequest base, which publishes the CommentResponse.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentResponse;

import retrofit2.Call;

import java.util.HashMap;

public class PostCommentRequest extends LiveRequest<CommentResponse> {

    @Override
    public RequestType getType() {
        return RequestType.post_comment;
    }

    @Override
    public Call<ApiResponse<CommentResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        // The caller supplies all params; none are added or checked here.
        return apiService.postComment(params);
    }

}
