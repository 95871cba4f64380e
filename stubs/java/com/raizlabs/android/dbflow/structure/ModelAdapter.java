// Stands in for DBFlow's ModelAdapter: the table of a model, with the statements that store it.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    protected ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Property getProperty(String columnName);

    public abstract String getTableName();

    public abstract Class<T> getModelClass();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    boolean save(T model) {
        // When the row exists but the update changes none, this returns false; DBFlow's saver then
        // tries an insert.
        return exists(model, getWritableDatabase()) ? update(model) : insert(model);
    }

    boolean insert(T model) {
        // Each call compiles and closes a new statement, where DBFlow's adapter reuses cached
        // statements.
        SQLiteStatement statement = compile(getCompiledStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            // Reports success as a boolean; DBFlow's insert returns the new row id.
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    boolean update(T model) {
        SQLiteStatement statement = compile(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(new DatabaseStatement(statement), model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    boolean delete(T model) {
        SQLiteStatement statement = compile(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(new DatabaseStatement(statement), model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    void load(T model) {
        SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).loadInto(model);
    }

    private SQLiteStatement compile(String sql) {
        return getWritableDatabase().getDatabase().compileStatement(sql);
    }
}
