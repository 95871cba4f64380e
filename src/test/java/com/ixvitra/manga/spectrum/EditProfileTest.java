/*
 * Drives the edit-profile form and its avatar picker under Robolectric against the base class's
 * stub server. Robolectric does not launch started activities, so each test builds the next screen
 * from the intent the previous one started and hands results back by hand. openEdit waits until
 * the server's profile data fills the form before any typing. returnResult may be called only
 * after the picker has finished, because it forwards the picker's result code and intent. The
 * saved state is then read back through me(), through the server's mail log, and through the user
 * extra the form returns on back.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.AvatarActivity;
import com.ixvitra.manga.spectrum.activities.settings.EditProfileActivity;
import com.ixvitra.manga.spectrum.data.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditProfileTest extends AccountTestBase {

    /** Opens edit profile from the account settings' link, and waits for the form to fill. */
    private EditProfileActivity openEdit() {
        // The edit activity is built from the intent the account screen started when its edit link
        // was clicked.
        AccountActivity account = openAccount("erin");
        click(account, R.id.edit);
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class,
                started(account, EditProfileActivity.class)).setup().get();
        // The email field fills only when the profile load returns, so waiting on it lets the
        // username assertion below see loaded data instead of racing the load.
        waitFor(() -> "erin@example.com".contentEquals(((TextView) a.findViewById(R.id.email)).getText()));
        assertEquals("erin", ((TextView) a.findViewById(R.id.username)).getText().toString());
        return a;
    }

    /** Opens the picker from the form's avatar button. */
    private static AvatarActivity openPicker(EditProfileActivity edit) {
        click(edit, R.id.change_avatar);
        return Robolectric.buildActivity(AvatarActivity.class, started(edit, AvatarActivity.class)).setup().get();
    }

    /**
     * Returns the item view for one picker tile, laying the list out first.
     */
    private static View tile(AvatarActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Measuring and laying out at a fixed 1080 by 4000 makes the RecyclerView create its view
        // holders; without a layout, findViewHolderForAdapterPosition returns null and the
        // dereference throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the tile's rounding border colour, which the picker uses to mark the selected tile:
     * accent for the chosen one, the plain border colour for the rest, as the first test checks.
     */
    private static int border(View tile) {
        SimpleDraweeView v = tile.findViewById(R.id.avatar);
        return ((GenericDraweeHierarchy) v.getHierarchy()).getRoundingParams().getBorderColor();
    }

    /** Hands the finished picker's result back to the form, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        // A picker that has not finished has no result yet, so this guards against delivering an
        // unset code and intent to the form.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    @Test
    public void pickDefaultAvatarAndRename() {
        EditProfileActivity edit = openEdit();
        AvatarActivity picker = openPicker(edit);
        // Eleven tiles in all; the other test clicks the last one, position 10, to start an image
        // pick.
        assertEquals(11, ((RecyclerView) picker.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.getEmptyTextView().getVisibility());
        assertEquals(text(R.string.choose_default_avatar), picker.getEmptyTextView().getText().toString());
        // With no tile chosen, done is refused with a toast and the picker stays open.
        click(picker, R.id.done);
        assertEquals(text(R.string.avatar_error), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Clicking 4 and then 2 checks that only the latest choice keeps the highlight.
        tile(picker, 4).performClick();
        tile(picker, 2).performClick();
        assertEquals(App.getContext().getColor(R.color.colorAccent), border(tile(picker, 2)));
        assertEquals(App.getContext().getColor(R.color.borderColor), border(tile(picker, 4)));
        click(picker, R.id.done);
        returnResult(picker, edit);

        type(edit, R.id.username, "erin2");
        check(edit);
        waitForToast(R.string.profile_edit_success);
        User user = me();
        assertEquals("erin2", user.username);
        // The chosen tile at position 2 is saved as default avatar "2".
        assertEquals("2", user.avatar_default);
        assertEquals(1, server.mails().size());

        // Backing out returns the updated user in the serializable "user" extra, so the caller
        // gets the new values without reloading.
        edit.onBackPressed();
        User back = (User) shadowOf(edit).getResultIntent().getSerializableExtra("user");
        assertEquals("erin2", back.username);
        assertEquals("2", back.avatar_default);
    }

    @Test
    public void cameraTilePicksAnImageSentAsBase64() throws IOException {
        EditProfileActivity edit = openEdit();
        AvatarActivity picker = openPicker(edit);
        // The last tile finishes the picker at once, and the form then starts an
        // ACTION_GET_CONTENT pick.
        tile(picker, 10).performClick();
        returnResult(picker, edit);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, crop.getAction());

        // An 8 by 8 JPEG is written to the cache dir so the form gets a readable file Uri, which
        // receiveResult feeds back as if the user had chosen it.
        File image = new File(App.getContext().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        check(edit);
        waitForToast(R.string.profile_edit_success);
        // The server stores the upload and the user's avatar becomes a URL under its avatars path.
        assertTrue(me().avatar.startsWith(server.baseUrl() + "avatars/"));
    }

    @Test
    public void usernameAndEmailAreCheckedAndANewEmailIsUnverified() {
        // A second account whose email and username the edits below collide with.
        register("frank");
        EditProfileActivity edit = openEdit();
        // "ab" is refused on the device: the toast is read at once, without waiting, and the field
        // is flagged.
        type(edit, R.id.username, "ab");
        check(edit);
        assertEquals(text(R.string.username_error), ShadowToast.getTextOfLatestToast());
        assertTrue(warned(edit, R.id.username));

        type(edit, R.id.username, "erin");
        // The email check runs only after the username passes, so the warning moves from the
        // username field to the email field.
        type(edit, R.id.email, "erin@");
        check(edit);
        assertEquals(text(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(warned(edit, R.id.email) && !warned(edit, R.id.username));

        // A taken email is caught by the server, so the toast arrives asynchronously.
        type(edit, R.id.email, "frank@example.com");
        check(edit);
        waitForToast(R.string.email_taken);

        type(edit, R.id.email, "erin@example.com");
        // Another account's username is refused by the server with username_invalid.
        type(edit, R.id.username, "frank");
        check(edit);
        waitForToast(R.string.username_invalid);

        type(edit, R.id.username, "erin");
        // A new, unused address: the form shows the email-change dialog and then the success
        // toast, the account loses its verified flag, and the third logged mail goes to the new
        // address.
        type(edit, R.id.email, "erin@example.org");
        check(edit);
        waitForDialog(R.string.email_change_message);
        waitForToast(R.string.profile_edit_success);
        assertFalse(me().verify);
        assertEquals("erin", me().username);
        assertTrue(server.mails().get(2).startsWith("to=erin@example.org"));
        edit.onBackPressed();
        // The user returned on back also carries the cleared verified flag.
        assertFalse(((User) shadowOf(edit).getResultIntent().getSerializableExtra("user")).verify);
    }
}
