/*
 * Wires a TabProvider's pages into its ViewPager, and links the TabLayout when there is one.
 * Titles and icons come from the provider. Fragments are created through the provider only when
 * the pager has no fragment for a position yet.
 */
package com.ixvitra.manga.spectrum.activities.tabs;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private TabProvider provider;

    /**
     * Private, so an instance is only made and attached through setup.
     */
    private TabPagerAdapter(TabProvider provider, FragmentManager fm) {
        // Only the visible page's fragment is moved to resumed; neighbouring pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.provider = provider;
    }

    public static void setup(TabProvider provider, FragmentManager fm) {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(provider, fm);
        ViewPager viewPager = provider.getViewPager();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = provider.getTabLayout();
        if (tabLayout != null) {
            // Tabs are built from getCount and getPageTitle here, so icons can only be set after
            // this call.
            tabLayout.setupWithViewPager(viewPager);
            if (provider.shouldSetupTabs()) {
                for (int i = 0; i < provider.getPageCount(); i++) {
                    TabLayout.Tab tab = (tabLayout.getTabAt(i));
                    if (tab != null) {
                        tab.setIcon(provider.getTabIconResId(i));
                    }
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return provider.getFragment(position);
    }

    @Override
    public int getCount() {
        return provider.getPageCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return provider.getPageTitle(position);
    }

}
