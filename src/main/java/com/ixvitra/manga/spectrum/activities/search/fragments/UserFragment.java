/*
 * User tab: it uses BaseSearchFragment's search flow, sending the query under "username", reading
 * results from the response's users array and showing them through UserItemAdapter.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.request.UserRequest;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.UsersResponse;

public class UserFragment extends BaseSearchFragment<User, UsersResponse, UserRequest.SearchUsersRequest> {
    @Override
    public Class<UserRequest.SearchUsersRequest> getModelClass() {
        return UserRequest.SearchUsersRequest.class;    }

    @Override
    public BaseListAdapter<User, ?> getAdapter() {
        return new UserItemAdapter(this);
    }

    @Override
    public User[] parseItems(UsersResponse data) {
        return data.users;
    }

    @Override
    public void setup() {
        super.setup();
        // The parameter name the base class sends the query under.
        searchField = "username";
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

}
