/*
 * View helpers: cached theme colours, null-tolerant visibility checks and setters, icon setters
 * and animated show/hide. The colours are loaded in the static block from App.getContext() on
 * first use of the class, so App must already have a context by then. The visibility setters do
 * nothing on null and skip views already in the target state.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;

public abstract class ViewUtils {
	/**
	 * These fields are public and mutable, filled once by the static block;
	 * NavigationBarController tints with accentColor.
	 */
	public static int accentColor,
			textPrimaryColor,
			textSecondaryColor,
			borderColor,
			primaryDarkColor;

	static {
		Context context = App.getContext();
		accentColor = getColor(context, R.color.colorAccent);
		textPrimaryColor = getColor(context, R.color.textColorPrimary);
		textSecondaryColor = getColor(context, R.color.textColorSecondary);
		borderColor = getColor(context, R.color.borderColor);
		primaryDarkColor = getColor(context, R.color.colorPrimaryDark);
	}

	/**
	 * All three checks return false for null, so isVisible(null) and isGone(null) are both false.
	 */
	public static boolean isVisible(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	public static boolean isInvisible(View v) {
		return v != null && v.getVisibility() == View.INVISIBLE;
	}

	public static boolean isGone(View v) {
		return v != null && v.getVisibility() == View.GONE;
	}

	public static void makeVisible(View v) {

		// Calling setVisibility only on a real change avoids a redundant call.
		if (v != null && !isVisible(v)) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void makeInvisible(View v) {
		if (v != null && !isInvisible(v)) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	public static void hideGone(View v) {
		if (v != null && !isGone(v)) {
			v.setVisibility(View.GONE);
		}
	}

	public static void showWarningIcon(EditText editText) {
		// Puts the warning icon in the right-hand slot and clears left, top and bottom, since 0
		// means no drawable. Any earlier compound drawables are lost.
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.warning, 0);
	}

	public static void setEndDrawable(EditText editText, int resId) {
		// Also uses the right-hand slot, which stays on the right in right-to-left layouts.
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	public static void setAddIcon(ImageButton imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.add);
		}

	}

	public static void setCancelIcon(ImageButton imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.cancel);
		}

	}

	public static Drawable getDrawable(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}

	public static int getColor(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}

	/**
	 * The animation starts before the visibility change, and only when the state actually changes,
	 * so repeated calls don't restart it.
	 */
	public static void showWithAnimation(View v, Context context, int id) {
		if (v != null && !isVisible(v)) {
			v.startAnimation(AnimationUtils.loadAnimation(context, id));
			makeVisible(v);
		}
	}

	public static void hideInvisibleWithAnimation(View v, Context context, int id) {
		if (v != null && !isInvisible(v)) {
			v.startAnimation(AnimationUtils.loadAnimation(context, id));
			makeInvisible(v);
		}
	}

	public static void hideGoneWithAnimation(View v, Context context, int id) {
		if (v != null && !isGone(v)) {
			v.startAnimation(AnimationUtils.loadAnimation(context, id));
			hideGone(v);
		}
	}

	/**
	 * Casts the parent, if any, to ViewGroup, and returns v so it can be added straight to a new
	 * parent.
	 */
	public static View removeFromParent(View v) {
		ViewGroup viewParent = (ViewGroup) v.getParent();
		if (viewParent != null) {
			viewParent.removeView(v);
		}
		return v;
	}
}
