/*
 * Models one downloadable chapter as a DBFlow row keyed by rowid, building its display strings
 * lazily from the chapter number, volume and title. A chapter counts as queued while its row
 * exists and its progress is below 100. saveOrDelete uses that to either save the chapter into the
 * queue or ask the user to cancel it. Each successful save, update or delete posts an EventBus
 * message so queue and list views can refresh. A delete also flags a running DownloadService when
 * the download has already started.
 */
package com.ixvitra.manga.spectrum.data;

import android.app.Activity;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.services.DownloadService;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

import eventbus.EventBus;

public class Chapter extends BaseModel implements Serializable
{

    public int rowid;

    public String title;
    public String manga;
    public String manga_id;
    public String chapter;

    public String no;
    public String vol;
    public String issue = "";
    public String created;
    public String fileName = "";
    public long timeSaved = 0;
    public String select = "";
    public String link = "";
    public Integer progress = 0;

    public String getFileName()
    {
        // The name is cached on the first call, so later changes to manga, title or issue are not
        // reflected once fileName is non-empty. Example: manga "Foo", no "3", vol "" and title ""
        // give "Foo ch.3".
        if (fileName.isEmpty()) fileName = manga + " " + getIssueWithTitle();
        return fileName;
    }

    public String getIssueWithTitle()
    {
        setIssue();
        return title.isEmpty() ? issue : issue + " - " + title;
    }

    public String getRelativePath()
    {
        return manga + "/" + getFileName();
    }

    public void setIssue()
    {
        // Fills issue only when it is empty, so a preset issue wins. Example: vol "2" and no "5"
        // give "vol.2 ch.5", while an empty vol gives "ch.5".
        if (issue.isEmpty()) issue = vol.isEmpty() ? "ch." + no : "vol." + vol + " ch." + no;
    }

    public boolean hasDownloadLink()
    {
        // Both the link and the select value must be non-empty.
        return !link.isEmpty() && !select.isEmpty();
    }

    public boolean queued() {
        // load() refreshes the fields from the stored row, so completed() checks the current
        // progress rather than a stale in-memory value.
        if (this.exists()) {
            load();
            return !completed();
        }
        return false;
    }

    public void saveOrDelete(Manga manga, Activity context, ImageButton downloadButton) {
        // A queued chapter gets the cancel dialog. Otherwise it is saved, and the button switches
        // to the cancel icon only if the save succeeds.
        if (queued()) {
            cancelDownload(context, downloadButton);
        } else if (save(context, manga)) {
            ViewUtils.setCancelIcon(downloadButton);
        }
    }

    public void cancelDownload(Activity context, ImageButton downloadButton) {
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
        builder.setTitle(R.string.cancel_download);
        builder.setMessage(R.string.cancel_message);
        builder.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
            if (delete() && downloadButton != null) {
                ViewUtils.setAddIcon(downloadButton);
            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
    }

    public boolean save(Activity context, Manga manga) {
        // Returns false without touching the row when the login prompt was shown.
        if (App.showMustLoginIfNeeded(context)) return false;
        setManga(manga.title);

        // A new chapter (timeSaved 0) or a finished one is re-queued with a fresh timestamp and
        // zero progress. A partly downloaded chapter keeps both values.
        if (timeSaved == 0 || completed()) {
            timeSaved        = System.currentTimeMillis();
            progress    = 0;
        }
        if (super.save()) {
            EventBus.send("update_queue", "field", this);
            return true;
        } else {
            // After a failed save, reloads the fields from the stored row so the object matches
            // the database.
            load();
            return false;
        }
    }

    public void setManga(final String title)
    {
        manga = title;
    }

    @Override
    public boolean update()
    {
        // Record the completion time
        if (completed()) timeSaved = System.currentTimeMillis();
        if (super.update())
        {
            // A completed chapter releases its list item. Any other progress value posts a
            // progress update.
            EventBus.send((completed() ? "release_chapter_item" : "update_dl_progress"), "field", this);
            return true;
        }
        else return false;
    }

    public boolean completed()
    {
        return (progress == 100);
    }

    public String percent() {
        return progress + "%";
    }

    @Override
    public boolean delete()
    {
        if (super.delete()) {
            // Only a download that has started (progress above 0) while the service runs is marked
            // cancelled by rowid.
            if (DownloadService.isRunning() && progress > 0) {
                DownloadService.setCancelledRowId(rowid);
            }
            EventBus.send("release_chapter_item", "rowid", rowid);
            return true;
        }
        else return false;
    }
}
