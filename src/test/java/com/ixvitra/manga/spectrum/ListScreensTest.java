/*
 * Exercises the list screens built on RefreshListActivity: opening each with its intent extras,
 * reading the rows it bound, loading the next page at the scroll end, and pull to refresh. open
 * returns only once the loading predicate is false, meaning both the large first-page progress bar
 * and the swipe spinner are idle; the tests reuse that predicate after each later load. titles
 * reads only the rows laid out as children, so it reflects what is on screen rather than the
 * adapter's whole data. pullToRefresh calls the layout's refresh listener through reflection
 * because Robolectric performs no swipe gesture. The tests also cover the empty message, a failed
 * refresh, and the queued state of recent-chapter rows.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixvitra.manga.spectrum.activities.GenreActivity;
import com.ixvitra.manga.spectrum.activities.MangakaActivity;
import com.ixvitra.manga.spectrum.activities.NewMangaActivity;
import com.ixvitra.manga.spectrum.activities.RecentChaptersActivity;
import com.ixvitra.manga.spectrum.activities.TopMangaActivity;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.activities.manga.OtherWorksActivity;
import com.ixvitra.manga.spectrum.activities.manga.RecommendedActivity;
import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.data.Mangaka;
import com.ixvitra.manga.spectrum.request.MangaListRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends AppTestBase {

    /** Opens a list screen and waits until its first page ended loading. */
    static <A extends RefreshListActivity<?, ?, ?>> A open(Class<A> type, Intent intent) {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> !loading(a));
        return a;
    }

    /**
     * Either the first-page bar being visible or the swipe spinner running counts as still
     * loading.
     */
    static boolean loading(RefreshListActivity<?, ?, ?> a) {
        return a.findViewById(R.id.progressBarLarge).getVisibility() == View.VISIBLE || a.getSwipeRefresh().isRefreshing();
    }

    static String titles(RefreshListActivity<?, ?, ?> a) {
        StringBuilder b = new StringBuilder();
        RecyclerView list = a.getRecyclerView();
        // Each title is followed by ';', trailing one included, so two rows titled A and B give
        // "A;B;" and startsWith checks the order of the leading rows.
        for (int i = 0; i < list.getChildCount(); i++) b.append(BrowseTest.text(list.getChildAt(i), R.id.title)).append(';');
        return b.toString();
    }

    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private mListener field; if the library renames it, getDeclaredField throws
        // NoSuchFieldException and the test fails there.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static int icon(ImageButton button) {
        // Returns the resource id the button's drawable was created from, so icons compare
        // directly with R.drawable ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listScreensShowTheirOwnRows() {
        Gson gson = new Gson();
        NewMangaActivity news = open(NewMangaActivity.class, new Intent());
        // The new-manga screen binds 12 rows and titles itself with the section_new string.
        assertEquals(12, news.adapter.getDataCount());
        assertEquals(news.getString(R.string.section_new), news.getSupportActionBar().getTitle());
        assertTrue(titles(news).startsWith("Juniper Street;"));

        TopMangaActivity top = open(TopMangaActivity.class, new Intent());
        assertTrue(titles(top).startsWith("Crimson Academy;Fox Fire Road;"));
        assertEquals("2", BrowseTest.text(top.getRecyclerView().getChildAt(1), R.id.caption));

        // Gson accepts the unquoted keys and single quotes here and builds the Serializable extras
        // that the genre and mangaka screens read.
        Genre horror = gson.fromJson("{genre_id:'5',genre:'Horror',description:'Things in the dark'}", Genre.class);
        GenreActivity genre = open(GenreActivity.class, new Intent().putExtra("genre", horror));
        assertEquals("Horror", genre.getSupportActionBar().getTitle());
        // The genre's description is shown as the first child of the header container, above the
        // rows.
        assertEquals("Things in the dark", ((TextView) genre.getHeaderContainer().getChildAt(0)).getText().toString());
        assertEquals("Echoes of the Deep;Hollow Crown;7 Days of Rain;", titles(genre));

        Mangaka author = gson.fromJson("{mangaka_id:'1',name:'Rin Aoki'}", Mangaka.class);
        MangakaActivity mangaka = open(MangakaActivity.class, new Intent().putExtra("mangaka", author));
        assertEquals("Rin Aoki", mangaka.getSupportActionBar().getTitle());
        assertEquals("Ashen Lantern;Fox Fire Road;Iron Sparrow;", titles(mangaka));

        assertEquals("Fox Fire Road;Iron Sparrow;", titles(open(OtherWorksActivity.class, new Intent().putExtra("manga_id", "1"))));
        RecommendedActivity recommended = open(RecommendedActivity.class, new Intent().putExtra("manga_id", "1"));
        // The recommendations for manga 1 leave out that manga itself, whose title MangaScreenTest
        // shows as Ashen Lantern.
        assertTrue(titles(recommended).startsWith("Fox Fire Road;") && !titles(recommended).contains("Ashen Lantern"));

        // The server has nothing: the empty message shows instead of rows.
        OtherWorksActivity none = open(OtherWorksActivity.class, new Intent().putExtra("manga_id", "404"));
        assertEquals(0, none.adapter.getDataCount());
        assertEquals(View.VISIBLE, none.getEmptyTextView().getVisibility());
        assertEquals(none.getString(R.string.empty), none.getEmptyTextView().getText().toString());
    }

    @Test
    public void listPagesAtItsEndWhileMoreAndRefreshesFromTheFirstPage() throws Exception {
        RecentChaptersActivity recent = open(RecentChaptersActivity.class, new Intent());
        MangaListRequest.LatestMangaRequest request = ViewModelProviders.of(recent).get(MangaListRequest.LatestMangaRequest.class);
        // The first page holds 20 rows; the visible progress view at the bottom shows that more
        // may follow, and the empty text stays hidden.
        assertEquals(20, recent.adapter.getDataCount());
        assertEquals(View.VISIBLE, recent.getProgressView().getVisibility());
        assertEquals(View.GONE, recent.getEmptyTextView().getVisibility());

        NestedScrollView scroll = recent.getScrollView();
        int end = scroll.getChildAt(0).getHeight();
        // Scrolling a quarter of the way starts no load; only reaching the end does.
        scroll.scrollTo(0, end / 4);
        assertFalse(request.getLoader().isLoading());
        scroll.scrollTo(0, end);
        waitFor(() -> recent.getProgressView().getVisibility() == View.GONE);
        // 36 chapters and the ad slot a free user sees after the 20th row.
        assertEquals(37, recent.adapter.getDataCount());
        // After the last page the request reports no more pages.
        assertFalse(request.getMore());
        // With no more pages, reaching the end again asks for nothing.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertFalse(request.getLoader().isLoading());

        scroll.scrollTo(0, 0);
        pullToRefresh(recent.getSwipeRefresh());
        assertTrue(recent.getSwipeRefresh().isRefreshing());
        waitFor(() -> !loading(recent));
        // A refresh starts again from the first page: 20 rows, and more pages are expected again.
        assertEquals(20, recent.adapter.getDataCount());
        assertTrue(request.getMore());

        // A failed load ends the spinner with an error and keeps the rows.
        server.stop();
        // With the server stopped, the refresh request fails.
        pullToRefresh(recent.getSwipeRefresh());
        waitFor(() -> !loading(recent));
        assertEquals(recent.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
        assertEquals(20, recent.adapter.getDataCount());
    }

    @Test
    public void recentChapterRowsShowTheirQueuedState() {
        // Queueing chapters needs an account, so one is signed up first.
        ShellTest.signUp("reader");
        RecentChaptersActivity recent = open(RecentChaptersActivity.class, new Intent());
        // The row's x button starts as add and turns into cancel once its chapter is queued.
        ImageButton first = recent.getRecyclerView().getChildAt(0).findViewById(R.id.x);
        assertEquals(R.drawable.add, icon(first));
        first.performClick();
        assertEquals(R.drawable.cancel, icon(first));

        // Rows bound afresh show the chapter already queued.
        RecentChaptersActivity again = open(RecentChaptersActivity.class, new Intent());
        ViewGroup list = again.getRecyclerView();
        // Only the first row's chapter was queued, so the second row still shows add.
        assertEquals(R.drawable.cancel, icon(list.getChildAt(0).findViewById(R.id.x)));
        assertEquals(R.drawable.add, icon(list.getChildAt(1).findViewById(R.id.x)));
    }
}
