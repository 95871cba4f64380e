// Stands in for DBFlow's database definition: one SQLite file and the model adapters of its tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d.f.a.a.g.b.i_2;
import d.f.a.a.g.h_2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {
    private final String fileName;
    private final int version;
    private final Map<Class<?>, h_2<?>> adapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;
    private i_2 wrapper;

    protected b_2(String fileName, int version) {
        this.fileName = fileName;
        this.version = version;
    }

    protected final void addModelAdapter(h_2<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    void init(Context context) {
        helper = new SQLiteOpenHelper(context, fileName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (h_2<?> adapter : adapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    @SuppressWarnings("unchecked")
    <T> h_2<T> getModelAdapter(Class<T> modelClass) {
        h_2<T> adapter = (h_2<T>) adapters.get(modelClass);
        if (adapter == null) throw new IllegalArgumentException("No table for " + modelClass.getName());
        return adapter;
    }

    public synchronized i_2 getWritableDatabase() {
        if (wrapper == null) wrapper = new i_2(helper.getWritableDatabase());
        return wrapper;
    }
}
