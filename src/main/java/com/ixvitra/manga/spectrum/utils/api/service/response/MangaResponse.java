/*
 * Single Manga reply, as returned by the manga endpoint.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Manga;

public class MangaResponse extends ResposeData{
    public Manga manga;
}
