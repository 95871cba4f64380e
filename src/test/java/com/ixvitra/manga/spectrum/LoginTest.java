/*
 * Covers signing in, refused sign-ins, and password reset, starting from the main screen's menu as
 * a user would. Success is awaited through App.isLoggedOut. The test then checks the push topics
 * saved in shared preferences and the restart of the main screen with a cleared task, whose menu
 * then offers the account in place of login. The reset test reads the new password from the last
 * mailed word and signs in with it through the server.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.activities.user.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class LoginTest extends AccountTestBase {

    private LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The options menu is created asynchronously, so clicking its login item waits for it.
        waitFor(() -> shadowOf(main).getOptionsMenu() != null);
        shadowOf(main).clickMenuItem(R.id.action_login);
        return Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();
    }

    @Test
    public void rightPasswordSignsInAndRestartsMain() {
        register("alice");
        // Favouriting manga 3 before signing in lets the test check that login subscribes to that
        // manga's topic as well as "general".
        post("favorite", "manga_id", "3");
        LoginActivity login = openLogin();
        type(login, R.id.username, "alice");
        type(login, R.id.password, "password1");
        click(login, R.id.login);
        waitFor(App::isLoggedOut);
        waitForPoints();
        Set<String> topics = App.getContext().getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE)
                .getStringSet("topics", null);
        assertTrue(topics.contains("3") && topics.contains("general"));
        Intent restart = started(login, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK drops the signed-out main screen, so back does not return to
        // it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitFor(() -> shadowOf(main).getOptionsMenu() != null);
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_account).isVisible());
        assertFalse(menu.findItem(R.id.action_login).isVisible());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        register("alice");
        LoginActivity login = openLogin();
        type(login, R.id.username, "alice");
        // A password of spaces counts as empty and is refused on the device, so the toast is read
        // without waiting.
        type(login, R.id.password, "   ");
        click(login, R.id.login);
        assertEquals(text(R.string.login_fields_empty_error), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "password2");
        click(login, R.id.login);
        // A wrong password is refused by the server, and no session change or restart follows.
        waitForToast(R.string.login_incorrect_error);
        assertFalse(App.isLoggedOut());
        assertNull(started(login, MainActivity.class));
    }

    @Test
    public void resetSendsUsernameAndShowsResult() {
        register("alice");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.reset);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                started(login, ResetPasswordActivity.class)).setup().get();
        check(reset);
        assertEquals(1, server.mails().size());

        type(reset, R.id.user, "nobody");
        check(reset);
        // An unknown user gets the generic error dialog; the positive button closes it before the
        // next try.
        press(waitForDialog(R.string.generic_error), AlertDialog.BUTTON_POSITIVE);

        // The spaces around the name are trimmed, so the reset mail reaches the matching account.
        type(reset, R.id.user, " alice ");
        check(reset);
        waitForDialog(R.string.reset_login_success);
        assertTrue(server.mails().get(1).startsWith("to=alice@example.com user=alice password reset"));
        // The last word of the reset mail is the new password, and the server accepts it for
        // login.
        assertTrue(post("login", "username", "alice", "password", lastMailWord()).get("available").getAsBoolean());
    }
}
