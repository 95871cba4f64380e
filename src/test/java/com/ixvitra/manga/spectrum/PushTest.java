/*
 * Feeds remote messages straight into MyFirebaseMessagingService and inspects what it posts
 * through Robolectric's shadow of the NotificationManager. receive builds a fresh service per
 * message and returns every notification posted so far. opens extracts the intent that tapping a
 * notification would launch.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {

    static NotificationManager notifications() {
        return (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static List<Notification> receive(String title, Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(title, "body"), data));
        return shadowOf(notifications()).getAllNotifications();
    }

    static Intent opens(Notification notification) {
        // A content PendingIntent can carry a stack of intents, and the last saved one is the
        // activity that ends up on top, so that is the one checked.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void mangaMessageNotifiesAndOpensThatManga() {
        // A message without a title falls back to the app name, and manga_id routes the tap to
        // MangaActivity with the same id.
        List<Notification> posted = receive(null, Collections.singletonMap("manga_id", "3"));
        assertEquals(1, posted.size());
        assertEquals(App.getContext().getString(R.string.app_name),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = opens(posted.get(0));
        assertEquals(MangaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("manga_id"));

        posted = receive("New chapter", Collections.singletonMap("manga_id", "4"));
        assertEquals("New chapter", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("4", opens(posted.get(0)).getStringExtra("manga_id"));
    }

    @Test
    public void messagesWithoutMangaRouteToMainOrReset() {
        List<Notification> posted = receive("Hello", Collections.emptyMap());
        assertEquals(MainActivity.class.getName(), opens(posted.get(0)).getComponent().getClassName());

        // Clears earlier notifications so the isEmpty checks below see only what the next messages
        // post.
        notifications().cancelAll();

        ShellTest.signUp("pushed");
        String token = App.getPushToken();
        // A logout message posts nothing and resets the session; the test waits for a non-empty
        // push token that differs from the signed-up one.
        assertTrue(receive("Bye", Collections.singletonMap("logout", "1")).isEmpty());
        waitFor(() -> !App.isLoggedOut() && !App.getPushToken().isEmpty());
        assertFalse(token.equals(App.getPushToken()));
        // A data key the service does not route also posts nothing.
        assertTrue(receive("Other", Collections.singletonMap("other", "1")).isEmpty());

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // onNewToken stores the given token as the app's push token.
        service.onNewToken("fresh-token");
        assertEquals("fresh-token", App.getPushToken());
    }
}
