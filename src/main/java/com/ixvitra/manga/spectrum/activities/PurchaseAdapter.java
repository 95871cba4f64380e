/*
 * Turns a tap on a store row into a purchase. When billingClient.a("inAppItemsOnVr") returns 0, it
 * builds BillingFlowParams from item.c() with the INAPP type and launches the flow on
 * PointStoreActivity, whose onPurchasesUpdated receives the outcome; otherwise it shows the
 * not_supported dialog.
 */
package com.ixvitra.manga.spectrum.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.SkuAdapter;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;

class PurchaseAdapter extends SkuAdapter {

    final PointStoreActivity pointStoreActivity;

    PurchaseAdapter(PointStoreActivity activity) {
        pointStoreActivity = activity;
    }

    @Override
    public void onItemClick(View itemView, SkuDetails item, int position, int viewType) {
        if (pointStoreActivity.billingClient.a("inAppItemsOnVr") == 0) {
            BillingFlowParams flowParams = BillingFlowParams.h()
                    .a(item.c())
                    .b(BillingClient.SkuType.INAPP)
                    .a();
            pointStoreActivity.billingClient.launchBillingFlow(pointStoreActivity, flowParams);
        } else {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(pointStoreActivity);
            builder.setMessage(R.string.not_supported);
            builder.setTitle(R.string.oops);
            // With a null listener, OK does nothing beyond the dialog's default dismiss.
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
    }
}
