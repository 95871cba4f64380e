/*
 * Reply holding an array of User in the field users.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.User;

public class UsersResponse extends ResposeData {

    public User[] users;
}
