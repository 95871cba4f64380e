/*
 * Envelope around every reply: version codes and a logout flag sit beside response, the payload
 * typed by D.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class ApiResponse<D extends ResposeData> {

    public int least_version_code;
    public int current_version_code;
    public boolean logout;
    public D response;
}
