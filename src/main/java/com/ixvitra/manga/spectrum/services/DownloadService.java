/*
 * An IntentService that works through pending chapters on its worker thread, reusing one
 * ChapterDownloader for all of them. The static running and cancelledRowId flags are shared with
 * ChapterDownloader and PageImageFile, which poll them between pages and between bytes.
 * onStartCommand sets running, and stop or onDestroy clear it, so clearing it makes those loops
 * give up. Start and stop are reported on the EventBus.
 */
package com.ixvitra.manga.spectrum.services;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.DataQueries;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;

import eventbus.EventBus;

public class DownloadService extends IntentService {

    /**
     * Only one cancelled rowid is held at a time; a new call replaces the previous one.
     */
    private static int cancelledRowId;
    private static volatile boolean running;

    public static void setCancelledRowId(int cancelledRowId) {
        DownloadService.cancelledRowId = cancelledRowId;
    }

    public static void startIfNotRunning(Activity activity) {
        // The service is started only when the ActivityManager doesn't already list it and storage
        // permission is granted. Without permission a write-permission dialog is shown instead.
        if (!isServiceRunning(activity)) {
            if (App.getInstance().hasStoragePermission()) {
                activity.startService(new Intent(activity, DownloadService.class));
            } else DialogUtils.showWritePermissionDialog(activity);
        }
    }

    public static boolean isRunning() {
        return running;
    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Asking for Integer.MAX_VALUE entries lists every running service, and each is
            // matched by class name.
            for (ActivityManager.RunningServiceInfo rs : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (DownloadService.class.getName().equals(rs.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isCancelledRowId(int rowid) {
        return cancelledRowId == rowid;
    }

    public DownloadService() {
        super("DownloadsService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        EventBus.send("service_stopped");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ChapterDownloader chapterDownloader = new ChapterDownloader();
        // The pending count is checked before each fetch, and the loop ends once the service is
        // stopped or nothing is left.
        while (isRunning() && DataQueries.countPendingChapters() > 0) {
            chapterDownloader.download(DataQueries.getOldestPendingChapter());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // running is set before super.onStartCommand queues the intent, so onHandleIntent sees it
        // as true.
        running = true;
        EventBus.send("service_start");
        return super.onStartCommand(intent, flags, startId);
    }
}
