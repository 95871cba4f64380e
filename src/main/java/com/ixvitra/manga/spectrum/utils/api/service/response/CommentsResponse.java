/*
 * Reply carrying an array of Comment, as returned by commentList.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Comment;

public class CommentsResponse extends ResposeData {

    public Comment[] comments;
}
