/*
 * Builds a row of four icon buttons inside the given container and moves the accent tint between
 * them on tap. Each button's id doubles as its index into buttons and icons. Both setup and
 * onClick read the shared FragmentStackActivity.currentIndex to decide which button is
 * highlighted.
 */
package com.ixvitra.manga.spectrum.utils.customviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.FragmentStackActivity;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class NavigationBarController implements View.OnClickListener {
	private int[] icons = new int[]{
			R.drawable.home,
			R.drawable.directory,
			R.drawable.history,
			R.drawable.more
	};
	/**
	 * Sized from icons, so adding an icon adds a button.
	 */
	public ImageButton[] buttons = new ImageButton[icons.length];

	private LinearLayout container;

	protected NavigationBarController(LinearLayout container) {
		this.container = container;
		setupButtons();
	}

	private void setupButtons() {
		for (int i = 0; i < buttons.length; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.container.getContext()).inflate(R.layout.layout_item_navigation_bar, this.container, false);
			this.buttons[i] = layout.findViewById(R.id.nav_icon);
			// the button id is its position in the bar
			this.buttons[i].setId(i);
			this.buttons[i].setImageResource(this.icons[i]);

			if (i == FragmentStackActivity.currentIndex) {
				this.buttons[i].setColorFilter(ViewUtils.accentColor);
			}

			this.buttons[i].setOnClickListener(this);
			this.container.addView(layout);
		}
	}

	public void onClick(View v) {
		// currentIndex is read but not written here, so the next tap clears whichever button it
		// still names.
		if (v.getId() != FragmentStackActivity.currentIndex) {
			this.buttons[FragmentStackActivity.currentIndex].clearColorFilter();
			this.buttons[v.getId()].setColorFilter(ViewUtils.accentColor);
		}

	}
}
