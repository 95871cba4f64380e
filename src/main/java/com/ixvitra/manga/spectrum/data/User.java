/*
 * Holds a user's profile, counters and privacy flags, and shows the avatar from its URL or from a
 * built-in image chosen by index.
 */
package com.ixvitra.manga.spectrum.data;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.activities.settings.AvatarActivity;

import java.io.Serializable;

public class User implements Serializable
{

    public String user_id;
    public String username;
    public String email;
    public String avatar;
    /**
     * Defaults to empty, which loadAvatar treats as having no built-in avatar.
     */
    public String avatar_default = "";
    public Boolean verify;
    public Boolean mine;

    public String comments;
    public String downloads;
    public String favorites;

    public Boolean private_downloads;
    public Boolean private_favorites;

    public void loadAvatar(SimpleDraweeView avatarView)
    {
        // The URL takes priority. Otherwise avatar_default is parsed as an index into
        // AvatarActivity.avatarIds, and a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (!avatar.isEmpty()) avatarView.setImageURI(avatar);
        else if (!avatar_default.isEmpty()) avatarView.setActualImageResource(AvatarActivity.avatarIds[Integer.valueOf(avatar_default)]);
    }

}
