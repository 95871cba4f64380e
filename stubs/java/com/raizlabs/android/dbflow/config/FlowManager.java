// Stands in for DBFlow's FlowManager: opens the app's database definition and finds model adapters.
package com.raizlabs.android.dbflow.config;

import d.f.a.a.g.h_2;

public final class FlowManager {
    /** The original build generated a holder for this; here the app's database class is known by name. */
    private static final String DATABASE_CLASS = "com.ixvitra.manga.spectrum.data.AppDatabase";

    private static b_2 database;

    private FlowManager() {
    }

    public static void a(d_2 config) {
        try {
            b_2 definition = (b_2) Class.forName(DATABASE_CLASS).getConstructor().newInstance();
            definition.init(config.context);
            database = definition;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + DATABASE_CLASS, e);
        }
    }

    public static <T> h_2<T> getModelAdapter(Class<T> modelClass) {
        return database.getModelAdapter(modelClass);
    }
}
