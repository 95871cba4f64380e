/*
 * Configures the base refreshable list for the favoriting-users request. On each load, the
 * manga_id from the intent is added to the list loader, rows come from the response's users array,
 * and taps open a profile through FavoritedByAdapter. manga_id survives recreation through the
 * saved state bundle, and the screen has no options menu.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.request.UserListRequest;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.UsersResponse;

/**
 * Lists the users who favorited one manga, identified by manga_id, a page at a time.
 */
public class FavoritedByActivity extends RefreshListActivity<User, UsersResponse, UserListRequest.MangaFavoritesRequest> {
    /**
     * Read from the intent in handleIntent and from the bundle in onRestoreInstanceState; loadData
     * passes it to the loader.
     */
    private String mangaId;

    public static void start(Context context, String manga_id) {
        Intent starter = new Intent(context, FavoritedByActivity.class);
        starter.putExtra("manga_id", manga_id);
        context.startActivity(starter);
    }

    @Override
    public User[] parseItems(UsersResponse response) {
        return response.users;
    }

    @Override
    public Class<UserListRequest.MangaFavoritesRequest> getModelClass() {
        return UserListRequest.MangaFavoritesRequest.class;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mangaId = intent.getStringExtra("manga_id");
    }

    @Override
    public void setup() {

    }

    @Override
    public void loadData() {
        super.loadData();
        // viewModel here is the inherited list model, since this class declares no model of its
        // own.
        viewModel.getLoader().addParam("manga_id", mangaId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_header_refresh;
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mangaId = savedInstanceState.getString("manga_id");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // manga_id goes into the bundle before the base class saves its own state.
        bundle.putString("manga_id", mangaId);
        super.onSaveInstanceState(bundle);
    }


    @Override
    public BaseListAdapter<User, ?> getAdapter() {
        return new FavoritedByAdapter(this);
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }
}
