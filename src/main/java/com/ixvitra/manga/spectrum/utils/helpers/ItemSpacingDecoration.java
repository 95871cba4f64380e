package com.ixvitra.manga.spectrum.utils.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns, or spacing below each item of a vertical list.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;
	private final int spanCount;
	private final boolean vertical;

	public ItemSpacingDecoration(int spacing, int spanCount, boolean vertical) {
		this.spacing = spacing;
		this.spanCount = spanCount;
		this.vertical = vertical;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (vertical || spanCount < 1) {
			outRect.bottom = spacing;
			return;
		}
		// Each column gives up the same share of the gaps, so the cells stay equal in width.
		int column = position % spanCount;
		outRect.left = spacing - column * spacing / spanCount;
		outRect.right = (column + 1) * spacing / spanCount;
		outRect.bottom = spacing;
		if (position < spanCount) outRect.top = spacing;
	}
}
