// Stands in for DBFlow's Delete: removes the rows of a table that match the conditions.
package com.raizlabs.android.dbflow.sql.language;

public final class Delete {
    private Delete() {
    }

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        Where<T> delete = SQLite.delete().from(table);
        for (SQLOperator condition : conditions) delete.where(condition);
        delete.execute();
    }
}
