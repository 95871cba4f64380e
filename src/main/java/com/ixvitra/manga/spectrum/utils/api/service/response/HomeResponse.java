/*
 * Home reply with six named Manga arrays (recent, top, binge, trending, news, surprise) plus
 * random, which holds Genre, not Manga.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.data.Manga;

public class HomeResponse extends ResposeData{
    public Manga[] recent;
    public Manga[] top;
    public Manga[] binge;
    public Manga[] trending;
    public Manga[] news;
    public Manga[] surprise;
    public Genre[] random;
}
