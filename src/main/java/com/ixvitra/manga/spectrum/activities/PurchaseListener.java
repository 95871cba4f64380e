/*
 * Links BillingClient setup to PointStoreActivity. Setup code 0 runs restorePurchases and then
 * querySkuDetails(skus), any other code does nothing, and a disconnect finishes the activity.
 */
package com.ixvitra.manga.spectrum.activities;

import com.android.billingclient.api.BillingClientStateListener;

import java.util.List;

class PurchaseListener implements BillingClientStateListener {

    final PointStoreActivity activity;
    final List skus;

    PurchaseListener(PointStoreActivity activity, List skus) {
        this.activity = activity;
        this.skus = skus;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == 0) {
            activity.restorePurchases();
            activity.querySkuDetails(skus);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.finish();
    }
}
