/*
 * Lists the chapters in a user's history, paged and refreshed from the top, with no item spacing.
 * Inside ProfileActivity, setup reads the profile from the activity's ProfileDetailsRequest result
 * into profileUser, filters the loader by that user's id and calls useMaxLimit. In other hosts
 * none of this is applied. When the profile is someone else's and its downloads are private,
 * loadMore calls reset instead of fetching and getEmptyMessage returns the private message.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.fragments.PagedListFragment;
import com.ixvitra.manga.spectrum.request.ChapterHistoryRequest;
import com.ixvitra.manga.spectrum.request.UserRequest.ProfileDetailsRequest;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChaptersResponse;

public class HistoryFragment extends PagedListFragment<Chapter, ChaptersResponse, ChapterHistoryRequest> {

	private User profileUser;

	@Override
	public int getEmptyMessage() {
		// Keyed on private_downloads, not private_favorites. The downloads field is also what
		// titles this tab in ProfileActivity.
		if (profileUser != null && !profileUser.mine && profileUser.private_downloads) {
			return R.string.empty_private;
		}

		return R.string.empty;
	}

	@Override
	public Class<ChapterHistoryRequest> getModelClass() {
		return ChapterHistoryRequest.class;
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
	public Chapter[] parseItems(ChaptersResponse chaptersResponse) {
		return chaptersResponse.history;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void setup() {
		super.setup();

		if (activity instanceof ProfileActivity) {
			profileUser = getViewModel(ProfileDetailsRequest.class).getResult().getValue().details;
			ApiLoader<ChaptersResponse> paginator = viewModel.getLoader();
			paginator.addParam("profile_id", profileUser.user_id);
			paginator.useMaxLimit();
		}
	}

	public BaseListAdapter<Chapter, ?> getAdapter() {
		return new ChapterHistoryAdapter(this);
	}

	@Override
	public int getMenuRes() {
		return R.menu.menu_main;
	}

	@Override
	public boolean refreshesFromTop() {
		return true;
	}

	@Override
	public int getItemSpacing() {
		return 0;
	}

	@Override
	public void loadMore() {
		// Same rule as getEmptyMessage. With profileUser null (in other hosts or before setup),
		// normal paging runs.
		if (profileUser != null && !profileUser.mine && profileUser.private_downloads) {
			reset();
		} else {
			super.loadMore();
		}
	}
}
