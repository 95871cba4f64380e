// Stands in for DBFlow's FlowCursor: reads a row's columns by name.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * All three getters throw IllegalArgumentException for a missing column, through
     * getColumnIndexOrThrow; DBFlow's FlowCursor instead returns the default there (0, or null for
     * strings).
     */
    public int getIntOrDefault(String column) {
        return getInt(getColumnIndexOrThrow(column));
    }

    public long getLongOrDefault(String column) {
        return getLong(getColumnIndexOrThrow(column));
    }

    public String getStringOrDefault(String column) {
        return getString(getColumnIndexOrThrow(column));
    }
}
