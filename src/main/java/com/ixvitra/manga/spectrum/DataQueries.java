/*
 * DBFlow query helpers for the Manga and Chapter tables. A chapter whose progress equals 100
 * counts as completed; anything below 100 counts as pending. The page methods use zero-based page
 * numbers and skip page times page size rows. They return AsyncQuery objects for the caller to
 * run, while the count, delete and single-row methods run at once.
 */
package com.ixvitra.manga.spectrum;

import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Chapter_Table;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.Manga_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;

public class DataQueries
{

    /**
     * Uses the same progress condition as queryPendingChaptersPage and getOldestPendingChapter.
     */
    public static long countPendingChapters()
    {
        // Counts in SQL without loading any rows.
        return SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.lessThan(100))
                .count();
    }

    /**
     * A page size of 20 with page 2 skips 40 rows.
     */
    public static AsyncQuery<Manga> queryMangaPage(int pageSize, int page)
    {
        // Newest manga first by time. Page 0 starts at the first row.
        Where<Manga> where = SQLite.select().from(Manga.class)
                .orderBy(Manga_Table.time.desc());

        where.limit(pageSize);
        where.offset(page * pageSize);

        return where.async();
    }

    /**
     * Completed chapters, most recently saved first, in fixed pages of 100; page 1 skips 100 rows.
     */
    public static AsyncQuery<Chapter> queryCompletedChaptersPage(int page)
    {
        Where<Chapter> where = SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.is(100));
        where.orderBy(Chapter_Table.timeSaved.desc());
        where.limit(100);
        where.offset(page * 100);

        return where.async();
    }

    public static AsyncQuery<Chapter> queryPendingChaptersPage(int page)
    {
        // Oldest saved first, so the chapter waiting longest comes first.
        Where<Chapter> where = SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.lessThan(100));
        where.orderBy(Chapter_Table.timeSaved.asc());
        where.limit(100);
        where.offset(page * 100);

        return where.async();
    }

    public static void clearMangaTable()
    {
        // Removes every Manga row; Chapter rows are left alone.
        SQLite.delete().from(Manga.class).execute();
    }

    /**
     * Same filter and order as queryPendingChaptersPage, but returns only the first row.
     */
    public static Chapter getOldestPendingChapter()
    {
        Where<Chapter> where = SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.lessThan(100));
        where.orderBy(Chapter_Table.timeSaved.asc());

        // querySingle returns null when no pending chapter exists.
        return where.querySingle();
    }

}
