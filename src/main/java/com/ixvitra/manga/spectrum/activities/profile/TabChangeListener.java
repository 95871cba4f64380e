/*
 * Keeps profile tab icons tinted by state: a selected tab's icon takes the primary text color and
 * an unselected one the secondary color. Reselecting a tab changes nothing. Every tab must have an
 * icon, since getIcon() is used without a check.
 */
package com.ixvitra.manga.spectrum.activities.profile;

import com.google.android.material.tabs.TabLayout;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class TabChangeListener implements TabLayout.OnTabSelectedListener {

	final  ProfileActivity activity;

	TabChangeListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		tab.getIcon().setTint(ViewUtils.textPrimaryColor);
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		tab.getIcon().setTint(ViewUtils.textSecondaryColor);
	}
}
