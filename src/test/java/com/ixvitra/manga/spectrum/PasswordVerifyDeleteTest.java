/*
 * Drives the change-password, verify-account and delete-account screens end to end against the
 * test server that AccountTestBase supplies. Each test opens its screen by following a link on
 * gina's account screen, types into the form and triggers check. It then asserts on toasts,
 * dialogs, the mails the server recorded and whether the server still accepts a login. Codes and
 * tokens that must be valid are never written into the test; they are read from the latest mail
 * with lastMailWord.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.ChangePasswordActivity;
import com.ixvitra.manga.spectrum.activities.settings.DeleteAccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.VerifyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordVerifyDeleteTest extends AccountTestBase {

    /** Opens TYPE through the account settings' link LINK. */
    private <A extends Activity> A open(Class<A> type, int link) {
        AccountActivity account = openAccount("gina");
        click(account, link);
        // Robolectric only records the intent the account screen started. started fetches it for
        // TYPE and the activity is built from it, so the screen under test gets exactly the extras
        // the link supplied.
        return Robolectric.buildActivity(type, started(account, type)).setup().get();
    }

    private static void passwords(Activity a, String old, String password, String repeat) {
        type(a, R.id.old_password, old);
        type(a, R.id.new_password, password);
        type(a, R.id.repeat_password, repeat);
    }

    private boolean canLogin(String password) {
        // Sends gina's name and the given password to the server's login endpoint and returns the
        // reply's available flag. The tests use it to show which password the server currently
        // holds.
        return post("login", "username", "gina", "password", password).get("available").getAsBoolean();
    }

    @Test
    public void changePasswordWithTheMailedOne() {
        ChangePasswordActivity a = open(ChangePasswordActivity.class, R.id.change);
        click(a, R.id.reset);
        press(waitForDialog(R.string.reset_password_message), AlertDialog.BUTTON_POSITIVE);
        press(waitForDialog(R.string.reset_login_success), AlertDialog.BUTTON_POSITIVE);
        // Index 1 is the second recorded mail, so one mail already comes before the reset mail.
        // Its last word is then typed as the old password.
        assertTrue(server.mails().get(1).startsWith("to=gina@example.com user=gina password reset"));
        passwords(a, lastMailWord(), "password2", "password2");
        check(a);
        waitForToast(R.string.password_changed);
        assertTrue(a.isFinishing());
        assertTrue(canLogin("password2"));
    }

    @Test
    public void changePasswordChecks() {
        ChangePasswordActivity a = open(ChangePasswordActivity.class, R.id.change);
        // With every field wrong, only the old-password field is flagged and no toast appears, so
        // an empty old password is reported before the new ones are looked at.
        passwords(a, "", "short", "other");
        check(a);
        assertTrue(warned(a, R.id.old_password));
        assertFalse(warned(a, R.id.new_password) || warned(a, R.id.repeat_password));
        assertEquals(0, ShadowToast.shownToastCount());

        type(a, R.id.old_password, "password1");
        check(a);
        // Once the old password is filled, the short new password gives the password_info toast
        // and flags both new fields but not the old one.
        assertEquals(text(R.string.password_info), ShadowToast.getTextOfLatestToast());
        assertTrue(warned(a, R.id.new_password) && warned(a, R.id.repeat_password) && !warned(a, R.id.old_password));

        passwords(a, "password1", "password2", "password3");
        check(a);
        // Differing new and repeat values give cpassword_error instead.
        assertEquals(text(R.string.cpassword_error), ShadowToast.getTextOfLatestToast());

        // A well-formed form with a wrong old password reaches the server. The reply produces
        // old_password_error, the screen stays open and password1 still logs in.
        passwords(a, "wrong-one", "password2", "password2");
        check(a);
        waitForToast(R.string.old_password_error);
        assertTrue(warned(a, R.id.old_password));
        assertFalse(a.isFinishing());
        assertTrue(canLogin("password1"));
    }

    @Test
    public void verifyWithTheMailedCode() {
        VerifyAccountActivity a = open(VerifyAccountActivity.class, R.id.verify);
        // Checking with no code gives a toast and sends nothing.
        check(a);
        assertEquals(text(R.string.enter_verify_code), ShadowToast.getTextOfLatestToast());

        // A made-up code is rejected with the verify_failed dialog, and the screen stays open.
        type(a, R.id.veridy_code, "000000");
        check(a);
        press(waitForDialog(R.string.verify_failed), AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());

        click(a, R.id.resend);
        press(waitForDialog(R.string.resend_verify_mail_message), AlertDialog.BUTTON_POSITIVE);
        press(waitForDialog(R.string.resend_verify_success), AlertDialog.BUTTON_POSITIVE);
        // Two mails in total: the one sent before the resend and the resent one, whose last word
        // is the valid code typed next.
        assertEquals(2, server.mails().size());

        type(a, R.id.veridy_code, lastMailWord());
        check(a);
        AlertDialog done = waitForDialog(R.string.verify_success);
        // The result is set before the success dialog is dismissed: the result code equals
        // VerifyAccountActivity.requestCode and the verify extra is true. The screen finishes only
        // after the positive press.
        assertEquals(VerifyAccountActivity.requestCode, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("verify", false));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertTrue(me().verify);

        // Asking for another mail once the account is verified ends in the generic_error dialog.
        click(a, R.id.resend);
        press(waitForDialog(R.string.resend_verify_mail_message), AlertDialog.BUTTON_POSITIVE);
        waitForDialog(R.string.generic_error);
    }

    @Test
    public void deleteWithTheMailedTokenResetsTheApp() {
        DeleteAccountActivity a = open(DeleteAccountActivity.class, R.id.delete);
        // The push token before deletion, compared at the end to show that the app got a new one.
        String session = App.getPushToken();
        type(a, R.id.delete_token, "abc");
        check(a);
        // A token with no password yields password_invalid, so the password is checked before the
        // token.
        assertEquals(text(R.string.password_invalid), ShadowToast.getTextOfLatestToast());
        // A token of one space with a valid password gives enter_delete_token, so blank input
        // counts as no token.
        type(a, R.id.delete_token, " ");
        type(a, R.id.password, "password1");
        check(a);
        assertEquals(text(R.string.enter_delete_token), ShadowToast.getTextOfLatestToast());

        click(a, R.id.send);
        press(waitForDialog(R.string.delete_message), AlertDialog.BUTTON_POSITIVE);
        waitForDialog(R.string.delete_token_success);
        String token = lastMailWord();
        // The server catches a wrong token with invalid_token. Then the right token with a wrong
        // password gets password_invalid, and App.isLoggedOut() stays true as before.
        type(a, R.id.delete_token, "nottoken");
        check(a);
        waitForToast(R.string.invalid_token);
        type(a, R.id.delete_token, token);
        type(a, R.id.password, "password9");
        check(a);
        waitForToast(R.string.password_invalid);
        assertTrue(App.isLoggedOut());

        type(a, R.id.password, "password1");
        check(a);
        // Success shows as isLoggedOut turning false with a non-empty push token that differs from
        // the one saved at the start. MainActivity is then started, and the deleted account no
        // longer logs in.
        waitFor(() -> !App.isLoggedOut() && !App.getPushToken().isEmpty() && !session.equals(App.getPushToken()));
        waitFor(() -> started(a, MainActivity.class) != null);
        assertFalse(canLogin("password1"));
    }
}
