/*
 * A left-to-right, non-reversed linear layout manager that also refuses vertical scrolling, so it
 * scrolls only sideways.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLayoutManager extends LinearLayoutManager {
	public HorizontalLayoutManager(Context context) {
		super(context, HORIZONTAL, false);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
