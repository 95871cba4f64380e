/*
 * Shows one user's profile as three tabs (favorites, history and comments) once the profile
 * details have loaded. start passes the id as the "user_id" extra, handleIntent reads it, and
 * setup hands it to the loader. While user is null, resetPaging only triggers the load.
 * onDataReceived stores the result and runs resetPaging again, which titles the screen, hides the
 * progress bar, runs the base resetPaging and tints the tab icons through TabChangeListener. The
 * tab fragments read the same profile result from the activity's view model in their own setup,
 * and user and profileId are kept in the saved state across recreation.
 */
package com.ixvitra.manga.spectrum.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.tabs.TabbedActivity;
import com.ixvitra.manga.spectrum.activities.profile.fragments.CommentsFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.FavoritesFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.HistoryFragment;
import com.ixvitra.manga.spectrum.request.UserRequest.ProfileDetailsRequest;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class ProfileActivity extends TabbedActivity<ProfileDetailsRequest, UserResponse> {

	protected String          profileId = "";
	/**
	 * Null until the first response or a restored state arrives. getPageTitle reads it without a
	 * check, so it must be set before any tab titles are asked for.
	 */
	public    User            user;
	private   SimpleDraweeView avatar;

	/**
	 * The id travels under "user_id", the key handleIntent reads.
	 */
	public static void start(Activity activity, String id) {
		Intent profileIntent = new Intent(activity, ProfileActivity.class);
		profileIntent.putExtra("user_id", id);
		activity.startActivity(profileIntent);
	}

	@Override
	public Class<ProfileDetailsRequest> getModelClass() {
		return ProfileDetailsRequest.class;
	}

	@Override
	protected void resetPaging() {
		// Until a user is known this only asks the view model to load, once: a turned screen gets the
		// kept answer again. onDataReceived sets user and comes back here.
		if (user == null) {
			if (viewModel.getInitial()) viewModel.loadNext();
			return;
		}

		setTitle(user.username);

		ViewUtils.hideGone(findViewById(R.id.progressBar));
		super.resetPaging();

		TabLayout tabLayout = getTabLayout();
		if (tabLayout != null) {
			// Tab 0 is tinted here by hand because the listener added next only reacts to later
			// selection changes. From then on it keeps the selected icon primary and the others
			// secondary.
			tabLayout.getTabAt(0).getIcon().setTint(ViewUtils.textPrimaryColor);
			tabLayout.addOnTabSelectedListener(new TabChangeListener(this));
		}
	}

	@Override
	public boolean hasOptionsMenu() {
		return true;
	}

	@Override
	public int getTabIconResId(int i) {
		// Icons line up with getFragment: 0 is favorites, 1 is history and 2 is comments. Any
		// other index gets 0.
		switch (i) {
			case 0:
				return R.drawable.favorite;
			case 1:
				return R.drawable.history;
			case 2:
				return R.drawable.comment;
		}

		return 0;
	}

	@Override
	public void reset() {
	}

	@Override
	public void onDataReceived(UserResponse userResponse) {
		// user must be set before resetPaging, which would otherwise start another load. avatar is
		// the view cached in onPrepareOptionsMenu; whichever of the two comes second loads it.
		user = userResponse.details;
		if (avatar != null) user.loadAvatar(avatar);
		resetPaging();
	}

	@Override
	public CharSequence getPageTitle(int i) {
		switch (i) {
			case 0:
				return user.favorites;
			case 1:
				return user.downloads;
			case 2:
				return user.comments;
		}

		return null;
	}

	@Override
	public Fragment getFragment(int i) {
		switch (i) {
			case 0:
				return new FavoritesFragment();
			case 1:
				return new HistoryFragment();
			case 2:
				return new CommentsFragment();
		}

		return null;
	}

	@Override
	public boolean shouldSetupTabs() {
		return true;
	}

	@Override
	protected void handleIntent(Intent intent) {
		// setup sends this id as "profile_id".
		profileId = intent.getStringExtra("user_id");
	}

	@Override
	public int getPageCount() {
		// Must match the three cases in getFragment, getPageTitle and getTabIconResId.
		return 3;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void setup() {
		viewModel.getLoader().addParam("profile_id", profileId);
	}

	@Override
	public int getMenuRes() {
		return R.menu.menu_profile;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The profile menu is inflated only when user.mine is true. Before the profile loads, or
		// for someone else's profile, the base menu is used.
		if (user != null && user.mine) {
			getMenuInflater().inflate(getMenuRes(), menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Expects R.id.action_avatar in the current menu; its avatar view is kept for
		// onDataReceived.
		MenuItem item = menu.findItem(R.id.action_avatar);
		ViewGroup v = (ViewGroup) item.getActionView();
		avatar = v.findViewById(R.id.avatar);
		if (user != null) user.loadAvatar(avatar);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		// Reading user back before super means that if resetPaging runs afterwards, it builds the
		// page from the kept profile instead of loading it again.
		user = (User) state.getSerializable("user");
		profileId = state.getString("profile_id");
		super.onRestoreInstanceState(state);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("user", user);
		outState.putString("profile_id", profileId);
		super.onSaveInstanceState(outState);
	}
}
