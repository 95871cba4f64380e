/*
 * Manga list reply holding an array of Manga in the field manga.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Manga;

public class MangaListResponse extends ResposeData {

    public Manga[] manga;
}
