// Stand-in for Google Play Billing's product details (billing service): made from the product id alone.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /** Price. */
    public String a() {
        return "$0.99";
    }

    /** Description. */
    public String b() {
        return "";
    }

    public String c() {
        return sku;
    }

    /** Title. */
    public String d() {
        return sku;
    }
}
