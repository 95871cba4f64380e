/*
 * Outcome flags for a password change, each false until the reply sets it.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class ChangePasswordResponse extends ResposeData {

    public boolean updated = false;
    public boolean old_password = false;
    public boolean password = false;
}
