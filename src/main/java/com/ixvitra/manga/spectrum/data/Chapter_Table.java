package com.ixvitra.manga.spectrum.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.b_2;

import d.f.a.a.f.a.a.a_2;
import d.f.a.a.f.a.a.c_2;
import d.f.a.a.f.a.p;
import d.f.a.a.f.a.s;
import d.f.a.a.f.e_2;
import d.f.a.a.g.b.g_2;
import d.f.a.a.g.b.i_2;
import d.f.a.a.g.b.j_2;
import d.f.a.a.g.h_2;

/**
 * Maps Chapter to the `Chapter` table keyed by rowid. The column order in ALL_COLUMN_PROPERTIES,
 * the bind methods and the query strings must stay aligned, or values land in the wrong columns.
 */
public final class Chapter_Table extends h_2<Chapter> {
    public static final c_2<Long> timeSaved =
    new c_2<Long>(Chapter.class, "timeSaved");

    public static final c_2<String> select =
    new c_2<String>(Chapter.class, "select");

    public static final c_2<String> link =
    new c_2<String>(Chapter.class, "link");

    public static final c_2<String> no =
    new c_2<String>(Chapter.class, "no");

    public static final c_2<String> vol =
    new c_2<String>(Chapter.class, "vol");

    public static final c_2<String> title =
    new c_2<String>(Chapter.class, "title");

    public static final c_2<String> manga =
    new c_2<String>(Chapter.class, "manga");

    public static final c_2<Integer> rowid =
    new c_2<Integer>(Chapter.class, "rowid");

    public static final c_2<String> manga_id =
    new c_2<String>(Chapter.class, "manga_id");

    public static final c_2<Integer> progress =
    new c_2<Integer>(Chapter.class, "progress");

    /**
     * This order matches placeholder positions 1 to 10 in the insert and update queries.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{timeSaved,select,link,no,vol,title,manga,rowid,manga_id,progress};

    public Chapter_Table(b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final c_2 getProperty(String columnName) {
        // The cases are backtick-quoted, so the incoming name must match that form after e_2.c.
        columnName = e_2.c(columnName);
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
                // An unknown column name throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`Chapter`";
    }

    @Override
    public final Class<Chapter> getModelClass() {
        return Chapter.class;
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Chapter model) {
        values.put("`timeSaved`", model.timeSaved);
        String refselect = model.select;
        // These ternaries pass null through unchanged, so a null field is stored as SQL NULL.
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
    public final void bindToInsertStatement(g_2 statement, Chapter model, int start) {
        // Every position is shifted by start, so the same binding can fill placeholders that do
        // not begin at 1.
        statement.a(1 + start, model.timeSaved);
        statement.b(2 + start, model.select);
        statement.b(3 + start, model.link);
        statement.b(4 + start, model.no);
        statement.b(5 + start, model.vol);
        statement.b(6 + start, model.title);
        statement.b(7 + start, model.manga);
        // rowid is a primitive int, so a Chapter whose rowid was never set is written with 0.
        statement.a(8 + start, model.rowid);
        statement.b(9 + start, model.manga_id);
        statement.a(10 + start, model.progress);
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement, Chapter model) {
        statement.a(1, model.timeSaved);
        statement.b(2, model.select);
        statement.b(3, model.link);
        statement.b(4, model.no);
        statement.b(5, model.vol);
        statement.b(6, model.title);
        statement.b(7, model.manga);
        statement.a(8, model.rowid);
        statement.b(9, model.manga_id);
        statement.a(10, model.progress);
        // Position 11 is the WHERE rowid. The SET part rewrites rowid with the same value, so the
        // row's key is kept.
        statement.a(11, model.rowid);
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement, Chapter model) {
        // Deletion matches on rowid alone.
        statement.a(1, model.rowid);
    }

    @Override
    public final void loadFromCursor(j_2 cursor, Chapter model) {
        // Cursor reads use bare column names, unlike the backtick-quoted keys used when binding.
        model.timeSaved = cursor.b("timeSaved");
        model.select = cursor.c("select");
        model.link = cursor.c("link");
        model.no = cursor.c("no");
        model.vol = cursor.c("vol");
        model.title = cursor.c("title");
        model.manga = cursor.c("manga");
        model.rowid = cursor.a("rowid");
        model.manga_id = cursor.c("manga_id");
        model.progress = cursor.a("progress");
    }

    @Override
    public final boolean exists(Chapter model, i_2 wrapper) {
        // Existence is a lookup on rowid alone; no other field is compared.
        return s.b().a(Chapter.class).a(getPrimaryConditionClause(model)).c(wrapper);
    }

    @Override
    public final p getPrimaryConditionClause(Chapter model) {
        p i = p.A();
        // The cast boxes rowid to match the Integer column property.
        i.a(rowid.a((Integer) model.rowid));
        return i;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Chapter`(`timeSaved`,`select`,`link`,`no`,`vol`,`title`,`manga`,`rowid`,`manga_id`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Chapter` SET `timeSaved`=?,`select`=?,`link`=?,`no`=?,`vol`=?,`title`=?,`manga`=?,`rowid`=?,`manga_id`=?,`progress`=? WHERE `rowid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Chapter` WHERE `rowid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // rowid is the only key, so two Chapter objects with the same rowid refer to the same row.
        return "CREATE TABLE IF NOT EXISTS `Chapter`(`timeSaved` INTEGER, `select` TEXT, `link` TEXT, `no` TEXT, `vol` TEXT, `title` TEXT, `manga` TEXT, `rowid` INTEGER, `manga_id` TEXT, `progress` INTEGER, PRIMARY KEY(`rowid`))";
    }

    @Override
    public final Chapter newInstance() {
        return new Chapter();
    }
}
