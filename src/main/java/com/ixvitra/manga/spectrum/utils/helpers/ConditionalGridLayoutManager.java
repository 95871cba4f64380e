package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * When a NestedScrollView is given, the grid never scrolls itself in either direction. When it is
 * null, it keeps its own scrolling.
 */
class ConditionalGridLayoutManager extends GridLayoutManager {
	final PaginationHolder owner;
	final NestedScrollView scrollView;

	ConditionalGridLayoutManager(PaginationHolder owner, Context context, int spanCount, NestedScrollView scrollView) {
		super(context, spanCount);
		this.owner = owner;
		this.scrollView = scrollView;
	}

	// scrolling is left to the enclosing scroll view when there is one
	public boolean canScrollVertically() {
		return scrollView == null;
	}

	/**
	 * Passing a scroll view blocks both directions; without one, only a horizontal grid scrolls
	 * sideways.
	 */
	public boolean canScrollHorizontally() {
		return scrollView == null && super.canScrollHorizontally();
	}
}
