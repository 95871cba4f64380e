// Stand-in for Google Play Billing's purchase flow parameters (billing service): the product id.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static final class Builder {
        private String sku;

        private Builder() {
        }

        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        /** Only in-app products are sold here, so the type changes nothing. */
        public Builder b(String type) {
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(sku);
        }
    }

    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    /** newBuilder. */
    public static Builder h() {
        return new Builder();
    }
}
