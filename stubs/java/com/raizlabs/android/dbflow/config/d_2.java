// Stands in for DBFlow's FlowConfig: the context the database opens in.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class d_2 {
    final Context context;

    private d_2(Context context) {
        this.context = context;
    }

    public static final class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public d_2 a() {
            return new d_2(context);
        }
    }
}
