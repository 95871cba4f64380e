/*
 * A pull-to-refresh layout whose spinner uses the app's accent colour, applied by init() from both
 * constructors so code-built and XML-inflated instances match.
 */
package com.ixvitra.manga.spectrum.utils.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitra.manga.spectrum.R;

public class CustomSwipeRefresh extends SwipeRefreshLayout {
	public CustomSwipeRefresh(Context context) {
		super(context);
		init();
	}

	public CustomSwipeRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setColorSchemeResources(R.color.colorAccent);
	}
}
