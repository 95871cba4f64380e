package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.os.Bundle;

/**
 * Options and hooks shared by screens, activities and fragments alike. ActivityOptionsHelper gives
 * the defaults.
 */
public interface ActivityOptions {
	/**
	 * Names of the bus events delivered to onEventReceived while the screen is resumed.
	 */
	String[] getFilterKeys();

	boolean hasBackButton();

	String getEventName();

	int getMenuRes();

	default void onEventReceived(Context context, String action, Bundle extras) {
	}

	/**
	 * Sets up extra models once the screen's own model exists.
	 */
	default void setup() {
	}

	/**
	 * Builds the dialogs a screen reuses, before its first load.
	 */
	default void prepare() {
	}
}
