// Stand-in for Google Play Billing's purchase (billing service): order id, product id and purchase token.
package com.android.billingclient.api;

import java.util.List;

/**
 * Takes order id, product id and token directly; Play Billing parses them from signed purchase
 * JSON.
 */
public class Purchase {

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public List<Purchase> a() {
            return purchases;
        }

        public int b() {
            return responseCode;
        }
    }

    private final String orderId;
    private final String sku;
    private final String purchaseToken;

    public Purchase(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return purchaseToken;
    }

    public String e() {
        return sku;
    }
}
