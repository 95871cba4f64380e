/*
 * Application subclass whose static helpers all go through the instance saved in onCreate, so none
 * of them can run before onCreate. User settings live in the "USER_DATA" preferences, and the
 * fields saveAs and firstTime are reloaded after every write. A push token is fetched from
 * Firebase at start; when it arrives, syncRemoteData may start a DptsLoader. InitTask wipes the
 * user's preferences, Chapter rows and Firebase instance ID, posts a fresh Dpts, and then fetches
 * a new token. The shared dpts LiveData carries the current Dpts object to the rest of the app.
 */
package com.ixvitra.manga.spectrum;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Dpts;
import com.ixvitra.manga.spectrum.loader.DptsLoader;
import com.ixvitra.manga.spectrum.utils.helpers.AdHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import eventbus.EventBus;

public class App extends Application {

    /**
     * PrettyTime turns a timestamp into relative wording such as "3 minutes ago"; one shared
     * instance serves every formatDate call.
     */
    private static final org.ocpsoft.prettytime.PrettyTime dateFormatter = new org.ocpsoft.prettytime.PrettyTime();
    /**
     * Seeded with a new Dpts in onCreate on the main thread; InitTask replaces it with postValue
     * because it runs on a background thread.
     */
    private static MutableLiveData<Dpts> dpts = new MutableLiveData<>();
    private static String pushToken;
    public int saveAs;
    private boolean firstTime;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Assigned first thing in onCreate; every static helper dereferences it and would throw a
     * NullPointerException before that.
     */
    private static App instance;

    public static String formatDate(long date){
        return dateFormatter.format(new Date(date));
    }

    public static void openUrlFromRes(int urlRes) {
        instance.openUrl(instance.getString(urlRes));
    }

    /**
     * Both versions must be positive, so the 0 that getVersionCode returns on lookup failure
     * suppresses the event. Example: installed 12 and remote 13 sends "check_must_update"; remote
     * 12 sends nothing.
     */
    public static void checkMustUpdate(int version, int code) {
        int current = instance.getVersionCode();

        if (current > 0 && version > 0 && version > current) {
            EventBus.send("check_must_update");
        }
    }

    /**
     * Subscribes every given topic plus "general", then calls logout(), which sets the "available"
     * flag to true and broadcasts "logout".
     */
    public static void subscribeTopics(String[] topics) {
        com.google.firebase.messaging.FirebaseMessaging app = com.google.firebase.messaging.FirebaseMessaging.getInstance();

        for (String topic : topics) app.subscribeToTopic(topic);

        app.subscribeToTopic("general");

        instance.logout();
    }

    public static boolean showMustLoginIfNeeded(Activity activity) {
        // Returns true only when the dialog was shown, which happens when the "available" flag is
        // clear, that is, while no user is signed in.
        if (isLoggedOut()) return false;

        DialogUtils.showMustLoginDialog(activity);
        return true;
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static MutableLiveData<Dpts> getDpts() {
        return dpts;
    }

    public static App getInstance() {
        return instance;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static boolean isFirstTime() {
        return instance.firstTime;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network.
     */
    public static boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager)
                instance.getSystemService(CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo != null) {
                connected = networkInfo.isConnected();
            }
        }

        return connected;
    }

    /**
     * Reads premium from the current Dpts value, which onCreate sets before any activity starts.
     */
    public static boolean isFreeUser() {
        return !dpts.getValue().premium;
    }

    public static boolean isLoggedOut() {
        // True while a user is signed in: logout(), which login's subscribeTopics calls, sets this
        // flag and resetUserData clears it, so it reads false again after a reset.
        return instance.prefs.getBoolean("available", false);
    }

    /**
     * Runs only while the "available" flag is true; logout() sets it and the task's reset clears
     * it.
     */
    public static void startInitTask() {
        if (isLoggedOut()) {
            new InitTask().execute();
        }
    }

    /**
     * apply() updates the in-memory preferences at once, so loadPreferences sees the new values
     * straight away. Each write follows the same order: openEditor, a put, then applyEdits.
     */
    private void applyEdits() {
        editor.apply();
        loadPreferences();
    }

    /**
     * clear() drops every key, including "first_time". loadPreferences would then read firstTime
     * as its default true, so markFirstTimeDone writes false again.
     */
    private void resetUserData() {
        openEditor();
        editor.clear();
        applyEdits();
        markFirstTimeDone();
    }

    private void openEditor() {
        // A fresh editor is made for each write, and it must exist before any put call.
        editor = prefs.edit();
    }

    private void loadPreferences() {
        prefs = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        saveAs = prefs.getInt("save_as", 0);
        firstTime = prefs.getBoolean("first_time", true);
    }

    private void syncRemoteData() {
        // Starts the loader only while the "available" flag is true.
        if (isLoggedOut()) new DptsLoader().getLoader().loadAsync();
    }

    private void fetchPushToken() {
        // The listener runs after onCreate has loaded prefs, which syncRemoteData reads. If the
        // task fails or returns a null result, the token stays unchanged and no sync starts.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                com.google.firebase.iid.InstanceIdResult result = task.getResult();
                if (result != null) {
                    setPushToken(result.getToken());
                    syncRemoteData();
                }
            }
        });
    }

    private boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void setSaveAs(int format) {
        openEditor();
        editor.putInt("save_as", format);
        applyEdits();
    }

    public void openUrl(String url) {
        Intent request = new Intent(Intent.ACTION_VIEW);
        request.setData(Uri.parse(url));
        request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(request);
    }

    public boolean hasStoragePermission() {
        // Before Android M, permissions are granted at install time, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    public File getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
    }

    public int getVersionCode() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // From API 28 the long version code is cast to int. A failed lookup returns 0, which
            // checkMustUpdate treats as unknown.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                    (int) pi.getLongVersionCode() : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean prepareDownloadDir() {
        if (isStorageMounted()) {
            File directory = getDownloadDir();
            // Returns true if the folder already exists or mkdirs creates it; returns false when
            // storage is unmounted or creation fails.
            return directory.exists() || directory.mkdirs();
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The instance and the dpts value must be set before anything below can reach the static
        // helpers.
        instance = this;
        dpts.setValue(new Dpts());

        fetchPushToken();
        loadPreferences();
        EventBus.init(this);
        AdHelper.scheduleAdRefresh();
        FlowManager.init(new FlowConfig.Builder(this).build());
        Fresco.initialize(this);
    }

    public void markFirstTimeDone() {
        // Writes only while firstTime is still true, so repeated calls cost nothing.
        if (firstTime) {
            openEditor();
            editor.putBoolean("first_time", false);
            applyEdits();
        }
    }

    public void logout() {
        openEditor();
        // Sets the flag that isLoggedOut returns and that startInitTask and syncRemoteData test.
        editor.putBoolean("available", true);
        applyEdits();
        EventBus.send("logout");
    }

    public void openAppSettings() {
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settings);
    }

    /**
     * Static, so it keeps no outer reference and reaches App through instance.
     */
    private static class InitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // deleteInstanceId blocks and may throw IOException. If it does, the prefs and
                // Chapter rows are already gone, but the new Dpts is never posted.
                pushToken = "";
                instance.resetUserData();
                Delete.table(Chapter.class);
                FirebaseInstanceId.getInstance().deleteInstanceId();
                dpts.postValue(new Dpts());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the main thread. The new token's callback calls syncRemoteData, which loads
            // nothing because the reset cleared the "available" flag.
            instance.fetchPushToken();
            EventBus.send("logout");
        }

    }

}
