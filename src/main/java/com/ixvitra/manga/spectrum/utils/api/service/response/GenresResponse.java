/*
 * Genre list reply holding an array of Genre.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Genre;

public class GenresResponse extends ResposeData{
    public Genre[] genres;
}
