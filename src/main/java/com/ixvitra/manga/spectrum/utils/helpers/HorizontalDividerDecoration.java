/*
 * Offsets each child of a horizontal RecyclerView by ListScreenView.bigPadding. The two flags
 * decide whether the row's outer edges get that padding too, and the no-argument constructor turns
 * both on.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a horizontal row, optionally before the first item and after the last.
 */
public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
	private final boolean leadingGap;
	private final boolean trailingGap;

	public HorizontalDividerDecoration() {
		this(true, true);
	}

	public HorizontalDividerDecoration(boolean leadingGap, boolean trailingGap) {
		this.leadingGap = leadingGap;
		this.trailingGap = trailingGap;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
		// Every item after the first gets left padding, which forms each gap between neighbours;
		// only position 0 depends on leadingGap.
		outRect.left = position > 0 || leadingGap ? ListScreenView.bigPadding : 0;
		// With no adapter, last is 0, so only the first item can get the trailing padding.
		outRect.right = position == last && trailingGap ? ListScreenView.bigPadding : 0;
	}
}
