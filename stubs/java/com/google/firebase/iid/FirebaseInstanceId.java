// Stand-in for Firebase Instance ID (a push service whose tokens come from Google's servers): the token is made and kept on the device.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    // FirebaseMessaging keeps its topics in the same file under TOPICS.
    private static final String PREFS = "firebase_stand_in";
    private static final String TOKEN = "token";
    private static final String TOPICS = "topics";

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The kept token, or a new random one when there is none (first use, or after deleteInstanceId()). */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN, token).commit();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }

    /** Deletes the id: its token and the topics subscribed with it. */
    public synchronized void deleteInstanceId() throws IOException {
        if (!prefs().edit().remove(TOKEN).remove(TOPICS).commit()) {
            throw new IOException("could not delete the instance id");
        }
    }
}
