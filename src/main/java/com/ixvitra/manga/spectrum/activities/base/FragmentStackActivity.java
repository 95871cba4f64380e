/*
 * Runs tabbed navigation. Each tab is a DummyFragment placeholder in the activity's fragment
 * manager, found by its tag, and the tab's real screens live in that placeholder's child fragment
 * manager inside R.id.container. openTab creates the placeholder on the first visit and fills it
 * with createTabFragment. Later visits hide the current placeholder and show the chosen one, or,
 * when the current tab is reselected, pop its stack back to the first entry. childManager always
 * follows the current tab through setCurrentTab, and back presses act on that stack first.
 */
package com.ixvitra.manga.spectrum.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.fragments.DummyFragment;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

public abstract class FragmentStackActivity extends ViewModelActivity {
    protected FragmentManager childManager;
    protected FragmentManager fragmentManager;

    /**
     * Empty until the first setCurrentTab; openTab relies on this to skip hiding when no tab
     * exists yet.
     */
    private String currentTag = "";
    /**
     * Static, so it is shared by all instances and outlives activity recreation; a new instance
     * starts with the last index used, or 0.
     */
    public static int currentIndex;
    /**
     * True for 2000 ms after the first back press on tab 0.
     */
    private boolean exitPending = false;

    protected abstract void onRootBackPressed();

    private Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    private void showFragment(String tag) {
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.show(fragment);
            ft.commit();
        }
    }

    protected final void selectTab(int position, String tag) {
        // Example: currentIndex 0, select(2): tag of tab 0 is hidden, tab 2 shown, then
        // setCurrentTab(2); when childManager is null on the same position, it falls through to
        // setCurrentTab only.
        if (currentIndex != position) {
            hideFragment(currentTag);
            showFragment(tag);
        } else if (childManager != null) {
            // Pop the tab's stack back to its first entry
            if (childManager.getBackStackEntryCount() > 1) {
                // Popping entry 1 inclusive removes it and everything above it; a stack of 4
                // entries drops to 1.
                childManager.popBackStack(childManager.getBackStackEntryAt(1).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return;
        }
        setCurrentTab(position);
    }

    public void openTab(int position, boolean addToStack) {
        String tag = getTabTag(position);
        Fragment fragment = findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(getContainerId(position), new DummyFragment(), tag);
            ft.commitAllowingStateLoss();

            // The placeholder must exist now, because setCurrentTab looks it up by tag and
            // dereferences it to get its child manager.
            fragmentManager.executePendingTransactions();

            if (!currentTag.isEmpty()) {
                hideFragment(currentTag);
            }

            setCurrentTab(position);
            // currentIndex equals position here, since setCurrentTab just set it.
            fragment = createTabFragment(currentIndex);
            replaceContent(fragment, addToStack);
        } else {
            selectTab(position, tag);
        }
    }

    public void replaceContent(Fragment fragment, boolean addToBackStack) {
        if (childManager == null) {
            // Binds childManager to the tab at currentIndex; that tab's placeholder must already
            // exist, or setCurrentTab fails on the null fragment.
            setCurrentTab(currentIndex);
        }

        FragmentTransaction ft = childManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.container, fragment);
        if (addToBackStack) {
            // Without this entry the replaced content cannot be popped, and onBackPressed never
            // counts it.
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void hideFragment(String tag) {
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.hide(fragment);
            // This entry goes on the activity manager's stack, not the tab's child stack that
            // onBackPressed pops.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    public void navigateTo(int tab) {
        openTab(tab, true);
    }

    public abstract int getContainerId(int position);

    public abstract String getTabTag(int position);

    public abstract Fragment createTabFragment(int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the hooks ViewModelActivity.onCreate calls can
        // already open tabs.
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    protected void setCurrentTab(int item) {
        currentIndex = item;
        currentTag = getTabTag(currentIndex);
        Fragment fragment = findFragmentByTag(currentTag);
        // Throws if no fragment carries the tag, so the tab must have been added first.
        childManager = fragment.getChildFragmentManager();
    }

    @Override
    public void onBackPressed() {
        if (childManager == null) {
            super.onBackPressed();
            return;
        }
        // Example: tab 2 with 3 entries pops one; tab 2 with 1 entry calls onRootBackPressed; tab
        // 0 with 1 entry shows a toast, and a second press within 2000 ms finishes.
        if (childManager.getBackStackEntryCount() > 1) {
            childManager.popBackStack();
        } else if (currentIndex > 0) {
            onRootBackPressed();
        } else if (!exitPending) {
            exitPending = true;
            ToastHelper.show(this, R.string.double_back_exit);
            new Handler().postDelayed(() -> exitPending = false, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
