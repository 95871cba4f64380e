/*
 * Drives the sign-up screen under Robolectric, reaching it through the login screen's sign-up
 * button. One test registers and follows the account into the main screen. One walks the local
 * field checks in the order they fire. One takes a name and an email first and then tries to reuse
 * them.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.activities.user.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AccountTestBase {

    private SignUpActivity openSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click starts SignUpActivity, and the next line builds it from the intent that click
        // recorded, so it gets whatever the login screen put in.
        click(login, R.id.sign_up);
        return Robolectric.buildActivity(SignUpActivity.class, started(login, SignUpActivity.class)).setup().get();
    }

    private static void fill(SignUpActivity a, String username, String email, String password, String repeat) {
        type(a, R.id.username, username);
        type(a, R.id.email, email);
        type(a, R.id.password, password);
        type(a, R.id.repeat_password, repeat);
    }

    @Test
    public void signUpShowsDialogAndSignsIn() {
        SignUpActivity a = openSignUp();
        fill(a, "carol", "carol@example.com", "password1", "password1");
        ((SwitchCompat) a.findViewById(R.id.terms)).setChecked(true);
        click(a, R.id.sign_up);
        waitForDialog(R.string.register_succes);
        waitFor(App::isLoggedOut);
        waitForPoints();
        assertTrue(started(a, MainActivity.class) != null);
    }

    @Test
    public void eachLocalCheckHasItsToastAndIcons() {
        SignUpActivity a = openSignUp();
        // All four fields fail at once, yet only the first check, the username, gets a toast: one
        // toast in all, while every field is marked.
        fill(a, "ab", "bad", "short", "short");
        click(a, R.id.sign_up);
        assertEquals(text(R.string.username_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(warned(a, R.id.username) && warned(a, R.id.email) && warned(a, R.id.password) && warned(a, R.id.repeat_password));

        // Fixing one field per round moves the toast to the next check and clears that field's
        // mark: username, email, password, match, terms.
        type(a, R.id.username, "bob");
        click(a, R.id.sign_up);
        assertEquals(text(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(warned(a, R.id.username));

        type(a, R.id.email, "bob@example.com");
        click(a, R.id.sign_up);
        assertEquals(text(R.string.password_info), ShadowToast.getTextOfLatestToast());
        assertFalse(warned(a, R.id.email));

        // Each password passes alone but they differ, so the match check marks both.
        fill(a, "bob", "bob@example.com", "password1", "password2");
        click(a, R.id.sign_up);
        assertEquals(text(R.string.cpassword_error), ShadowToast.getTextOfLatestToast());
        assertTrue(warned(a, R.id.password) && warned(a, R.id.repeat_password));

        type(a, R.id.repeat_password, "password1");
        click(a, R.id.sign_up);
        assertEquals(text(R.string.accept_terms), ShadowToast.getTextOfLatestToast());
        assertFalse(warned(a, R.id.password) || warned(a, R.id.repeat_password));
        // Every round stopped locally, so the server got no mail.
        assertTrue(server.mails().isEmpty());
    }

    @Test
    public void takenUsernameOrEmailIsMarked() {
        register("alice");
        SignUpActivity a = openSignUp();
        ((SwitchCompat) a.findViewById(R.id.terms)).setChecked(true);
        // "Alice" differs from the taken "alice" only in case, and the test expects it refused
        // while the new email stays unmarked.
        fill(a, "Alice", "other@example.com", "password1", "password1");
        click(a, R.id.sign_up);
        waitForToast(R.string.username_invalid);
        assertTrue(warned(a, R.id.username));
        assertFalse(warned(a, R.id.email));

        // fill leaves the terms switch on, so this round reaches the server and fails on the email
        // alone.
        fill(a, "bob", "alice@example.com", "password1", "password1");
        click(a, R.id.sign_up);
        waitForToast(R.string.email_taken);
        assertTrue(warned(a, R.id.email));

        type(a, R.id.username, "alice");
        click(a, R.id.sign_up);
        waitForToast(R.string.username_email_taken);
        assertTrue(warned(a, R.id.username) && warned(a, R.id.email));
        // No attempt here signs in.
        assertFalse(App.isLoggedOut());
    }
}
