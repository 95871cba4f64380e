/*
 * Tests the manga screen and the screens it opens against the stub server. open starts
 * MangaActivity through its static start from a plain host activity and waits until both the manga
 * and its chapter rows are bound. signIn registers through RegisterRequest, then logs in on
 * LoginActivity, drops the main-screen restart that follows, and, if asked, verifies the account
 * with the code from the latest mail. dialogMessage and answer read and press the latest dialog,
 * and stored looks up a queued chapter in local storage by rowid. The tests use these helpers for
 * signed-out gating, the caution dialog, favouriting with topic subscription, chapter queueing,
 * details navigation, comment posting and the favourited-by list.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitra.manga.spectrum.activities.MangakaActivity;
import com.ixvitra.manga.spectrum.activities.manga.CommentsActivity;
import com.ixvitra.manga.spectrum.activities.manga.FavoritedByActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaDetailsActivity;
import com.ixvitra.manga.spectrum.activities.manga.OtherWorksActivity;
import com.ixvitra.manga.spectrum.activities.manga.RecommendedActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.Mangaka;
import com.ixvitra.manga.spectrum.request.RegisterRequest;
import com.ixvitra.manga.spectrum.request.ResetBaseRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import stubserver.StubServer;

/** Jobs 11-14: the manga screen, its details, comments and favourited-by screens. */
public class MangaScreenTest extends AppTestBase {

    /** Opens a manga the way the app does and waits for its chapter rows. */
    static MangaActivity open(String id) {
        // A bare host activity lets MangaActivity.start build its intent the way the app does; the
        // started intent is then used to build the screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        MangaActivity.start(host, id);
        MangaActivity activity = Robolectric.buildActivity(MangaActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The chapter rows can lag behind the manga field, so the wait checks both.
        waitFor(() -> activity.manga != null && rows(activity).getChildCount() > 0);
        return activity;
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window, including the toolbar.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Registers an account through the app's request, signs in on the login screen, verifies it if asked. */
    static void signIn(StubServer server, String name, boolean verify) {
        // Registration is sent only after the app holds a push token.
        waitFor(() -> App.getPushToken() != null);
        RegisterRequest register = new RegisterRequest();
        register.getLoader().addParam("username", name).addParam("email", name + "@mail.test")
                .addParam("password", "password1").addParam("cpassword", "password1").loadAsync();
        // A non-null result means the register request has returned.
        waitFor(() -> register.getResult().getValue() != null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("password1");
        login.findViewById(R.id.login).performClick();
        waitFor(App::isLoggedOut);
        // Signing in restarts the main screen (the logout event); that start is dropped here.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        if (verify) {
            ResetBaseRequest.VerifyRequest request = new ResetBaseRequest.VerifyRequest();
            String mail = server.mails().get(server.mails().size() - 1);
            // The verify code is the text after the mail's last space, so "a b c" yields "c".
            request.getLoader().addParam("code", mail.substring(mail.lastIndexOf(' ') + 1)).loadAsync();
            waitFor(() -> request.getResult().getValue() != null);
        }
    }

    /** The message of the dialog shown last, if it is still showing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null once the dialog is dismissed, so a test can tell that it closed.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : null;
    }

    static void answer(int button) {
        // A waitFor whose condition is already true is used only so that queued work runs before
        // the dialog is pressed and after its handler fires.
        waitFor(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    static String str(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }

    static Chapter stored(int rowid) {
        Chapter chapter = new Chapter();
        chapter.rowid = rowid;
        // Returns null when no row exists, so a null means the chapter is not queued.
        if (!chapter.exists()) return null;
        chapter.load();
        return chapter;
    }

    @Test
    public void showsMangaAndGatesActionsWhenSignedOut() {
        MangaActivity a = open("1");
        assertEquals("MANGA", text(a, R.id.type));
        assertEquals("Ashen Lantern", text(a, R.id.title));
        assertEquals("A lamplighter guards the last flame of a burnt city.", text(a, R.id.caption));
        assertEquals("Ongoing", text(a, R.id.caption2));
        assertEquals("0", text(a.findViewById(R.id.favorites), R.id.text));
        RecyclerView genres = a.findViewById(R.id.genres);
        assertEquals(2, genres.getChildCount());
        assertEquals("Action", ((TextView) genres.getChildAt(0)).getText().toString());
        RecyclerView list = rows(a);
        assertEquals(4, list.getChildCount());
        assertEquals("#4", text(list.getChildAt(0), R.id.title));
        assertEquals("vol.2 ch.4 - Cinder Gate", text(list.getChildAt(0), R.id.caption));
        assertEquals("#1", text(list.getChildAt(3), R.id.title));
        Manga browsed = new Manga();
        browsed.manga_id = "1";
        // Opening the manga stores it locally even when signed out.
        assertTrue(browsed.exists());

        // A signed-out chapter click asks for login and queues nothing.
        list.getChildAt(0).performClick();
        assertEquals(str(R.string.must_login), dialogMessage());
        assertNull(stored(4));
        answer(AlertDialog.BUTTON_NEGATIVE);
        a.findViewById(R.id.favorite).performClick();
        assertEquals(str(R.string.must_login), dialogMessage());
        // Accepting the login prompt opens LoginActivity.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_batch);
        assertEquals(str(R.string.must_login), dialogMessage());

        shadowOf(a).clickMenuItem(R.id.action_comments);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("manga_id"));
        shadowOf(a).clickMenuItem(R.id.action_favorites);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(FavoritedByActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("manga_id"));
        shadowOf(a).clickMenuItem(R.id.action_info);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("Ashen Lantern", ((Manga) next.getSerializableExtra("manga")).title);
    }

    @Test
    public void cautionShowsOnceAndNoClosesTheScreen() {
        MangaActivity a = open("5");
        // Manga 5 shows a caution dialog with its title formatted in.
        assertEquals(str(R.string.caution_message, "Echoes of the Deep"), dialogMessage());
        Dialog first = ShadowDialog.getLatestDialog();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        // Refreshing the screen shows no second caution, since the latest dialog is still the
        // first one.
        a.onRefresh(); // the pull to refresh
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertSame(first, ShadowDialog.getLatestDialog());

        // A new screen for the same manga shows the caution again, and declining it finishes the
        // screen.
        MangaActivity again = open("5");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void signedInFavouriteAndChapterQueue() {
        signIn(server, "reader", false);
        MangaActivity a = open("1");
        View favourite = a.findViewById(R.id.favorite);
        favourite.performClick();
        // The button stays disabled while the favourite request is in flight and is enabled again
        // when it returns.
        assertFalse(favourite.isEnabled());
        waitFor(favourite::isEnabled);
        assertTrue(a.manga.favorite);
        assertEquals("1", text(a.findViewById(R.id.favorites), R.id.text));
        // Favouriting subscribes to the push topic named after the manga id, and unfavouriting
        // removes it.
        assertTrue(topics().contains("1"));
        favourite.performClick();
        waitFor(favourite::isEnabled);
        assertFalse(a.manga.favorite);
        assertEquals("0", text(a.findViewById(R.id.favorites), R.id.text));
        assertFalse(topics().contains("1"));

        RecyclerView list = rows(a);
        // Clicking a chapter queues it: its x button appears and a stored row is created with zero
        // progress and the manga's title.
        list.getChildAt(1).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.x).getVisibility());
        Chapter chapter = stored(3);
        assertEquals(0, (int) chapter.progress);
        assertEquals("Ashen Lantern", chapter.manga);
        // The x button cancels only after the confirmation dialog, then deletes the stored row and
        // hides itself.
        list.getChildAt(1).findViewById(R.id.x).performClick();
        assertEquals(str(R.string.cancel_message), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(stored(3));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.x).getVisibility());
    }

    private static Set<String> topics() {
        // An empty default set lets contains work before any topic was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("firebase_stand_in", 0)
                .getStringSet("topics", java.util.Collections.emptySet());
    }

    @Test
    public void detailsShowTheMangaAndOpenAuthorsAndLists() {
        MangaActivity a = open("6");
        a.findViewById(R.id.info).performClick();
        MangaDetailsActivity d = Robolectric.buildActivity(MangaDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("A courier runs letters between spirit towns.", text(d, R.id.summary));
        assertEquals("Kitsunebi", text(d, R.id.alternate_titles));
        ViewGroup authors = d.findViewById(R.id.creators);
        // Two creators are listed, and each opens its mangaka screen with that mangaka as an
        // extra.
        assertEquals(2, authors.getChildCount());
        assertEquals("Hana Morimoto", ((TextView) authors.getChildAt(1)).getText().toString());
        authors.getChildAt(1).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(MangakaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hana Morimoto", ((Mangaka) next.getSerializableExtra("mangaka")).name);
        d.findViewById(R.id.recommendations).performClick();
        next = shadowOf(d).getNextStartedActivity();
        assertEquals(RecommendedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("manga_id"));
        d.findViewById(R.id.other_works).performClick();
        next = shadowOf(d).getNextStartedActivity();
        assertEquals(OtherWorksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("manga_id"));
    }

    @Test
    public void commentsFormPostsOnTopAndSendsNoBlankText() {
        MangaActivity a = open("2");
        a.findViewById(R.id.comments).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        View form = c.findViewById(R.id.comment_form);
        // Signed out, the comment menu item asks for login and the form stays hidden.
        shadowOf(c).clickMenuItem(R.id.comment);
        assertEquals(str(R.string.must_login), dialogMessage());
        assertEquals(View.GONE, form.getVisibility());
        c.finish();

        signIn(server, "reader", false);
        // The same intent is reused to build a fresh comments screen after signing in.
        CommentsActivity c2 = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        View form2 = c2.findViewById(R.id.comment_form);
        shadowOf(c2).clickMenuItem(R.id.comment);
        assertEquals(View.VISIBLE, form2.getVisibility());
        EditText field = c2.findViewById(R.id.comment_field);
        // A blank comment posts nothing, so the list stays empty and its empty text shows.
        field.setText("   ");
        c2.findViewById(R.id.comment_button).performClick();
        assertEquals(str(R.string.comments), c2.getSupportActionBar().getTitle());
        waitFor(() -> c2.getEmptyTextView().getVisibility() == View.VISIBLE);
        field.setText("First!");
        c2.findViewById(R.id.comment_button).performClick();
        RecyclerView list = rows(c2);
        // After a post the field is cleared and the empty text hides.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, c2.getEmptyTextView().getVisibility());
        assertEquals("", field.getText().toString());
        field.setText("Second");
        c2.findViewById(R.id.comment_button).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // The newest comment is shown at the top, under the poster's name.
        assertEquals("Second", text(list.getChildAt(0), R.id.caption));
        assertEquals("reader", text(list.getChildAt(0), R.id.title));
        shadowOf(c2).clickMenuItem(R.id.comment);
        // The menu item toggles the form, so a second click hides it again.
        assertEquals(View.GONE, form2.getVisibility());
    }

    @Test
    public void favouritedByListsUsersAndOpensProfiles() {
        signIn(server, "reader", false);
        MangaActivity a = open("3");
        // Favouriting first puts the signed-in user in the favourited-by list.
        a.findViewById(R.id.favorite).performClick();
        waitFor(() -> a.findViewById(R.id.favorite).isEnabled());
        a.findViewById(R.id.favorites).performClick();
        FavoritedByActivity f = Robolectric.buildActivity(FavoritedByActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> rows(f).getChildCount() == 1);
        assertEquals("reader", text(rows(f).getChildAt(0), R.id.title));
        rows(f).getChildAt(0).performClick();
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }
}
