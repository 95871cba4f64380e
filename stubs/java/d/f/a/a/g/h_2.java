// Stands in for DBFlow's ModelAdapter: the table of a model, with the statements that store it.
package d.f.a.a.g;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.b_2;

import d.f.a.a.f.a.a.a_2;
import d.f.a.a.f.a.p;
import d.f.a.a.f.a.s;
import d.f.a.a.g.b.g_2;
import d.f.a.a.g.b.i_2;
import d.f.a.a.g.b.j_2;

public abstract class h_2<T> {
    private final b_2 databaseDefinition;

    protected h_2(b_2 databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract d.f.a.a.f.a.a.c_2 getProperty(String columnName);

    public abstract String getTableName();

    public abstract Class<T> getModelClass();

    public abstract a_2[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(g_2 statement, T model, int start);

    public abstract void bindToUpdateStatement(g_2 statement, T model);

    public abstract void bindToDeleteStatement(g_2 statement, T model);

    public abstract void loadFromCursor(j_2 cursor, T model);

    public abstract boolean exists(T model, i_2 wrapper);

    public abstract p getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    public i_2 getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    boolean save(T model) {
        return exists(model, getWritableDatabase()) ? update(model) : insert(model);
    }

    boolean insert(T model) {
        SQLiteStatement statement = compile(getCompiledStatementQuery());
        try {
            bindToInsertStatement(new g_2(statement), model, 0);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    boolean update(T model) {
        SQLiteStatement statement = compile(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(new g_2(statement), model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    boolean delete(T model) {
        SQLiteStatement statement = compile(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(new g_2(statement), model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    void load(T model) {
        s.a(new a_2[0]).a(getModelClass()).a(getPrimaryConditionClause(model)).loadInto(model);
    }

    private SQLiteStatement compile(String sql) {
        return getWritableDatabase().getDatabase().compileStatement(sql);
    }
}
