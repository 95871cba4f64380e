/*
 * Builds user rows for the favorited-by screen, where a tap opens that user's profile by user_id;
 * binding is left to UserAdapter.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.view.View;

import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.adapters.UserAdapter;
import com.ixvitra.manga.spectrum.data.User;

class FavoritedByAdapter extends UserAdapter {
    final FavoritedByActivity activity;

    FavoritedByAdapter(FavoritedByActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, User item, int position, int viewType) {
        ProfileActivity.start(activity, item.user_id);
    }
}
