/*
 * Covers browsing from the main screen: the home tab's rows and links, the history row filled
 * after a manga is opened, and the directory tab's index picker. It also checks the directory's
 * page loads, including one that fails and is asked for again after the activity is rebuilt.
 * tabContent finds a tab's fragment by tag and the content in that fragment's container. It
 * returns null until the content's view exists, so tests can poll it with waitFor. Started
 * activities are only recorded by Robolectric, so the tests read the intents and build the screens
 * themselves when they need them.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvitra.manga.spectrum.activities.GenreActivity;
import com.ixvitra.manga.spectrum.activities.NewMangaActivity;
import com.ixvitra.manga.spectrum.activities.RecentChaptersActivity;
import com.ixvitra.manga.spectrum.activities.TopMangaActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.main.sections.DirectoryFragment;
import com.ixvitra.manga.spectrum.activities.main.sections.HomeFragment;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.request.MangaListRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubserver.StubServer;

public class BrowseTest extends AppTestBase {

    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab fragments are committed on the main looper, so startMain polls until the home
        // content fragment exists and has a view.
        waitFor(() -> tabContent(controller.get(), "home") instanceof HomeFragment);
        return controller;
    }

    /** The fragment shown in a main tab, once its view exists. */
    static Fragment tabContent(MainActivity activity, String tag) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Each step returns null when its part is not there yet, so a poll that starts before the
        // fragments exist does not fail.
        Fragment content = tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.container);
        return content == null || content.getView() == null ? null : content;
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFillsItsRowsAndOpensItsSections() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        View home = tabContent(main, "home").getView();
        // The large progress bar is hidden once home's data has arrived. Only then are the rows
        // counted.
        waitFor(() -> home.findViewById(R.id.progressBarLarge).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.nestedscrollview).getVisibility());
        int[] rows = {R.id.trending, R.id.new_list, R.id.binge, R.id.surprise, R.id.random1, R.id.random2, R.id.random3};
        for (int id : rows) assertTrue(list(home, id).getAdapter().getItemCount() > 0);
        assertEquals(10, list(home, R.id.trending).getAdapter().getItemCount());
        assertEquals(5, list(home, R.id.binge).getAdapter().getItemCount());
        RecyclerView recent = list(home, R.id.recent_list);
        // Counting children counts the laid-out rows of the recent list, not the adapter's items.
        assertEquals(9, recent.getChildCount());
        assertEquals(View.VISIBLE, recent.getChildAt(0).findViewById(R.id.x).getVisibility());
        RecyclerView top = list(home, R.id.top_list);
        // The first five rows of the top list are captioned with their rank, "1" to "5".
        for (int i = 0; i < 5; i++) assertEquals(String.valueOf(i + 1), text(top.getChildAt(i), R.id.caption));
        String genre1 = text(home, R.id.genre1);
        // All three genre links have text, and the first two differ.
        assertTrue(genre1.length() > 0 && !genre1.equals(text(home, R.id.genre2)) && text(home, R.id.genre3).length() > 0);

        // The history row fills from the local history when home resumes after a manga was opened.
        assertEquals(0, list(home, R.id.history_list).getAdapter().getItemCount());
        // The title is read before the tap, so it can be matched against the history row later.
        String opened = text(list(home, R.id.trending).getChildAt(0), R.id.title);
        list(home, R.id.trending).getChildAt(0).performClick();
        // Robolectric only records the started intent. The test builds the manga screen from that
        // intent and waits for its data before home is paused and resumed.
        MangaActivity manga = Robolectric.buildActivity(MangaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> manga.adapter.getDataCount() > 0);
        controller.pause().resume();
        waitFor(() -> list(home, R.id.history_list).getChildCount() == 1);
        assertEquals(opened, text(list(home, R.id.history_list).getChildAt(0), R.id.title));

        Class<?>[] screens = {NewMangaActivity.class, RecentChaptersActivity.class, TopMangaActivity.class, GenreActivity.class};
        int[] links = {R.id.news, R.id.recent, R.id.top, R.id.genre1};
        // getNextStartedActivity takes each intent off the recorded list, so each check sees only
        // the intent its own click started.
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The first genre intent was already consumed by the loop, so the link is tapped again to
        // read the genre it carries.
        home.findViewById(R.id.genre1).performClick();
        assertEquals(genre1, ((Genre) shadowOf(main).getNextStartedActivity().getSerializableExtra("genre")).genre);

        // The history link opens the queue tab on its browsed page.
        home.findViewById(R.id.history).performClick();
        waitFor(() -> tabContent(main, "queue") != null);
        ViewPager pager = tabContent(main, "queue").getView().findViewById(R.id.swipe_container);
        // Page 2 of the queue tab's pager is the one the history link is expected to open.
        waitFor(() -> pager.getCurrentItem() == 2);
    }

    @Test
    public void directoryLoadsOnlyThePickedIndex() {
        MainActivity main = startMain().get();
        main.selectTab(1);
        waitFor(() -> tabContent(main, "directory") instanceof DirectoryFragment);
        Fragment directory = tabContent(main, "directory");
        View root = directory.getView();
        RecyclerView indexes = list(root, R.id.indexes);
        waitFor(() -> indexes.getChildCount() > 0);
        // One index row is shown for each string in the indexes array.
        assertEquals(main.getResources().getStringArray(R.array.indexes).length, indexes.getAdapter().getItemCount());

        // With no index nothing is asked for, and the grid can't be hidden.
        MangaListRequest.MangaListAllRequest request = ViewModelProviders.of(directory).get(MangaListRequest.MangaListAllRequest.class);
        // The menu item toggles the index list. With no index picked, it leaves the list visible
        // and starts no load.
        shadowOf(main).clickMenuItem(R.id.bookmark_list);
        waitFor(() -> true);
        assertEquals(View.VISIBLE, indexes.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.progressBarLarge).getVisibility());
        assertTrue(!request.getLoader().isLoading() && request.getResult().getValue() == null);

        View b = indexes.getChildAt(2);
        assertEquals("B", text(b, R.id.title));
        // Picking an index hides the list at once and titles the screen with that index's letter,
        // before its page arrives.
        b.performClick();
        assertEquals(View.GONE, indexes.getVisibility());
        assertEquals("Directory: B", text(root, R.id.title));
        RecyclerView manga = list(root, R.id.recycler);
        waitFor(() -> manga.getChildCount() == 1);
        assertEquals("Blue Orchard", text(manga.getChildAt(0), R.id.title));

        // Another index picked while a page loads drops that load, with no error.
        shadowOf(main).clickMenuItem(R.id.bookmark_list);
        // Picking C and then D with no wait between them leaves C's page loading when D is picked.
        // Only D's single title may show, and no error toast may appear.
        indexes.getChildAt(3).performClick();
        shadowOf(main).clickMenuItem(R.id.bookmark_list);
        indexes.getChildAt(4).performClick();
        assertEquals("Directory: D", text(root, R.id.title));
        waitFor(() -> manga.getChildCount() == 1 && text(manga.getChildAt(0), R.id.title).equals("Drifting Cloud Bakery"));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.generic_error)));

        // Once an index is picked, the menu item toggles the list between shown and hidden.
        shadowOf(main).clickMenuItem(R.id.bookmark_list);
        assertEquals(View.VISIBLE, indexes.getVisibility());
        shadowOf(main).clickMenuItem(R.id.bookmark_list);
        assertEquals(View.GONE, indexes.getVisibility());
    }

    @Test
    public void directoryAsksForAFailedPageAgain() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        main.selectTab(1);
        waitFor(() -> tabContent(main, "directory") instanceof DirectoryFragment);
        RecyclerView indexes = list(tabContent(main, "directory").getView(), R.id.indexes);
        waitFor(() -> indexes.getChildCount() > 0);
        // The port is kept so that a server restarted on it answers at the base URL already set in
        // the system property.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        // With the server stopped, the request for B's first page fails and an error toast is
        // shown.
        indexes.getChildAt(2).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.generic_error)));

        // Back on line, the turned screen loads B's first page again.
        server = StubServer.start(port);
        // recreate destroys and rebuilds the activity as a configuration change does. The picked
        // index B is kept across it, and its first page is asked for again.
        MainActivity turned = controller.recreate().get();
        waitFor(() -> tabContent(turned, "directory") != null);
        RecyclerView manga = list(tabContent(turned, "directory").getView(), R.id.recycler);
        waitFor(() -> manga.getChildCount() == 1);
        assertEquals("Blue Orchard", text(manga.getChildAt(0), R.id.title));
    }
}
