/*
 * Maps Chapter objects to the Chapter SQLite table through DBFlow's ModelAdapter. It defines the
 * column properties, the insert, update and delete SQL, and how model fields bind to statement
 * slots. Columns appear in the same order in ALL_COLUMN_PROPERTIES, in the INSERT and UPDATE
 * column lists, and in the bind methods, so index N in a bind call fills the Nth placeholder.
 * rowid is the primary key and drives the WHERE clause of update, delete and exists. Rows are read
 * back through loadFromCursor, which fills the fields by column name.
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

public final class Chapter_Table extends ModelAdapter<Chapter> {
    /**
     * Typed column references used to build queries. Each name matches a column in
     * getCreationQuery.
     */
    public static final Property<Long> timeSaved =
    new Property<Long>(Chapter.class, "timeSaved");

    public static final Property<String> select =
    new Property<String>(Chapter.class, "select");

    public static final Property<String> link =
    new Property<String>(Chapter.class, "link");

    public static final Property<String> no =
    new Property<String>(Chapter.class, "no");

    public static final Property<String> vol =
    new Property<String>(Chapter.class, "vol");

    public static final Property<String> title =
    new Property<String>(Chapter.class, "title");

    public static final Property<String> manga =
    new Property<String>(Chapter.class, "manga");

    public static final Property<Integer> rowid =
    new Property<Integer>(Chapter.class, "rowid");

    public static final Property<String> manga_id =
    new Property<String>(Chapter.class, "manga_id");

    public static final Property<Integer> progress =
    new Property<Integer>(Chapter.class, "progress");

    /**
     * This order must match the INSERT column list and the index order used in the bind methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{timeSaved,select,link,no,vol,title,manga,rowid,manga_id,progress};

    public Chapter_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // The cases are backtick-quoted, so the incoming name must match that form after QueryBuilder.quoteIfNeeded.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`timeSaved`": {
                return timeSaved;
            }
            case "`select`": {
                return select;
            }
            case "`link`": {
                return link;
            }
            case "`no`": {
                return no;
            }
            case "`vol`": {
                return vol;
            }
            case "`title`": {
                return title;
            }
            case "`manga`": {
                return manga;
            }
            case "`rowid`": {
                return rowid;
            }
            case "`manga_id`": {
                return manga_id;
            }
            case "`progress`": {
                return progress;
            }
            default:
                // Any name outside the ten columns, such as another table's column, ends here with
                // an exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so the table name is always treated as an identifier in generated SQL.
        return "`Chapter`";
    }

    @Override
    public final Class<Chapter> getModelClass() {
        return Chapter.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Chapter model) {
        // ContentValues keys use the same backtick-quoted column names as the SQL statements. A
        // null string field is stored as SQL NULL.
        values.put("`timeSaved`", model.timeSaved);
        String refselect = model.select;
        values.put("`select`", refselect != null ? refselect : null);
        String reflink = model.link;
        values.put("`link`", reflink != null ? reflink : null);
        String refno = model.no;
        values.put("`no`", refno != null ? refno : null);
        String refvol = model.vol;
        values.put("`vol`", refvol != null ? refvol : null);
        String reftitle = model.title;
        values.put("`title`", reftitle != null ? reftitle : null);
        String refmanga = model.manga;
        values.put("`manga`", refmanga != null ? refmanga : null);
        values.put("`rowid`", model.rowid);
        String refmanga_id = model.manga_id;
        values.put("`manga_id`", refmanga_id != null ? refmanga_id : null);
        Integer refprogress = model.progress;
        values.put("`progress`", refprogress != null ? refprogress : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Chapter model, int start) {
        // start shifts every index, so these ten values can follow other bound parameters. With
        // start 0, timeSaved fills placeholder 1 and progress fills placeholder 10.
        statement.bindLong(1 + start, model.timeSaved);
        statement.bindStringOrNull(2 + start, model.select);
        statement.bindStringOrNull(3 + start, model.link);
        statement.bindStringOrNull(4 + start, model.no);
        statement.bindStringOrNull(5 + start, model.vol);
        statement.bindStringOrNull(6 + start, model.title);
        statement.bindStringOrNull(7 + start, model.manga);
        statement.bindLong(8 + start, model.rowid);
        statement.bindStringOrNull(9 + start, model.manga_id);
        // bindNumberOrNull writes NULL when the boxed progress is null. timeSaved and rowid are
        // primitives and are always bound as numbers.
        statement.bindNumberOrNull(10 + start, model.progress);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Chapter model) {
        // Slots 1 to 10 fill the SET list in column order.
        statement.bindLong(1, model.timeSaved);
        statement.bindStringOrNull(2, model.select);
        statement.bindStringOrNull(3, model.link);
        statement.bindStringOrNull(4, model.no);
        statement.bindStringOrNull(5, model.vol);
        statement.bindStringOrNull(6, model.title);
        statement.bindStringOrNull(7, model.manga);
        statement.bindLong(8, model.rowid);
        statement.bindStringOrNull(9, model.manga_id);
        statement.bindNumberOrNull(10, model.progress);
        // Slot 11 is the WHERE rowid, so the row is found by the model's current rowid. Slot 8
        // rewrites rowid with that same value.
        statement.bindLong(11, model.rowid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Chapter model) {
        // The single placeholder in the DELETE query is the rowid.
        statement.bindLong(1, model.rowid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Chapter model) {
        // Columns are looked up by their unquoted names. The OrDefault getters return a default
        // value when a column is missing or NULL instead of failing.
        model.timeSaved = cursor.getLongOrDefault("timeSaved");
        model.select = cursor.getStringOrDefault("select");
        model.link = cursor.getStringOrDefault("link");
        model.no = cursor.getStringOrDefault("no");
        model.vol = cursor.getStringOrDefault("vol");
        model.title = cursor.getStringOrDefault("title");
        model.manga = cursor.getStringOrDefault("manga");
        model.rowid = cursor.getIntOrDefault("rowid");
        model.manga_id = cursor.getStringOrDefault("manga_id");
        model.progress = cursor.getIntOrDefault("progress");
    }

    @Override
    public final boolean exists(Chapter model, DatabaseWrapper wrapper) {
        // Looks for a stored row with this model's rowid, using the same clause that identifies
        // the row everywhere else.
        return SQLite.selectCountOf().from(Chapter.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Chapter model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Identity is rowid alone, so two Chapter objects with the same rowid refer to the same
        // row.
        clause.and(rowid.eq(model.rowid));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Chapter`(`timeSaved`,`select`,`link`,`no`,`vol`,`title`,`manga`,`rowid`,`manga_id`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Ten SET placeholders followed by the WHERE placeholder, matching the eleven slots in
        // bindToUpdateStatement.
        return "UPDATE `Chapter` SET `timeSaved`=?,`select`=?,`link`=?,`no`=?,`vol`=?,`title`=?,`manga`=?,`rowid`=?,`manga_id`=?,`progress`=? WHERE `rowid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Chapter` WHERE `rowid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every database open without failing when the table is
        // already there.
        return "CREATE TABLE IF NOT EXISTS `Chapter`(`timeSaved` INTEGER, `select` TEXT, `link` TEXT, `no` TEXT, `vol` TEXT, `title` TEXT, `manga` TEXT, `rowid` INTEGER, `manga_id` TEXT, `progress` INTEGER, PRIMARY KEY(`rowid`))";
    }

    @Override
    public final Chapter newInstance() {
        // The adapter uses this to create an empty Chapter before loadFromCursor fills it from a
        // row.
        return new Chapter();
    }
}
