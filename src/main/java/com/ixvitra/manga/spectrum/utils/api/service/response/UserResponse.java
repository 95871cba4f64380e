/*
 * Reply holding one User in the field details.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.User;

public class UserResponse extends ResposeData {
    public User details;
}
