/*
 * Drives the account settings screen under Robolectric. Each test signs up and opens the screen
 * through openAccount, taps views and answers confirmation dialogs. It then checks the views, the
 * profile the server returns through me(), toasts and started activities.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.ChangePasswordActivity;
import com.ixvitra.manga.spectrum.activities.settings.DeleteAccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.EditProfileActivity;
import com.ixvitra.manga.spectrum.activities.settings.VerifyAccountActivity;
import com.ixvitra.manga.spectrum.data.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountSettingsTest extends AccountTestBase {

    @Test
    public void privacySwitchesAskAndSendAndBackReturnsTheUser() {
        AccountActivity a = openAccount("dave");
        click(a, R.id.downloads);
        // After cancelling, the downloads switch must read unchecked, and the server must still
        // hold private_downloads as false.
        press(waitForDialog(R.string.pref_downloads_summary), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(((CompoundButton) a.findViewById(R.id.downloads)).isChecked());

        click(a, R.id.favorites);
        press(waitForDialog(R.string.pref_favorites_summary), AlertDialog.BUTTON_POSITIVE);
        // Waiting for the dialog to close before calling me() lets the profile read see the saved
        // favorites value.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(me().private_favorites);
        assertTrue(((CompoundButton) a.findViewById(R.id.favorites)).isChecked());
        assertFalse(me().private_downloads);

        a.onBackPressed();
        // Back sets EditProfileActivity.requestCode as the result code, and the result intent
        // carries the updated User under "user".
        assertEquals(EditProfileActivity.requestCode, shadowOf(a).getResultCode());
        User user = (User) shadowOf(a).getResultIntent().getSerializableExtra("user");
        assertTrue(user.private_favorites);
        assertFalse(user.private_downloads);
    }

    @Test
    public void linksOpenTheirScreens() {
        AccountActivity a = openAccount("dave");
        click(a, R.id.edit);
        // started() empties the record of launches, so each check sees only what the click just
        // before it opened.
        assertNotNull(started(a, EditProfileActivity.class));
        click(a, R.id.change);
        assertNotNull(started(a, ChangePasswordActivity.class));
        click(a, R.id.delete);
        assertNotNull(started(a, DeleteAccountActivity.class));
        click(a, R.id.verify);
        assertNotNull(started(a, VerifyAccountActivity.class));

        // A result with verify set to true marks the account verified, so the next tap on verify
        // opens nothing and shows a toast instead.
        shadowOf(a).receiveResult(new Intent(a, VerifyAccountActivity.class), VerifyAccountActivity.requestCode,
                new Intent().putExtra("verify", true));
        click(a, R.id.verify);
        assertNull(started(a, VerifyAccountActivity.class));
        assertEquals(text(R.string.account_verified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksAndResets() {
        AccountActivity a = openAccount("dave");
        String session = App.getPushToken();
        click(a, R.id.logout);
        press(waitForDialog(R.string.confirm_logout), AlertDialog.BUTTON_NEGATIVE);
        // openAccount already called logout, so isLoggedOut is true here, and cancelling must
        // leave it unchanged.
        assertTrue(App.isLoggedOut());

        click(a, R.id.logout);
        press(waitForDialog(R.string.confirm_logout), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !App.isLoggedOut() && !App.getPushToken().isEmpty());
        // A confirmed logout must leave a new push token, different from the one read before.
        assertNotEquals(session, App.getPushToken());
        waitFor(() -> started(a, MainActivity.class) != null);
    }
}
