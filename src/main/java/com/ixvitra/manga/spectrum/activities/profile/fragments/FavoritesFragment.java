/*
 * Shows a user's favorite manga as a paged 2x2 grid. Inside ProfileActivity, setup takes the
 * profile from the activity's ProfileDetailsRequest result, keeps it in profileUser and filters
 * the request by that user's id. In any other host, profileUser stays null and the default empty
 * message and paging apply. When the profile belongs to someone else and has private favorites,
 * loadMore calls reset instead of fetching, and getEmptyMessage returns the private message.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.fragments.PagedListFragment;
import com.ixvitra.manga.spectrum.request.MangaListRequest.FavoritesListRequest;
import com.ixvitra.manga.spectrum.request.UserRequest.ProfileDetailsRequest;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.FavoritesResponse;

public class FavoritesFragment extends PagedListFragment<Manga, FavoritesResponse, FavoritesListRequest> {

	private User profileUser;

	@Override
	public int getEmptyMessage() {
		// For example, mine false with private_favorites true gives empty_private. Mine true gives
		// empty whatever the flag.
		if (profileUser != null && !profileUser.mine && profileUser.private_favorites) {
			return R.string.empty_private;
		}

		return R.string.empty;
	}

	@Override
	public Class<FavoritesListRequest> getModelClass() {
		return FavoritesListRequest.class;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_default_header_refresh_no_toolbar;
	}

	@Override
	public boolean wantsOptionsMenu() {
		return activity instanceof MainActivity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTransparentBackground();
	}

	@Override
	public Manga[] parseItems(FavoritesResponse favoritesResponse) {
		return favoritesResponse.favorites;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void setup() {
		super.setup();

		if (activity instanceof ProfileActivity) {
			// Needs the profile result to be loaded already, because getValue() and details are
			// dereferenced directly.
			profileUser = getViewModel(ProfileDetailsRequest.class).getResult().getValue().details;
			viewModel.getLoader().addParam("profile_id", profileUser.user_id);
		}
	}

	public BaseListAdapter<Manga, ?> getAdapter() {
		return new FavoritesGridAdapter(this);
	}

	@Override
	public int getMenuRes() {
		return R.menu.menu_main;
	}

	@Override
	public void loadMore() {
		if (profileUser != null && !profileUser.mine && profileUser.private_favorites) {
			reset();
		} else {
			super.loadMore();
		}
	}

}
