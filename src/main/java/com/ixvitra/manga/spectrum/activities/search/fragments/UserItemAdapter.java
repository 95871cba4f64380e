/*
 * User list adapter for the search results with ads turned off. A tap opens ProfileActivity for
 * that user's user_id, using the owning fragment's activity as the launching context.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import android.view.View;

import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.adapters.UserAdapter;
import com.ixvitra.manga.spectrum.data.User;

class UserItemAdapter extends UserAdapter {
    final UserFragment owner;

    UserItemAdapter(UserFragment userFragment) {
        owner = userFragment;
    }

    @Override
    public void onItemClick(View view, User user, int position, int id) {
        ProfileActivity.start(owner.activity, user.user_id);
    }

    @Override
    public boolean supportsAds() {
        return false;
    }
}
