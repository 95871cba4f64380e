/*
 * Shows the first-run walkthrough: a three-page pager of OnBoardingFragment pages plus a
 * splash_screen view that the welcome button fades out. Page changes go to an
 * OnBoardingPageListener, which swaps the dot indicator for the go button. Tapping go marks
 * first-time setup done and starts MainActivity. No data is loaded, so the data, intent and
 * lifecycle hooks are empty.
 */
package com.ixvitra.manga.spectrum.activities.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.tabs.TabbedActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.user.onboarding.OnBoardingFragment;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class OnBoardingActivity extends TabbedActivity {
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, OnBoardingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // from onboarding cannot return to whatever launched it. It also lets start be called with
        // a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_onboarding;
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        //fade out the splash screen when welcome is tapped
        findViewById(R.id.welcome).setOnClickListener((View v) -> ViewUtils.hideGoneWithAnimation(findViewById(R.id.splash_screen), this, R.anim.fade_out));

        LinearLayout dotsContainer = findViewById(R.id.dots);
        ImageView dot1 = findViewById(R.id.dot1);
        ImageView dot2 = findViewById(R.id.dot2);
        Button goBtn = findViewById(R.id.go);

        //listener for main button
        goBtn.setOnClickListener(v -> {
            // The first-time flag is recorded before leaving. MainActivity.start receives the
            // application context from App.getContext, not this activity.
            App.getInstance().markFirstTimeDone();
            MainActivity.start(App.getContext());
        });
        // dot2 goes into the listener's secondDot slot and dot1 into its firstDot slot, because
        // the constructor takes the second dot before the first.
        getViewPager().addOnPageChangeListener(new OnBoardingPageListener(this, dotsContainer, dot2, dot1, goBtn));
    }

    @Override
    public Fragment getFragment(int position) {
        // Each position from 0 to 2 (getPageCount returns 3) gets a new OnBoardingFragment built
        // from that position.
        return OnBoardingFragment.newInstance(position);
    }

    @Override
    public int getTabIconResId(int position) {
        // A 0 icon here and the null title below mean the pages carry no tab icon or title.
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public void onDataReceived(ResposeData response) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {

    }

    @Override
    public int getPageCount() {
        return 3;
    }
}
