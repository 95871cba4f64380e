/*
 * Groups the comment list requests: both variants build their call with apiService.commentList and
 * turn on auto-loading, differing only in the RequestType they report, manga_comments or comments.
 */
package com.ixvitra.manga.spectrum.request;

import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentsResponse;

import retrofit2.Call;

import java.util.HashMap;

public abstract class CommentListRequest extends LiveRequest<CommentsResponse> {

    @Override
    public Call<ApiResponse<CommentsResponse>> createCall(ApiService apiService, HashMap<String, Object> params) {
        return apiService.commentList(params);
    }

    /**
     * True makes the LiveRequest constructor call enablePaging on the ApiLoader, for every variant
     * here.
     */
    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    public static class MangaCommentsRequest extends CommentListRequest {
        @Override
        public RequestType getType() {
            return RequestType.manga_comments;
        }

    }

    public static class CommentsRequest extends CommentListRequest {
        @Override
        public RequestType getType() {
            return RequestType.comments;
        }
    }
}
