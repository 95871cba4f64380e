/*
 * Holds a genre's id, name, description, count and the manga listed under it.
 */
package com.ixvitra.manga.spectrum.data;

import java.io.Serializable;

public class Genre implements Serializable
{
    public String genre_id;
    public String genre;
    public String description;
    public String count;
    public Manga[] manga;

    /**
     * Package-private, so only code in this package builds a Genre directly.
     */
    Genre(String genre, String genre_id) {
        this.genre = genre;
        this.genre_id = genre_id;
    }
}
