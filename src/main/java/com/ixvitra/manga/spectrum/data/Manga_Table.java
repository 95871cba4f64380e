/*
 * Maps Manga objects to the Manga SQLite table through DBFlow's ModelAdapter. It covers only time,
 * manga_id, title, cover and type, so the other Manga fields never reach the database. Columns
 * appear in the same order in ALL_COLUMN_PROPERTIES, the INSERT and UPDATE statements and the bind
 * methods. manga_id is the primary key, so update, delete and exists all locate the row by it.
 */
package com.ixvitra.manga.spectrum.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Manga_Table extends ModelAdapter<Manga> {
    public static final Property<Long> time =
    new Property<Long>(Manga.class, "time");

    public static final Property<String> manga_id =
    new Property<String>(Manga.class, "manga_id");

    public static final Property<String> title =
    new Property<String>(Manga.class, "title");

    public static final Property<String> cover =
    new Property<String>(Manga.class, "cover");

    public static final Property<String> type =
    new Property<String>(Manga.class, "type");

    /**
     * This order must match the INSERT column list and the bind index order.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{time,manga_id,title,cover,type};

    public Manga_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to the backtick-quoted form that the switch cases use.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`time`": {
                return time;
            }
            case "`manga_id`": {
                return manga_id;
            }
            case "`title`": {
                return title;
            }
            case "`cover`": {
                return cover;
            }
            case "`type`": {
                return type;
            }
            default:
                // Thrown for any name that is not one of the five Manga columns.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`Manga`";
    }

    @Override
    public final Class<Manga> getModelClass() {
        return Manga.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Manga model) {
        // time is a primitive and always stored as a number. Null strings become SQL NULL.
        values.put("`time`", model.time);
        String refmanga_id = model.manga_id;
        values.put("`manga_id`", refmanga_id != null ? refmanga_id : null);
        String reftitle = model.title;
        values.put("`title`", reftitle != null ? reftitle : null);
        String refcover = model.cover;
        values.put("`cover`", refcover != null ? refcover : null);
        String reftype = model.type;
        values.put("`type`", reftype != null ? reftype : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Manga model, int start) {
        // start shifts every index. With start 0, time fills placeholder 1 and type fills
        // placeholder 5.
        statement.bindLong(1 + start, model.time);
        statement.bindStringOrNull(2 + start, model.manga_id);
        statement.bindStringOrNull(3 + start, model.title);
        statement.bindStringOrNull(4 + start, model.cover);
        statement.bindStringOrNull(5 + start, model.type);
    }

    /**
     * Slots 1 to 5 fill the SET list, and slot 6 is the WHERE manga_id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Manga model) {
        statement.bindLong(1, model.time);
        statement.bindStringOrNull(2, model.manga_id);
        statement.bindStringOrNull(3, model.title);
        statement.bindStringOrNull(4, model.cover);
        statement.bindStringOrNull(5, model.type);
        // The WHERE uses the model's current manga_id, so changing manga_id on a loaded object
        // makes update target a different row.
        statement.bindStringOrNull(6, model.manga_id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Manga model) {
        // The DELETE query's only placeholder is manga_id.
        statement.bindStringOrNull(1, model.manga_id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Manga model) {
        // Columns are read by unquoted name, and missing or NULL values fall back to the getters'
        // defaults.
        model.time = cursor.getLongOrDefault("time");
        model.manga_id = cursor.getStringOrDefault("manga_id");
        model.title = cursor.getStringOrDefault("title");
        model.cover = cursor.getStringOrDefault("cover");
        model.type = cursor.getStringOrDefault("type");
    }

    @Override
    public final boolean exists(Manga model, DatabaseWrapper wrapper) {
        // Looks for a stored row matching this model's manga_id through the primary-key clause.
        return SQLite.selectCountOf().from(Manga.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Manga model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Identity is manga_id alone, so two Manga objects with the same manga_id refer to the
        // same row.
        clause.and(manga_id.eq(model.manga_id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Manga`(`time`,`manga_id`,`title`,`cover`,`type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five SET placeholders followed by the WHERE placeholder, matching the six slots in
        // bindToUpdateStatement.
        return "UPDATE `Manga` SET `time`=?,`manga_id`=?,`title`=?,`cover`=?,`type`=? WHERE `manga_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Manga` WHERE `manga_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // manga_id is a TEXT primary key here, and IF NOT EXISTS lets creation run on every open
        // without failing.
        return "CREATE TABLE IF NOT EXISTS `Manga`(`time` INTEGER, `manga_id` TEXT, `title` TEXT, `cover` TEXT, `type` TEXT, PRIMARY KEY(`manga_id`))";
    }

    @Override
    public final Manga newInstance() {
        // The adapter uses this to create an empty Manga before loadFromCursor fills it.
        return new Manga();
    }
}
