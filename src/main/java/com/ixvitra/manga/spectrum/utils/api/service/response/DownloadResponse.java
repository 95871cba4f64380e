/*
 * Extends DptsResponse, so a download reply carries dpts, purchase_state and reward plus its own
 * flags and strings.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class DownloadResponse extends DptsResponse {

    public boolean download = false;
    public boolean verify = false;
    public String select;
    public String link;
}
