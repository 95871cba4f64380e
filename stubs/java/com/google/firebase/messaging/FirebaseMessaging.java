// Stand-in for Firebase Cloud Messaging topics (a push service): the subscribed topics are kept on the device.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    // Same file and key FirebaseInstanceId clears when the id is deleted.
    private static final String PREFS = "firebase_stand_in";
    private static final String TOPICS = "topics";

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        change(topic, true);
    }

    public void unsubscribeFromTopic(String topic) {
        change(topic, false);
    }

    private synchronized void change(String topic, boolean add) {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet(TOPICS, new HashSet<>()));
        if (add) topics.add(topic);
        else topics.remove(topic);
        prefs.edit().putStringSet(TOPICS, topics).apply();
    }
}
