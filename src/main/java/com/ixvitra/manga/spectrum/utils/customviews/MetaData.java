/*
 * A horizontal row that inflates an icon and a text view into itself. It takes the icon from the
 * metaIcon XML attribute at construction and lets callers change the text later.
 */
package com.ixvitra.manga.spectrum.utils.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitra.manga.spectrum.R;

public class MetaData extends LinearLayout {
	ImageView iconView;
	TextView titleView;

	public MetaData(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();

		// Styled attributes are read after initViews() because iconView must exist before the
		// drawable is set. The finally block recycles the array even if setting the drawable
		// throws.
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MetaData, 0, 0);

		try {
			iconView.setImageDrawable(array.getDrawable(R.styleable.MetaData_metaIcon));
		} finally {
			array.recycle();
		}
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		inflate(getContext(), R.layout.view_metadata, this);
		iconView = findViewById(R.id.drawable);
		titleView = findViewById(R.id.text);
	}

	public void setText(String text) {
		titleView.setText(text);
		invalidate();
		requestLayout();
	}
}
