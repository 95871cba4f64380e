// Stands in for DBFlow's OrderBy: one ORDER BY term.
package com.raizlabs.android.dbflow.sql.language;

public final class OrderBy {
    final String sql;

    public OrderBy(String sql) {
        this.sql = sql;
    }
}
