/*
 * Gives every screen shared behaviour. On first creation it checks Google Play services, then
 * builds an EventBus that listens for a fixed list of event names. The bus is registered in
 * onResume and unregistered in onStop, and onEvent routes each event to a dialog, an interstitial
 * ad, a return to MainActivity, or a toast. When a toolbar is set, the support action bar is
 * cached so that title and up-button calls go through it, falling back to the window title when no
 * bar exists. The home menu item is handled as a back press.
 */
package com.ixvitra.manga.spectrum.activities.base;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.PointStoreActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.user.OnBoardingActivity;
import com.ixvitra.manga.spectrum.utils.helpers.AdHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import eventbus.EventBus;

/**
 * Base activity that handles all details
 * for starting google services and
 * connecting to the state bus for handling
 * user activity.
 */
public abstract class BaseActivity extends AppCompatActivity implements EventBus.Receiver {
    /**
     * Created in onCreate, so it is null before that; the null checks in onResume and onStop
     * depend on this.
     */
    private EventBus eventReceiver;
    /**
     * Set only through the setSupportActionBar override; it stays null when no toolbar is
     * installed, and then setHomeAsUpEnabled does nothing and setTitle falls back to the window
     * title.
     */
    private ActionBar actionBar;

    /**
     * Whether this view should show the
     * ad overlay
     *
     * @return true if it should
     */
    private boolean canShowAd() {
        // instanceof also matches subclasses, so every ExtraLayoutActivity subclass skips the
        // interstitial, along with onboarding and the point store.
        return !((this instanceof ExtraLayoutActivity) ||
                (this instanceof OnBoardingActivity) ||
                (this instanceof PointStoreActivity));
    }


    public void requestStoragePermission() {
        if (!App.getInstance().hasStoragePermission()) {
            final String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // If the system says a rationale should be shown, no request is made and nothing else
            // happens; the request code is 1.
            if (!shouldShowRequestPermissionRationale(writePermission)) {
                requestPermissions(new String[]{writePermission}, 1);
            }
        }
    }

    /**
     * Callback for handling state bus events
     *
     * @param context   the context the event was received on
     * @param eventName the name of the event that is triggered
     * @param bundle    the data attached to the event
     */

    @Override
    public void onEvent(Context context, String eventName, Bundle bundle) {
        // Only the toast cases assign message and break; every other case returns first, so the
        // toast below never reads an unassigned value.
        int message;
        switch (eventName) {
            case "no_dpts":
                DialogUtils.showNoDiamondsDialog(this);
                return;
            case "serve_ad":
                if (canShowAd()) {
                    AdHelper.showInterstitial(this);
                }
                return;
            case "check_must_update":
                DialogUtils.showUpdateDialog(this);
                return;
            case "verify_user":
                DialogUtils.showVerifyErrorDialog(this);
                return;
            case "logout":
                MainActivity.start(this);
                return;
            case "service_start":
                message = R.string.queue_started;
                break;
            case "service_stopped":
                message = R.string.queue_stopped;
                break;
            case "network_down":
                message = R.string.network_down;
                break;
            default:
                // Covers "show_dpts", which is subscribed in onCreate but has no case here, so it
                // does nothing.
                return;
        }
        ToastHelper.show(this, message);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Caching the bar here means setupToolbar, setHomeAsUpEnabled and setTitle all use the bar
        // from the most recent toolbar.
        actionBar = getSupportActionBar();
    }

    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        setHomeAsUpEnabled(showBack);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state means the activity is being recreated, so the Play services check runs
        // once per fresh start and not on each recreation.
        if (savedInstanceState == null) {
            final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int code = api.isGooglePlayServicesAvailable(this);
            if (code != ConnectionResult.SUCCESS) {
                // Asks the library to resolve missing or outdated services; the returned task is
                // not awaited, so onCreate carries on regardless.
                api.makeGooglePlayServicesAvailable(this);
            }
        }

        // Only these names reach onEvent.
        eventReceiver = new EventBus(this,
                "serve_ad",
                "check_must_update",
                "verify_user",
                "no_dpts",
                "service_start",
                "service_stopped",
                "network_down",
                "show_dpts",
                "logout");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Events are received from resume until stop.
        if (eventReceiver != null) {
            eventReceiver.register();
        }
    }

    @Override
    protected void onStop() {
        if (eventReceiver != null) {
            eventReceiver.unregister();
        }
        super.onStop();
    }

    @Override
    public void setTitle(int resId) {
        if (actionBar != null) {
            actionBar.setTitle(resId);
        } else {
            super.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }
}
