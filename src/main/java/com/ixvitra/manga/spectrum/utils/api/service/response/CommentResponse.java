/*
 * Reply carrying one Comment, as returned by postComment.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Comment;

public class CommentResponse extends ResposeData{
    public Comment comment;
}
