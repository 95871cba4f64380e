/*
 * Holds the two privacy settings, for downloads and favorites, as returned by changePrivate.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class ChangePrivateResponse extends ResposeData {
    public boolean private_downloads;
    public boolean private_favorites;
}
