// Stands in for DBFlow's From/Where: a query on one table with conditions, order, limit and offset.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public final class Where<T> {
    private final String head;
    private final ModelAdapter<T> adapter;
    private final OperatorGroup where = OperatorGroup.clause();
    private final List<String> orders = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(String head, ModelAdapter<T> adapter) {
        this.head = head;
        this.adapter = adapter;
    }

    /** WHERE, joined by AND to the conditions already given. */
    public Where<T> where(SQLOperator condition) {
        where.and(condition);
        return this;
    }

    /** ORDER BY */
    public Where<T> orderBy(OrderBy order) {
        orders.add(order.sql);
        return this;
    }

    /** LIMIT */
    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** OFFSET */
    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The number of rows the query selects. */
    public long count() {
        return count(adapter.getWritableDatabase());
    }

    /** Whether the query selects any row. */
    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs the statement (a DELETE). */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = sql(head, args);
        adapter.getWritableDatabase().getDatabase().execSQL(sql, args.toArray());
    }

    /** The rows, to be handed to a result callback. */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    /** The first row, or null. */
    public T querySingle() {
        T model = adapter.newInstance();
        return loadInto(model) ? model : null;
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query()) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** Fills the model from the first row; false when there is none. */
    public boolean loadInto(T model) {
        try (FlowCursor cursor = query()) {
            if (!cursor.moveToFirst()) return false;
            adapter.loadFromCursor(cursor, model);
            return true;
        }
    }

    private FlowCursor query() {
        List<Object> args = new ArrayList<>();
        String sql = sql(head, args);
        return new FlowCursor(adapter.getWritableDatabase().getDatabase().rawQuery(sql, strings(args)));
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM (" + sql("SELECT *", args) + ")";
        SQLiteDatabase db = wrapper.getDatabase();
        return DatabaseUtils.longForQuery(db, sql, strings(args));
    }

    private String sql(String start, List<Object> args) {
        StringBuilder sql = new StringBuilder(start).append(" FROM ").append(adapter.getTableName());
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            where.appendTo(sql, args);
        }
        if (!orders.isEmpty()) sql.append(" ORDER BY ").append(android.text.TextUtils.join(",", orders));
        if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit);
        if (offset >= 0) sql.append(" OFFSET ").append(offset);
        return sql.toString();
    }

    /** Column affinity turns these back into numbers where the column is numeric. */
    private static String[] strings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(args.get(i));
        return values;
    }
}
