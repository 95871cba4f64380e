/*
 * Covers the queue tab's pending, completed and browsed pages in MainActivity, and the queue menu
 * that starts and stops DownloadService. queueTab opens the main screen on tab 2 and pager finds
 * its HomePagerFragment. page selects a tab and returns that page's RecyclerView, which the tests
 * read through titles. Chapters are queued by clicking rows on a MangaActivity, and download
 * progress is set by editing the stored Chapter rows directly.
 */
package com.ixvitra.manga.spectrum;

import static com.ixvitra.manga.spectrum.MangaScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.main.tabs.HomePagerFragment;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.services.DownloadService;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Jobs 28 and 29: the pending and completed queues and the browsed tab. */
public class QueueTest extends AppTestBase {

    /** The main screen on its queue tab. */
    static ActivityController<MainActivity> queueTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // selectTab(2) is issued only once the home fragment exists, and the method returns only
        // after the queue pager can be found.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        main.selectTab(2);
        waitFor(() -> pager(main) != null);
        return controller;
    }

    static HomePagerFragment pager(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("queue");
        // Null until the queue tab's host fragment exists, which queueTab waits for.
        return tab == null ? null : (HomePagerFragment) tab.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Shows the pager's tab at position (pending 0, completed 1, browsed 2) and gives its list. */
    static RecyclerView page(MainActivity main, int position) {
        HomePagerFragment pager = pager(main);
        // Selects through the tab, then reads the child fragment at the same index, so it depends
        // on the pager's child fragments being listed in position order.
        pager.getTabLayout().getTabAt(position).select();
        waitFor(() -> true);
        return pager.getChildFragmentManager().getFragments().get(position).getView().findViewById(R.id.recycler);
    }

    static String[] titles(RecyclerView list) {
        // Only laid-out children are read, so the array holds what is on screen, not every adapter
        // item.
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = text(list.getChildAt(i), R.id.title);
        return titles;
    }

    static MenuItem item(MainActivity main, int id) {
        return shadowOf(main).getOptionsMenu().findItem(id);
    }

    @Test
    public void queuesFollowEventsSelectAndTrash() {
        signIn(server, "reader", false);
        MangaActivity manga = open("3");
        // Rows 4 and 2 of manga 3 are queued first and show in pending as ch.1 then ch.3; row 0 of
        // the chapter list is the newest chapter, vol.2 ch.5.
        rows(manga).getChildAt(4).performClick();
        rows(manga).getChildAt(2).performClick();
        MainActivity main = queueTab().get();
        RecyclerView pending = page(main, 0);
        waitFor(() -> pending.getChildCount() == 2);
        assertArrayEquals(new String[]{"Crimson Academy vol.1 ch.1 - Entrance", "Crimson Academy vol.1 ch.3 - Rivals"}, titles(pending));

        rows(manga).getChildAt(0).performClick(); // queued while the queue tab shows
        // The new chapter appears live as the third row without reopening the tab.
        waitFor(() -> pending.getChildCount() == 3);
        assertEquals("Crimson Academy vol.2 ch.5 - Finals", titles(pending)[2]);
        // Progress and completion stored the way the download service stores them.
        Chapter first = stored(8);
        first.progress = 33;
        first.update();
        waitFor(() -> text(pending.getChildAt(0), R.id.progress).equals("33%"));
        pending.getChildAt(2).performClick(); // the selection moves up as the rows above it go
        first.progress = 100;
        first.update();
        Chapter second = stored(10);
        second.progress = 100;
        second.update();
        // Setting chapters 8 and 10 to 100 moves both out of pending and leaves one row. The
        // selected ch.5 row keeps its highlight at its new index 0.
        waitFor(() -> pending.getChildCount() == 1);
        assertEquals(ViewUtils.primaryDarkColor, ((ColorDrawable) pending.getChildAt(0).getBackground()).getColor());
        // Clicking the selected row again clears the selection before the next chapter is queued.
        pending.getChildAt(0).performClick();

        rows(manga).getChildAt(3).performClick();
        waitFor(() -> pending.getChildCount() == 2);
        View row = pending.getChildAt(0);
        // A click selects the row, giving it the dark background and a visible x mark; a second
        // click hides the mark again.
        row.performClick();
        assertEquals(ViewUtils.primaryDarkColor, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.x).getVisibility());
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.x).getVisibility());
        pending.getChildAt(1).performClick();
        // With a row selected, trash asks trash_ongoing_selected_message and removes only that
        // chapter, whose stored row 9 is then gone.
        shadowOf(main).clickMenuItem(R.id.action_trash);
        assertEquals(str(R.string.trash_ongoing_selected_message), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"Crimson Academy vol.2 ch.5 - Finals"}, titles(pending));
        assertNull(stored(9));
        // With nothing selected, trash asks trash_ongoing_message, empties pending and deletes
        // stored row 12 too.
        shadowOf(main).clickMenuItem(R.id.action_trash);
        assertEquals(str(R.string.trash_ongoing_message), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, pending.getChildCount());
        assertNull(stored(12));

        RecyclerView completed = page(main, 1);
        waitFor(() -> completed.getChildCount() == 2);
        // Completed lists ch.3 before ch.1, the reverse of their pending order. Trashing here also
        // removes the stored rows, as chapter 8 shows.
        assertArrayEquals(new String[]{"Crimson Academy vol.1 ch.3 - Rivals", "Crimson Academy vol.1 ch.1 - Entrance"}, titles(completed));
        shadowOf(main).clickMenuItem(R.id.action_trash);
        assertEquals(str(R.string.trash_completed), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, completed.getChildCount());
        assertNull(stored(8));
    }

    @Test
    public void queueMenuStartsAndStopsTheService() {
        MainActivity main = queueTab().get();
        shadowOf(main).clickMenuItem(R.id.action_start);
        // Signed out, both start and stop only answer with must_login.
        assertEquals(str(R.string.must_login), dialogMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        shadowOf(main).clickMenuItem(R.id.action_stop);
        assertEquals(str(R.string.must_login), dialogMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);

        signIn(server, "reader", false);
        shadowOf(main).clickMenuItem(R.id.action_start);
        assertEquals(str(R.string.write_permission), dialogMessage());
        // Without write permission, start asks for it and starts no service.
        assertNull(shadowOf(main).getNextStartedService());
        answer(AlertDialog.BUTTON_NEGATIVE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).clickMenuItem(R.id.action_start);
        // Robolectric only records the start, so the test builds the service from that intent and
        // runs onStartCommand itself; the menu then swaps start for stop.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> item(main, R.id.action_stop).isVisible());
        assertFalse(item(main, R.id.action_start).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_stop);
        // Stop turns DownloadService.isRunning() false at once, but the menu shows start again
        // only after the service is destroyed.
        assertFalse(DownloadService.isRunning());
        service.destroy();
        waitFor(() -> item(main, R.id.action_start).isVisible());
        assertFalse(item(main, R.id.action_stop).isVisible());
    }

    @Test
    public void browsedTabListsNewestFirstReloadsAndClears() {
        open("1");
        open("2");
        ActivityController<MainActivity> controller = queueTab();
        MainActivity main = controller.get();
        RecyclerView history = main.getSupportFragmentManager().findFragmentByTag("home").getView()
                .findViewById(R.id.history_list);
        // Opening mangas 1 and 2 put two entries into the home tab's history list.
        assertEquals(2, history.getAdapter().getItemCount());
        RecyclerView browsed = page(main, 2);
        waitFor(() -> browsed.getChildCount() == 2);
        // Browsed lists the newest first: manga 2, then manga 1.
        assertArrayEquals(new String[]{"Blue Orchard", "Ashen Lantern"}, titles(browsed));
        open("3");
        // Pausing and resuming reloads the page, which picks up manga 3 at the top.
        controller.pause().resume();
        waitFor(() -> browsed.getChildCount() == 3);
        assertEquals("Crimson Academy", titles(browsed)[0]);

        shadowOf(main).clickMenuItem(R.id.action_trash);
        assertEquals(str(R.string.clear_browsed), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, browsed.getChildCount());
        // Clearing browsed deletes the stored Manga rows as well, checked with a fresh Manga whose
        // id is 3, and it empties the home history.
        Manga any = new Manga();
        any.manga_id = "3";
        assertFalse(any.exists());
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
