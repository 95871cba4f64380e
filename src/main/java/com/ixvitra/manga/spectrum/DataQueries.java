package com.ixvitra.manga.spectrum;

import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Chapter_Table;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.Manga_Table;

import d.f.a.a.f.a.a.a_2;
import d.f.a.a.f.a.s;
import d.f.a.a.f.a.v;

public class DataQueries
{

    /**
     * Uses the same progress condition as queryCompletedChaptersPageDesc and getLastSavedChapter.
     */
    public static long countCompletedChapters()
    {
        return s.a(new a_2[0])
                .a(Chapter.class)
                .a(Chapter_Table.progress.c(100))
                .b();
    }

    /**
     * offset works as the page size: offset 20 with page 2 skips 40 rows.
     */
    public static d.f.a.a.f.c.a_2<Manga> queryMangaPage(int offset, int page)
    {
        v<Manga> where = s.a(new a_2[0]).a(Manga.class)
                .a(Manga_Table.time.b());

        where.a(offset);
        where.b(page * offset);

        return where.e();
    }

    /**
     * Pages hold 100 rows and page counts from zero, so page 3 starts at row 300.
     */
    public static d.f.a.a.f.c.a_2<Chapter> queryCompletedChaptersPage(int page)
    {
        v<Chapter> where = s.a(new a_2[0])
                .a(Chapter.class)
                .a(Chapter_Table.progress.b(100));
        where.a(Chapter_Table.timeSaved.b());
        where.a(100);
        where.b(page * 100);

        return where.e();
    }

    public static d.f.a.a.f.c.a_2<Chapter> queryCompletedChaptersPageDesc(int page)
    {
        v<Chapter> where = s.a(new a_2[0])
                .a(Chapter.class)
                .a(Chapter_Table.progress.c(100));
        where.a(Chapter_Table.timeSaved.a());
        where.a(100);
        where.b(page * 100);

        return where.e();
    }

    public static void clearMangaTable()
    {
        // Deletes every Manga row because no condition is applied.
        s.a().a(Manga.class).c();
    }

    /**
     * Same filter and order as queryCompletedChaptersPageDesc, but returns only the first row.
     */
    public static Chapter getLastSavedChapter()
    {
        v<Chapter> where = s.a(new a_2[0])
                .a(Chapter.class)
                .a(Chapter_Table.progress.c(100));
        where.a(Chapter_Table.timeSaved.a());

        return where.g();
    }

}
