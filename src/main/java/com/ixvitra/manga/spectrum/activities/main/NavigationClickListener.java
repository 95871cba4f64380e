package com.ixvitra.manga.spectrum.activities.main;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvitra.manga.spectrum.utils.customviews.NavigationBarController;

/**
 * Navigation bar listener that moves MainActivity to the tab of the clicked button.
 */
class NavigationClickListener extends NavigationBarController {

  final MainActivity activity;

  NavigationClickListener(MainActivity activity, LinearLayout navigationLayout) {
    super(navigationLayout);
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // The view id goes to navigateTo as a tab index, the same argument loadData passes from
    // currentIndex, so button ids must be 0 to 3.
    activity.navigateTo(v.getId());
  }
}
