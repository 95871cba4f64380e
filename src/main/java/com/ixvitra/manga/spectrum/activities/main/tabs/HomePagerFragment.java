/*
 * Hosts five tabs in a scrollable view pager: pending queue, completed queue, browsed, favorites
 * and comments. Titles and fragments are chosen by position, and both switches must list the same
 * five indexes that getPageCount reports. It has no model of its own, so the data, setup and reset
 * hooks are empty. When an event named "switch_to_views" arrives, it scrolls with animation to
 * index 2, which is the browsed tab.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.main.tabs.queue.CompletedQueueFragment;
import com.ixvitra.manga.spectrum.activities.main.tabs.queue.QueueFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.CommentsFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.FavoritesFragment;
import com.ixvitra.manga.spectrum.fragments.TabbedFragment;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public class HomePagerFragment extends TabbedFragment {

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    public void onDataReceived(ResposeData data) {
    }

    @Override
    public void setup() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void reset() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_viewpager_no_toolbar;
    }

    @Override
    public String getEventName() {
        // This string doubles as an action key: onEventReceived compares incoming actions against
        // it.
        return "switch_to_views";
    }


    @Override
    public void onEventReceived(Context context, String action, Bundle extras) {
        // The comparison ignores case, so "Switch_To_Views" also matches and selects position 2,
        // the BrowsedFragment page.
        if (action.equalsIgnoreCase(getEventName()))
            getViewPager().setCurrentItem(2, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scrollable mode lets all five titles fit on narrow screens instead of being squeezed
        // into fixed widths.
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public int getTabIconResId(int position) {
        return 0;
    }

    @Override
    public int getPageCount() {
        // This count must match the cases in getPageTitle and getFragment; any position past 4
        // yields a null title and a null fragment.
        return 5;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        int res;
        switch (position) {
            case 0:
                res = R.string.pending;
                break;
            case 1:
                res = R.string.completed;
                break;
            case 2:
                res = R.string.browsed;
                break;
            case 3:
                res = R.string.favorites;
                break;
            case 4:
                res = R.string.comments;
                break;
            default:
                return null;
        }
        return getString(res);
    }

    @Override
    public Fragment getFragment(int position) {
        // A new fragment instance is built on each call; no instance is cached here.
        switch (position) {
            case 0:
                return new QueueFragment();
            case 1:
                return new CompletedQueueFragment();
            case 2:
                return new BrowsedFragment();
            case 3:
                return new FavoritesFragment();
            case 4:
                return new CommentsFragment();
            default:
                return null;

        }
    }
}
