/*
 * Runs the download service as the queue tab's start item launches it and checks what it leaves
 * behind. That covers image folders, or a zip or pdf by the setting, chapter progress in storage,
 * notifications, dialogs and the queue's pages. queue taps chapter rows on a manga screen, and
 * start clicks the menu item and builds the service from the recorded intent. end waits until the
 * service stops itself and then destroys it. Each test gets mounted external storage with write
 * permission, set after the base class starts the server. The stop and cancel test holds the
 * server's state object, so the service stays mid-chapter while the user acts.
 */
package com.ixvitra.manga.spectrum;

import static com.ixvitra.manga.spectrum.MangaScreenTest.*;
import static com.ixvitra.manga.spectrum.QueueTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.services.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

/** The download service, run from the queue tab's menu. */
public class DownloadServiceTest extends AppTestBase {

    @Before
    public void deviceState() {
        // Without mounted storage and write permission the service would have nowhere to put the
        // pages.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the given chapter rows of a manga, in order. */
    private static void queue(String mangaId, int... positions) {
        MangaActivity manga = open(mangaId);
        for (int position : positions) rows(manga).getChildAt(position).performClick();
        manga.finish();
    }

    /** Start from the menu; the system then starts the service. */
    private static ServiceController<DownloadService> start(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_start);
        // Robolectric records the start but does not run the service, so it is built from that
        // intent and given one start command with start id 1.
        return Robolectric.buildService(DownloadService.class, shadowOf(main).getNextStartedService())
                .create().startCommand(0, 1);
    }

    /** Waits for the run to end on its own, then the system destroys the service. */
    private static void end(ServiceController<DownloadService> service) {
        // The run has ended once the service has stopped itself. Destroying it and idling once
        // lets its last callbacks reach the screen.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        waitFor(() -> true);
    }

    private static File chapterDir(String manga, String chapter) {
        // Downloads go in a folder per manga and then a folder per chapter, for example "Crimson
        // Academy/Crimson Academy vol.1 ch.1 - Entrance" under the download directory.
        return new File(App.getInstance().getDownloadDir(), manga + "/" + manga + " " + chapter);
    }

    private static int progress(int rowid) {
        return stored(rowid).progress;
    }

    /** Keeps the extras of every notification as posted, in order (the builder reuses one object). */
    @Implements(NotificationManager.class)
    public static class PostedNotifications extends ShadowNotificationManager {
        /**
         * A copy-on-write list can be added to from any thread while the test iterates it.
         */
        static final List<Bundle> posted = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void notify(int id, Notification notification) {
            posted.add(new Bundle(notification.extras));
            // The base shadow still records the notification, so getNotification keeps working
            // with this shadow in place.
            super.notify(id, notification);
        }
    }

    @Test
    @Config(shadows = PostedNotifications.class)
    public void downloadsOldestFirstAsImagesUntilPointsRunOut() {
        signIn(server, "reader", true);
        queue("3", 4, 3, 2, 1, 0);
        queue("1", 3, 2, 1, 0);
        queue("6", 3, 2);
        MainActivity main = queueTab().get();
        end(start(main));
        // The run ends when the points are spent, and the user is told so in the no_dpts dialog.
        assertEquals(str(R.string.no_dpts), dialogMessage());
        assertFalse(DownloadService.isRunning());

        for (String page : new String[]{"01.jpeg", "02.jpeg", "03.jpeg"}) {
            assertTrue(new File(chapterDir("Crimson Academy", "vol.1 ch.1 - Entrance"), page).length() > 0);
            assertTrue(new File(chapterDir("Fox Fire Road", "vol.1 ch.1 - First Letter"), page).length() > 0);
        }
        // Two chapters finished with their pages on disk. The next one, row 19, stays at 0 with no
        // folder, so the run stopped between chapters.
        assertEquals(100, progress(8));
        assertEquals(100, progress(18));
        assertEquals(0, progress(19));
        assertFalse(chapterDir("Fox Fire Road", "vol.1 ch.2 - Toll").exists());
        Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        // The notification left under id 8 reads Completed.
        assertEquals(str(R.string.completed), done.extras.getString(Notification.EXTRA_TEXT));
        // A chapter's progress reads no "Completed" left from the one before it.
        for (Bundle n : PostedNotifications.posted)
            assertEquals(n.getInt(Notification.EXTRA_PROGRESS_MAX) > 0 ? null : str(R.string.completed),
                    n.getString(Notification.EXTRA_TEXT));

        RecyclerView pending = page(main, 0);
        // The unfinished chapter stays on the pending page. The completed page lists ten chapters
        // with the most recent download first.
        assertArrayEquals(new String[]{"Fox Fire Road vol.1 ch.2 - Toll"}, titles(pending));
        RecyclerView completed = page(main, 1);
        waitFor(() -> completed.getChildCount() == 10);
        assertEquals("Fox Fire Road vol.1 ch.1 - First Letter", titles(completed)[0]);
        assertEquals("Crimson Academy vol.1 ch.1 - Entrance", titles(completed)[9]);
    }

    @Test
    public void keepsAZipOrAPdfByTheMoreSetting() throws Exception {
        signIn(server, "reader", true);
        MainActivity main = queueTab().get();
        // Tab 3 holds the zip and pdf choices. Picking zip before queueing makes the run pack the
        // chapter.
        main.selectTab(3);
        waitFor(() -> main.findViewById(R.id.zip) != null);
        main.findViewById(R.id.zip).performClick();
        queue("2", 2);
        main.selectTab(2);
        end(start(main));
        File dir = chapterDir("Blue Orchard", "ch.1 - Blossom");
        // The image folder is gone and a zip beside it holds the chapter's three pages.
        assertFalse(dir.exists());
        try (ZipFile zip = new ZipFile(new File(dir.getParentFile(), dir.getName() + ".zip"))) {
            assertEquals(3, zip.size());
            assertNotNull(zip.getEntry("02.jpeg"));
        }

        main.selectTab(3);
        main.findViewById(R.id.pdf).performClick();
        queue("2", 1);
        main.selectTab(2);
        end(start(main));
        dir = chapterDir("Blue Orchard", "ch.2 - Graft");
        assertFalse(dir.exists());
        byte[] pdf = Files.readAllBytes(new File(dir.getParentFile(), dir.getName() + ".pdf").toPath());
        // A pdf file begins with the bytes "%PDF", which is enough to show the chapter was written
        // as a pdf.
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
    }

    @Test
    public void refusalsAndNoNetworkStopTheService() {
        signIn(server, "reader", false);
        queue("4", 1);
        MainActivity main = queueTab().get();
        end(start(main));
        // The run stops on the verify_error dialog with the chapter untouched. The negative answer
        // dismisses the dialog before the next run.
        assertEquals(str(R.string.verify_error), dialogMessage());
        assertEquals(0, progress(13));
        answer(AlertDialog.BUTTON_NEGATIVE);

        // With no active network the run ends with the network_down toast, and the chapter stays
        // queued.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ServiceController<DownloadService> service = start(main);
        end(service);
        assertTrue(ShadowToast.showedToast(str(R.string.network_down)));
        assertFalse(DownloadService.isRunning());
        assertTrue(stored(13).queued());
    }

    @Test
    public void stopAndCancelTakeEffectBeforeTheNextPage() {
        signIn(server, "reader", true);
        queue("7", 1, 0);
        // The first chapter was left a third done, as a stopped run leaves it.
        Chapter first = stored(22);
        // Progress of 33 is saved to storage, as a stopped run would leave it.
        first.progress = 33;
        first.update();
        MainActivity main = queueTab().get();
        RecyclerView pending = page(main, 0);
        waitFor(() -> pending.getChildCount() == 2);
        File firstDir = chapterDir("Glass Garden", "ch.1 - Seed");

        // The stand-in holds its answers for the first chapter while the user stops the queue.
        Object serverState = ReflectionHelpers.getField(server, "state");
        ServiceController<DownloadService> service;
        // While this monitor is held, the wait polls until a downloader thread sits in a socket
        // call. The stop or cancel therefore lands in the middle of the chapter.
        synchronized (serverState) {
            service = start(main);
            waitFor(DownloadServiceTest::downloaderWaits);
            shadowOf(main).clickMenuItem(R.id.action_stop);
        }
        end(service);
        // After the stop, the chapter keeps its link and its 33, no further page is written, and
        // the next chapter is not started.
        assertFalse(stored(22).link.isEmpty());
        assertEquals(33, progress(22));
        assertFalse(new File(firstDir, "02.jpeg").exists());
        assertEquals(0, progress(23));

        // Again, while the user cancels the chapter a third done: the next one follows.
        synchronized (serverState) {
            service = start(main);
            waitFor(DownloadServiceTest::downloaderWaits);
            // Selecting the first pending row, trashing it and confirming cancels the chapter that
            // is a third done.
            pending.getChildAt(0).performClick();
            shadowOf(main).clickMenuItem(R.id.action_trash);
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        end(service);
        // The cancelled chapter's row is deleted with no page written, the next chapter finishes,
        // and the pending page ends empty.
        assertNull(stored(22));
        assertFalse(new File(firstDir, "02.jpeg").exists());
        assertEquals(100, progress(23));
        assertEquals(0, pending.getChildCount());
    }

    /** Whether the service's downloader waits on the network. */
    private static boolean downloaderWaits() {
        // Each thread's stack is turned into one string. A downloader counts as waiting when its
        // stack names both ChapterDownloader and a Socket class.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String trace = Arrays.toString(stack);
            if (trace.contains("ChapterDownloader") && trace.contains("Socket")) return true;
        }
        return false;
    }
}
