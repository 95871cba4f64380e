// Stand-in for Google Play services' availability check (a device service): reports the services available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** The services' status on this device. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Would ask the user to install or update the services; they are available, so nothing to do. */
    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
