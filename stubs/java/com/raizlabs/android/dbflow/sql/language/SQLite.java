// Stands in for DBFlow's SQLite entry point: the head of a SELECT, SELECT COUNT or DELETE.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {
    private final String head;

    private SQLite(String head) {
        this.head = head;
    }

    /** SELECT the given columns, or all when none are given. */
    public static SQLite select(IProperty... properties) {
        return new SQLite(properties.length == 0 ? "SELECT *" : "SELECT " + TextUtils.join(",", properties));
    }

    /** DELETE */
    public static SQLite delete() {
        return new SQLite("DELETE");
    }

    /** SELECT COUNT(*) */
    public static SQLite selectCountOf() {
        return new SQLite("SELECT COUNT(*)");
    }

    /** FROM the table of the model class. */
    public <T> Where<T> from(Class<T> table) {
        return new Where<>(head, FlowManager.getModelAdapter(table));
    }
}
