/*
 * Favorites reply holding an array of Manga.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Manga;

public class FavoritesResponse extends ResposeData {
    public Manga[] favorites;
}
