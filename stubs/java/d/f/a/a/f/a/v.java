// Stands in for DBFlow's From/Where: a query on one table with conditions, order, limit and offset.
package d.f.a.a.f.a;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import d.f.a.a.g.b.i_2;
import d.f.a.a.g.b.j_2;
import d.f.a.a.g.h_2;

import java.util.ArrayList;
import java.util.List;

public final class v<T> {
    private final String head;
    private final h_2<T> adapter;
    private final p where = p.A();
    private final List<String> orders = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    v(String head, h_2<T> adapter) {
        this.head = head;
        this.adapter = adapter;
    }

    /** WHERE, joined by AND to the conditions already given. */
    public v<T> a(r condition) {
        where.a(condition);
        return this;
    }

    /** ORDER BY */
    public v<T> a(OrderBy order) {
        orders.add(order.sql);
        return this;
    }

    /** LIMIT */
    public v<T> a(int limit) {
        this.limit = limit;
        return this;
    }

    /** OFFSET */
    public v<T> b(int offset) {
        this.offset = offset;
        return this;
    }

    /** The number of rows the query selects. */
    public long b() {
        return count(adapter.getWritableDatabase());
    }

    /** Whether the query selects any row. */
    public boolean c(i_2 wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs the statement (a DELETE). */
    public void c() {
        List<Object> args = new ArrayList<>();
        String sql = sql(head, args);
        adapter.getWritableDatabase().getDatabase().execSQL(sql, args.toArray());
    }

    /** The rows, to be handed to a result callback. */
    public d.f.a.a.f.c.a_2<T> e() {
        return new d.f.a.a.f.c.a_2<>(this);
    }

    /** The first row, or null. */
    public T g() {
        T model = adapter.newInstance();
        return loadInto(model) ? model : null;
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        try (j_2 cursor = query()) {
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
        try (j_2 cursor = query()) {
            if (!cursor.moveToFirst()) return false;
            adapter.loadFromCursor(cursor, model);
            return true;
        }
    }

    private j_2 query() {
        List<Object> args = new ArrayList<>();
        String sql = sql(head, args);
        return new j_2(adapter.getWritableDatabase().getDatabase().rawQuery(sql, strings(args)));
    }

    private long count(i_2 wrapper) {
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
