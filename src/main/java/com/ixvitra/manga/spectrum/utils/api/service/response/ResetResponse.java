/*
 * Password reset reply with reset and verify flags, both false by default.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class ResetResponse extends ResposeData {

    public boolean reset = false;
    public boolean verify = false;
}
