package com.ixvitra.manga.spectrum.utils.helpers;

import com.ixvitra.manga.spectrum.R;

/**
 * Defaults for ActivityOptions: a back button, an empty menu, no title, and the title as the only
 * event name when there is one.
 */
public final class ActivityOptionsHelper {

	public static String[] getFilterKeys(ActivityOptions options) {
		String title = options.getScreenTitle();
		return title == null ? new String[0] : new String[]{title};
	}

	public static boolean hasBackButton(ActivityOptions options) {
		return true;
	}

	public static String getTitle(ActivityOptions options) {
		return null;
	}

	public static int getMenuRes(ActivityOptions options) {
		return R.menu.menu_default;
	}
}
