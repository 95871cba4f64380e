/*
 * Holds one user comment on a manga and shows the commenter's avatar.
 */
package com.ixvitra.manga.spectrum.data;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.activities.settings.AvatarActivity;

import java.io.Serializable;

public class Comment implements Serializable
{
	public String avatar;
	public String username;
	public String created;
	public String title;
	public String comment;
	public String user_id;
	public String manga_id;
	public String avatar_default;

	public void loadAvatar(SimpleDraweeView avatarView)
	{
		// The avatar URL takes priority. Otherwise avatar_default is parsed as an index into
		// AvatarActivity.avatarIds. When both are empty the view is left unchanged.
		if (!avatar.isEmpty()) avatarView.setImageURI(avatar);
		else if (!avatar_default.isEmpty()) avatarView.setActualImageResource(AvatarActivity.avatarIds[Integer.valueOf(avatar_default)]);
	}
}
