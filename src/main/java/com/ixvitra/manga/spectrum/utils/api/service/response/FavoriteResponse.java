/*
 * Favorite reply: a flag plus count, which is a String, not a number.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class FavoriteResponse extends ResposeData {
    public boolean favorite = false;
    public String count;
}
