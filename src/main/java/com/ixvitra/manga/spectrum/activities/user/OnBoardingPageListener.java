/*
 * Reacts to page selection in the three-page onboarding pager by animating the dots container and
 * the go button in and out. It also swaps the backgrounds of the two dots; only onPageSelected has
 * a body.
 */
package com.ixvitra.manga.spectrum.activities.user;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class OnBoardingPageListener implements ViewPager.OnPageChangeListener {
    final OnBoardingActivity activity;
    final LinearLayout layout;
    final ImageView firstDot, secondDot;
    final Button goButton;

    OnBoardingPageListener(OnBoardingActivity activity, LinearLayout layout, ImageView secondDot, ImageView firstDot, Button goButton) {
        this.activity = activity;
        this.layout = layout;
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.goButton = goButton;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            // Last page: the dots container fades out to invisible and the go button fades in in
            // its place.
            case 2:
                ViewUtils.hideInvisibleWithAnimation(layout, activity, R.anim.fade_out);
                ViewUtils.showWithAnimation(goButton, activity, R.anim.fade_in);
            break;
            // Middle page: this reverses the last-page state and gives firstDot
            // circle_shape_accent and secondDot round_corners_circle_accent_bg. Page 0 applies the
            // opposite pair, so each dot trades backgrounds when moving between pages 0 and 1.
            case 1:
                ViewUtils.hideInvisibleWithAnimation(goButton, activity, R.anim.fade_out);
                ViewUtils.showWithAnimation(layout, activity, R.anim.fade_in);
                firstDot.setBackgroundResource(R.drawable.circle_shape_accent);
                secondDot.setBackgroundResource(R.drawable.round_corners_circle_accent_bg);
            break;
            case 0:
                // Unlike page 1, page 0 makes the dots visible without a fade animation and leaves
                // the go button as it is.
                ViewUtils.makeVisible(layout);
                secondDot.setBackgroundResource(R.drawable.circle_shape_accent);
                firstDot.setBackgroundResource(R.drawable.round_corners_circle_accent_bg);
            break;
        }
    }
}
