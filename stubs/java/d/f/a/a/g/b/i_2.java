// Stands in for DBFlow's DatabaseWrapper: the open SQLite database.
package d.f.a.a.g.b;

import android.database.sqlite.SQLiteDatabase;

public final class i_2 {
    private final SQLiteDatabase database;

    public i_2(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
