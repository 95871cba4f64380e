/*
 * Downloads the chapters that DownloadService hands it, one at a time. download stores the chapter
 * and goes straight to the pages if a link is known; otherwise it asks the API for one, and onData
 * saves the link and select values and then takes the same path. downloadChapter scrapes the page
 * list, and downloadPages fetches each image, saves progress and updates a notification keyed by
 * the chapter's rowid. When every page is done it can bundle the images into a zip or PDF. An API
 * refusal or error stops the whole service through DownloadService.stop.
 */
package com.ixvitra.manga.spectrum.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.loader.ApiLoaderCallback;
import com.ixvitra.manga.spectrum.endpoints.RequestType;
import com.ixvitra.manga.spectrum.utils.api.service.ApiService;
import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DownloadResponse;

import eventbus.EventBus;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance handles every chapter in a service run. The current chapter lives in a field, so
 * download calls must not overlap.
 */
class ChapterDownloader implements ApiLoaderCallback<DownloadResponse> {
    private ApiLoader<DownloadResponse> request;
    private Context context;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    private Chapter chapter;

    ChapterDownloader() {
        this.context = App.getInstance().getApplicationContext();
        // The loader gets this object as its callback: getType and createCall describe the
        // request, and the result comes back to onData or onError.
        request = new ApiLoader<>(this);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single builder is shared across chapters. The title and text are reset for each chapter
        // in downloadChapter.
        notificationBuilder = new Notification.Builder(context);

        // Notification channels exist only from Android O on, so the builder is tied to a
        // low-importance "default" channel only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "default";
            NotificationChannel notificationChannel = new NotificationChannel(channel, "downloads", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channel);
        }
    }

    private void downloadPages(ArrayList<PageImageFile> files) {
        int len = files.size();
        for (int i = 0; i < len; i++) {
            PageImageFile file = files.get(i);
            int pageNumber = i + 1;
            // Integer division truncates, so with 20 pages page 5 gives 25, and with 3 pages page
            // 1 gives 33. With a saved progress of 50 out of 20 pages, pages 1 to 10 are skipped
            // because 10*100/20 = 50 <= 50. A progress of 0 skips nothing.
            int currentPercent = (pageNumber * 100) / len;
            // Checked before every page. The chapter is dropped if the service has stopped or its
            // rowid matches the one set through setCancelledRowId.
            if (!DownloadService.isRunning() || DownloadService.isCancelledRowId(chapter.rowid)) {
                notificationManager.cancel(chapter.rowid);
                return;
            }
            // skip pages already covered by the saved progress
            if (chapter.progress > 0 && currentPercent <= chapter.progress)
                continue;
            // A failed page cancels the notification and returns before any archive is built. The
            // stored progress keeps the last page that succeeded.
            if (file.download(chapter.rowid)) {
                chapter.progress = currentPercent;
                chapter.update();
                // The bar counts pages, while the stored progress is a percent.
                notificationBuilder.setProgress(len, pageNumber, false);
                notificationManager.notify(chapter.rowid, notificationBuilder.build());
            } else {
                notificationManager.cancel(chapter.rowid);
                return;
            }
        }

        // saveAs 1 builds a zip and 2 builds a PDF. Any other value leaves the loose images in the
        // chapter directory.
        if (App.getInstance().saveAs == 1) {
            PageImageFile.buildZip(files);
        } else if (App.getInstance().saveAs == 2) {
            PageImageFile.buildPdf(files);
        }

        // Posting with the same rowid replaces the progress notification, and setProgress(0, 0,
        // false) removes the bar.
        notificationBuilder.setContentTitle(chapter.getFileName())
                .setContentText(context.getString(R.string.completed))
                .setProgress(0, 0, false);
        notificationManager.notify(chapter.rowid, notificationBuilder.build());
    }

    private void downloadChapter() {
        // If the download directory can't be prepared or there is still no link, the method
        // returns and nothing is shown.
        if (App.getInstance().prepareDownloadDir() && chapter.hasDownloadLink()) {
            notificationBuilder.setContentTitle(context.getString(R.string.downloading_chapter, chapter.getFileName()))
                    .setContentText(null)
                    .setSmallIcon(R.drawable.ic_stat_notification_icon);
            // select is a class name used to find the page selector on the chapter page, and the
            // relative path names the chapter's own directory.
            ArrayList<PageImageFile> pages = PageImageFile.fetchPageList(chapter.link, chapter.select, chapter.getRelativePath());
            downloadPages(pages);
        }
    }

    @Override
    public RequestType getType() {
        return RequestType.download;
    }

    @Override
    public Call<ApiResponse<DownloadResponse>> createCall(ApiService api, HashMap<String, Object> params) {
        return api.download(params);
    }

    void download(Chapter chapter) {
        this.chapter = chapter;
        // The params are set before the running check, so any API request carries this chapter's
        // ids.
        request.addParam("rowid", this.chapter.rowid);
        request.addParam("manga_id", this.chapter.manga_id);
        // When the service is stopped or this rowid is cancelled, the chapter is left untouched
        // and the service loop tests isRunning again.
        if (DownloadService.isRunning() && !DownloadService.isCancelledRowId(this.chapter.rowid)) {
            // The link comes back through onData, which then calls downloadChapter itself.
            if (!this.chapter.hasDownloadLink()) request.load(false);
            else downloadChapter();
        }
    }

    @Override
    public void onData(DownloadResponse data) {
        // The new link and select are saved with chapter.update, so a later call for this chapter
        // skips the API.
        if (data.download) {
            data.dpts.makeGlobal();
            chapter.select = data.select;
            chapter.link = data.link;
            chapter.update();
            downloadChapter();
        } else {
            DownloadService.stop();
            // If the network is down the event is "network_down". Otherwise it is "no_dpts" when
            // dpts is zero, then "verify_user" when the user isn't verified, else an empty string.
            EventBus.send(App.isNetworkConnected() ? data.dpts.zero() ? "no_dpts" : !data.verify ? "verify_user" : "" : "network_down");
        }
    }

    @Override
    public void onError() {
        // Any API error ends the whole run, not just this chapter.
        DownloadService.stop();
    }
}
