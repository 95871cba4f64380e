package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * When a NestedScrollView is given, the list never scrolls itself in either direction. When it is
 * null, it keeps its own scrolling.
 */
class ConditionalLinearLayoutManager extends LinearLayoutManager {
	final PaginationHolder owner;
	final NestedScrollView scrollView;

	ConditionalLinearLayoutManager(PaginationHolder owner, Context context, NestedScrollView scrollView) {
		super(context);
		this.owner = owner;
		this.scrollView = scrollView;
	}

	// scrolling is left to the enclosing scroll view when there is one
	public boolean canScrollVertically() {
		return scrollView == null;
	}

	/**
	 * Passing a scroll view blocks both directions; without one, only a horizontal list scrolls
	 * sideways.
	 */
	public boolean canScrollHorizontally() {
		return scrollView == null && super.canScrollHorizontally();
	}
}
