/*
 * Builds the search screen on TabbedActivity's tab machinery. getPageCount, getPageTitle and
 * getFragment agree on positions 0 to 2, and any other position gets null from both lookups.
 * resetPaging finds the SearchView, makes it focusable, recolors its hint and registers this
 * activity as its query listener, after the base class has done its own reset. From there the text
 * flows one way: each keystroke and each submit goes onto EventBus with the text under the extras
 * key "search", and each fragment's onEventReceived acts on the action name. The model class is
 * null and the data hooks are empty; loading happens in the tabs.
 */
package com.ixvitra.manga.spectrum.activities.search;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import eventbus.EventBus;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.tabs.TabbedActivity;
import com.ixvitra.manga.spectrum.activities.search.fragments.GenreFragment;
import com.ixvitra.manga.spectrum.activities.search.fragments.MangaFragment;
import com.ixvitra.manga.spectrum.activities.search.fragments.UserFragment;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

/**
 * Hosts three search tabs (genre, title, users), each its own fragment. This activity only wires
 * the search box and sends the query text to the tabs as bus events.
 */
public class SearchActivity extends TabbedActivity implements SearchView.OnQueryTextListener {

    public static void open(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setFocusableInTouchMode(true);
        // The text field inside the SearchView, looked up by the AppCompat search_src_text id so
        // its hint color can be changed.
        EditText searchPlate = searchView.findViewById(R.id.search_src_text);
        searchPlate.setHintTextColor(ViewUtils.getColor(this, R.color.textColorSecondary));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public int getTabIconResId(int i) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res;

        // Positions follow the same order as getFragment: 0 genre, 1 title, 2 users.
        switch (position) {
            default:
                return null;
            case 0:
                res = R.string.genre;
                break;
            case 1:
                res = R.string.title;
                break;
            case 2:
                res = R.string.users;
                break;
        }

        return getString(res);
    }

    @Override
    public void onDataReceived(ResposeData data) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {

    }

    @Override
    public int getPageCount() {
        // Must match the cases in getPageTitle and getFragment; a larger count would hand the
        // pager a null title and a null fragment.
        return 3;
    }

    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            default:
                return null;
            case 0:
                return new GenreFragment();
            case 1:
                return new MangaFragment();
            case 2:
                return new UserFragment();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void reset() {

    }

    /**
     * Sent as "filter" on every change. Returning false leaves the SearchView's default handling
     * in place.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        EventBus.send("filter", "search", query);
        return false;
    }

    /**
     * Sent as "search" on submit. Returning false leaves the SearchView's default handling in
     * place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        EventBus.send("search", "search", query);
        return false;
    }
}
