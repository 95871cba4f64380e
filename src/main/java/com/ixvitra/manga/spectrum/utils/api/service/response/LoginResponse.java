/*
 * Login reply with dpts and available; subscriptions starts as an empty array rather than null,
 * while dpts starts null.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Dpts;

public class LoginResponse extends ResposeData {

    public Dpts dpts;
    public boolean available = false;
    public String[] subscriptions = new String[0];
}
