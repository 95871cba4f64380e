package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.data.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Account screens: accounts on the stand-in under the app's session, and the screens' answers. */
public abstract class AccountTestBase extends AppTestBase {

    /** Posts one call to the stand-in with the app's session (its push token), as its loader does. */
    protected JsonObject post(String func, String... keysAndValues) {
        waitFor(() -> App.getPushToken() != null && !App.getPushToken().isEmpty());
        JsonObject req = new JsonObject();
        req.addProperty("func", func);
        req.addProperty("uq", App.getPushToken());
        for (int i = 0; i < keysAndValues.length; i += 2) req.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("response");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up NAME with NAME@example.com and "password1". */
    protected void register(String name) {
        assertTrue(post("register", "username", name, "email", name + "@example.com",
                "password", "password1", "cpassword", "password1").get("registered").getAsBoolean());
    }

    /** Signs NAME up and in, and opens the account settings as the account menu does. */
    protected AccountActivity openAccount(String name) {
        register(name);
        App.getInstance().logout();
        Intent intent = new Intent(App.getContext(), AccountActivity.class).putExtra("user", me());
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    protected User me() {
        return new Gson().fromJson(post("profile").get("details"), User.class);
    }

    /** Waits for the app to show the signed-in account's points as the server counts them. */
    protected void waitForPoints() {
        String total = post("dpts").getAsJsonObject("dpts").get("total").getAsString();
        assertNotEquals("0", total);
        waitFor(() -> total.equals(App.getDpts().getValue().total));
    }

    /** The code, token or password the last mail carries. */
    protected String lastMailWord() {
        String mail = server.mails().get(server.mails().size() - 1);
        return mail.substring(mail.lastIndexOf(' ') + 1);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static boolean warned(Activity a, int id) {
        Drawable end = ((TextView) a.findViewById(id)).getCompoundDrawables()[2];
        return end != null && shadowOf(end).getCreatedFromResId() == R.drawable.warning;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's check item. */
    protected static void check(Activity a) {
        shadowOf(a).clickMenuItem(R.id.check);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(int res) {
        return App.getContext().getString(res);
    }

    protected static void waitForToast(int res) {
        waitFor(() -> text(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a showing alert with message RES. */
    protected static AlertDialog waitForDialog(int res) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d instanceof AlertDialog && d.isShowing() ? d.findViewById(android.R.id.message) : null;
            return message != null && text(res).contentEquals(message.getText());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empties the record of started activities, giving the latest of TYPE in it or null. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (found == null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found = i;
        return found;
    }
}
