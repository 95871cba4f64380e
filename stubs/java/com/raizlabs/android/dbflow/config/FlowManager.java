// Stands in for DBFlow's FlowManager: opens the app's database definition and finds model adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    /** The original build generated a holder for this; here the app's database class is known by name. */
    private static final String DATABASE_CLASS = "com.ixvitra.manga.spectrum.data.AppDatabase";

    private static DatabaseDefinition database;

    private FlowManager() {
    }

    public static void init(FlowConfig config) {
        try {
            DatabaseDefinition definition = (DatabaseDefinition) Class.forName(DATABASE_CLASS).getConstructor().newInstance();
            definition.init(config.context);
            database = definition;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + DATABASE_CLASS, e);
        }
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return database.getModelAdapter(modelClass);
    }
}
