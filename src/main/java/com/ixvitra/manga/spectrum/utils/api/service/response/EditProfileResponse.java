/*
 * Profile edit result: username and email start true, updated starts false and avatar starts null.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class EditProfileResponse extends ResposeData {

    public boolean updated;
    public boolean username = true;
    public boolean email = true;
    public String avatar;
}
