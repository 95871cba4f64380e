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
     * Uses the same progress condition as queryCompletedChaptersPageDesc and getLastSavedChapter.
     */
    public static long countCompletedChapters()
    {
        return SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.lessThan(100))
                .count();
    }

    /**
     * offset works as the page size: offset 20 with page 2 skips 40 rows.
     */
    public static AsyncQuery<Manga> queryMangaPage(int offset, int page)
    {
        Where<Manga> where = SQLite.select().from(Manga.class)
                .orderBy(Manga_Table.time.desc());

        where.limit(offset);
        where.offset(page * offset);

        return where.async();
    }

    /**
     * Pages hold 100 rows and page counts from zero, so page 3 starts at row 300.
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

    public static AsyncQuery<Chapter> queryCompletedChaptersPageDesc(int page)
    {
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
        // Deletes every Manga row because no condition is applied.
        SQLite.delete().from(Manga.class).execute();
    }

    /**
     * Same filter and order as queryCompletedChaptersPageDesc, but returns only the first row.
     */
    public static Chapter getLastSavedChapter()
    {
        Where<Chapter> where = SQLite.select()
                .from(Chapter.class)
                .where(Chapter_Table.progress.lessThan(100));
        where.orderBy(Chapter_Table.timeSaved.asc());

        return where.querySingle();
    }

}
