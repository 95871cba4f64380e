// Stand-in for Google Play Billing's client (billing service): answers unpaid; only a test's addTestPurchase puts a purchase in it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    // Owned, not yet consumed purchases. Only addTestPurchase adds to it.
    private static final List<Purchase> owned = new ArrayList<>();

    /** For tests only: the next purchase flow for its sku, and queryPurchases, return purchase until it is consumed. */
    public static void addTestPurchase(Purchase purchase) {
        synchronized (owned) {
            owned.add(purchase);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    /** Whether a feature is supported: every one is. */
    public int a(String feature) {
        return OK;
    }

    /** The owned purchases (queryPurchases). */
    public Purchase.PurchasesResult b(String skuType) {
        synchronized (owned) {
            return new Purchase.PurchasesResult(OK, new ArrayList<>(owned));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        main.post(() -> detailsListener.onSkuDetailsResponse(OK, details));
    }

    /** The flow ends cancelled unless a test put in a purchase of this sku. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.e().equals(params.sku)) bought.add(purchase);
            }
        }
        main.post(() -> {
            if (bought.isEmpty()) listener.onPurchasesUpdated(USER_CANCELED, null);
            else listener.onPurchasesUpdated(OK, bought);
        });
        return OK;
    }

    /** Consumes the purchase with this token (consumeAsync). */
    public void a(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean removed = false;
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).c().equals(purchaseToken)) {
                    owned.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        int code = removed ? OK : ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }
}
