/*
 * Loads the current user in the background for MainActivity. On success it stores the user there
 * and draws the avatar into the toolbar view that onPrepareOptionsMenu found.
 */
package com.ixvitra.manga.spectrum.activities.main;

import com.ixvitra.manga.spectrum.loader.UserLoader;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;

class UserCallback extends UserLoader {

  final MainActivity activity;

  UserCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onData(UserResponse details) {
    activity.user = details.details;
    activity.user.loadAvatar(activity.avatarView);
  }

}
