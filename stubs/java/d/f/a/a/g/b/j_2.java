// Stands in for DBFlow's FlowCursor: reads a row's columns by name.
package d.f.a.a.g.b;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class j_2 extends CursorWrapper {
    public j_2(Cursor cursor) {
        super(cursor);
    }

    public int a(String column) {
        return getInt(getColumnIndexOrThrow(column));
    }

    public long b(String column) {
        return getLong(getColumnIndexOrThrow(column));
    }

    public String c(String column) {
        return getString(getColumnIndexOrThrow(column));
    }
}
