package com.ixvitra.manga.spectrum.utils.helpers;

import com.ixvitra.manga.spectrum.R;

public final class PageConfig {
	/**
	 * Each value ignores screen, so every list uses three columns and no refresh from the top.
	 */
	public static int getColumnCount(ListScreenView screen) {
		return 3;
	}

	public static int getBigPadding(ListScreenView screen) {
		return ListScreenView.bigPadding;
	}

	public static boolean refreshesFromTop(ListScreenView screen) {
		return false;
	}

	/**
	 * The same empty message is used for every screen.
	 */
	public static int getEmptyMessage(ListScreenView screen) {
		return R.string.empty;
	}
}
