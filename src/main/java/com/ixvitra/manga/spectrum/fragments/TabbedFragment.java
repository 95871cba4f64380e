/*
 * Hosts tabs inside a fragment. Once the view exists, it finds the pager and the tab strip, then
 * lets TabPagerAdapter build the tabs through this fragment's TabProvider getters and its child
 * fragment manager. Whether tabs are set up at all is decided by TabOptions.
 */
package com.ixvitra.manga.spectrum.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.tabs.TabOptions;
import com.ixvitra.manga.spectrum.activities.tabs.TabPagerAdapter;
import com.ixvitra.manga.spectrum.activities.tabs.TabProvider;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public abstract class TabbedFragment<M extends LiveRequest<D>, D extends ResposeData>
    extends BaseFragment<M, D> implements TabProvider {

  private ViewPager viewPager;
  private TabLayout tabLayout;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Both fields stay null until this point, so the getters return null before a view exists.
    viewPager = rootView.findViewById(R.id.swipe_container);
    tabLayout = rootView.findViewById(R.id.tabs);
    TabPagerAdapter.setup(this, getChildFragmentManager());
  }

  @Override public final TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override public final ViewPager getViewPager() {
    return viewPager;
  }

  @Override public boolean shouldSetupTabs() {
    return TabOptions.isEnabled(this);
  }
}
