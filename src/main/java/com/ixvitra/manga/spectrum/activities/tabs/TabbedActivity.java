/*
 * Base for activities that show their content as swipeable tab pages. resetPaging finds the pager
 * and tab views and passes this activity to TabPagerAdapter.setup, so getViewPager and
 * getTabLayout return null until then. Subclasses supply pages, titles and icons through
 * TabProvider. Tab icons stay off unless shouldSetupTabs is overridden, because TabOptions returns
 * false.
 */
package com.ixvitra.manga.spectrum.activities.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ViewModelActivity;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public abstract class TabbedActivity<M extends LiveRequest<D>, D extends ResposeData> extends ViewModelActivity<M, D> implements TabProvider {
  private ViewPager viewPager;
  private TabLayout tabLayout;

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_viewpager;
  }

  @Override
  protected void resetPaging() {
    viewPager = findViewById(R.id.swipe_container);
    tabLayout = findViewById(R.id.tabs);
    TabPagerAdapter.setup(this, getSupportFragmentManager());
  }

  @Override
  public final TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  public final ViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public boolean shouldSetupTabs() {
    return TabOptions.isEnabled(this);
  }
}
