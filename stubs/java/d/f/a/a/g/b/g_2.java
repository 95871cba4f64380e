// Stands in for DBFlow's DatabaseStatement: binds values to a compiled SQLite statement.
package d.f.a.a.g.b;

import android.database.sqlite.SQLiteStatement;

public final class g_2 {
    private final SQLiteStatement statement;

    public g_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** A whole number, or NULL. */
    public void a(int index, Number value) {
        if (value == null) statement.bindNull(index);
        else statement.bindLong(index, value.longValue());
    }

    /** A string, or NULL. */
    public void b(int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }
}
