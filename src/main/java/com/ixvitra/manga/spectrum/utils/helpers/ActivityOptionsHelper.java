package com.ixvitra.manga.spectrum.utils.helpers;

import com.ixvitra.manga.spectrum.R;

/**
 * Defaults for ActivityOptions: a back button, an empty menu, no event name, and the event name as
 * the only bus event when there is one.
 */
public final class ActivityOptionsHelper {

	public static String[] getFilterKeys(ActivityOptions options) {
		String eventName = options.getEventName();
		return eventName == null ? new String[0] : new String[]{eventName};
	}

	public static boolean hasBackButton(ActivityOptions options) {
		return true;
	}

	public static String getEventName(ActivityOptions options) {
		return null;
	}

	public static int getMenuRes(ActivityOptions options) {
		return R.menu.menu_default;
	}
}
