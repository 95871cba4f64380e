package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Dpts;

/**
 * Sign-up reply: registered starts false, the primitive username, email and password flags default
 * to false, and dpts starts null.
 */
public class SignUpResponse extends ResposeData {

    public Dpts dpts;
    public boolean registered = false;
    public boolean username;
    public boolean email;
    public boolean password;
}
