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
 * Maps Manga to the `Manga` table keyed by manga_id. Only time, manga_id, title, cover and type
 * are stored; genre, chapters and the other fields are never written.
 */
public final class Manga_Table extends h_2<Manga> {
    public static final c_2<Long> time =
    new c_2<Long>(Manga.class, "time");

    public static final c_2<String> manga_id =
    new c_2<String>(Manga.class, "manga_id");

    public static final c_2<String> title =
    new c_2<String>(Manga.class, "title");

    public static final c_2<String> cover =
    new c_2<String>(Manga.class, "cover");

    public static final c_2<String> type =
    new c_2<String>(Manga.class, "type");

    /**
     * This order matches placeholder positions 1 to 5 in the insert and update queries.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{time,manga_id,title,cover,type};

    public Manga_Table(b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final c_2 getProperty(String columnName) {
        columnName = e_2.c(columnName);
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Manga model) {
        // time is a primitive long and is always written. The string columns may be NULL.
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
    public final void bindToInsertStatement(g_2 statement, Manga model, int start) {
        statement.a(1 + start, model.time);
        statement.b(2 + start, model.manga_id);
        statement.b(3 + start, model.title);
        statement.b(4 + start, model.cover);
        statement.b(5 + start, model.type);
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement, Manga model) {
        statement.a(1, model.time);
        statement.b(2, model.manga_id);
        statement.b(3, model.title);
        statement.b(4, model.cover);
        statement.b(5, model.type);
        // Position 6 is the WHERE manga_id. SET rewrites manga_id with the same value, so changing
        // manga_id in memory makes an update target the new id rather than the old row.
        statement.b(6, model.manga_id);
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement, Manga model) {
        // Deletion matches on manga_id alone.
        statement.b(1, model.manga_id);
    }

    @Override
    public final void loadFromCursor(j_2 cursor, Manga model) {
        // Only the five stored columns are filled. genre, chapters and the other fields keep
        // whatever values they had before.
        model.time = cursor.b("time");
        model.manga_id = cursor.c("manga_id");
        model.title = cursor.c("title");
        model.cover = cursor.c("cover");
        model.type = cursor.c("type");
    }

    @Override
    public final boolean exists(Manga model, i_2 wrapper) {
        return s.b().a(Manga.class).a(getPrimaryConditionClause(model)).c(wrapper);
    }

    @Override
    public final p getPrimaryConditionClause(Manga model) {
        p i = p.A();
        // Existence checks, updates and deletes all key on the manga_id string.
        i.a(manga_id.a(model.manga_id));
        return i;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Manga`(`time`,`manga_id`,`title`,`cover`,`type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Manga` SET `time`=?,`manga_id`=?,`title`=?,`cover`=?,`type`=? WHERE `manga_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Manga` WHERE `manga_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // manga_id is a TEXT primary key, so saving another Manga with the same id targets the
        // same row.
        return "CREATE TABLE IF NOT EXISTS `Manga`(`time` INTEGER, `manga_id` TEXT, `title` TEXT, `cover` TEXT, `type` TEXT, PRIMARY KEY(`manga_id`))";
    }

    @Override
    public final Manga newInstance() {
        return new Manga();
    }
}
