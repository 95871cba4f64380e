/*
 * Pages through comments in a list inside whatever activity hosts it, with a transparent
 * background and no item spacing. Only inside ProfileActivity does setup narrow the request to one
 * user, taking the user id from the profile result that the activity's ProfileDetailsRequest
 * already holds. In other hosts no profile_id is added. The options menu is shown only when the
 * host is MainActivity.
 */
package com.ixvitra.manga.spectrum.activities.profile.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.fragments.PagedListFragment;
import com.ixvitra.manga.spectrum.request.CommentListRequest.CommentsRequest;
import com.ixvitra.manga.spectrum.request.UserRequest.ProfileDetailsRequest;
import com.ixvitra.manga.spectrum.data.Comment;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentsResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;

public class CommentsFragment extends PagedListFragment<Comment, CommentsResponse, CommentsRequest> {

	@Override
	public boolean refreshesFromTop() {
		return true;
	}

	@Override
	public Class<CommentsRequest> getModelClass() {
		return CommentsRequest.class;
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
	public Comment[] parseItems(CommentsResponse commentsResponse) {
		return commentsResponse.comments;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void setup() {
		super.setup();

		if (activity instanceof ProfileActivity) {
			// ViewModelProviders.of(activity) gives the activity-scoped ProfileDetailsRequest. Its
			// result must already be set, since getValue() and details are read without checks.
			ProfileDetailsRequest viewModel1 = ViewModelProviders.of(activity)
				.get(ProfileDetailsRequest.class);
			UserResponse   userResponse = viewModel1.getResult().getValue();
			String         profileId    = userResponse.details.user_id;
			ApiLoader<CommentsResponse> loader = viewModel.getLoader();
			loader.addParam("profile_id", profileId);
			// Calls useMaxLimit, which the favorites tab does not do.
			loader.useMaxLimit();
		}
	}

	@Override
	public BaseListAdapter<Comment, ?> getAdapter() {
		return new CommentItemAdapter(this);
	}

	@Override
	public int getMenuRes() {
		return R.menu.menu_main;
	}

	@Override
	public int getItemSpacing() {
		return 0;
	}
}
