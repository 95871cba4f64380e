/*
 * Base for the dpts and download replies; dpts starts as a new Dpts rather than null.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Dpts;

public class DptsResponse extends ResposeData {

    public Dpts dpts = new Dpts();
    public int purchase_state;
    public String reward;
}
