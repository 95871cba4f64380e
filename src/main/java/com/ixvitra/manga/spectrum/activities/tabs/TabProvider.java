/*
 * Supplies the pages, titles, icons and ViewPager/TabLayout pair that TabPagerAdapter.setup
 * connects. A null TabLayout means no tabs are set up.
 */
package com.ixvitra.manga.spectrum.activities.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public interface TabProvider {
  CharSequence getPageTitle(int position);

  int getTabIconResId(int position);

  Fragment getFragment(int position);

  int getPageCount();

  TabLayout getTabLayout();

  ViewPager getViewPager();

  boolean shouldSetupTabs();
}
