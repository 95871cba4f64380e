/*
 * Binds rows into layout_item_latest: the captions show the chapter's issue-with-title text and
 * its created value, and the action button toggles the chapter through saveOrDelete.
 */
package com.ixvitra.manga.spectrum.activities;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class RecentChaptersAdapter extends MangaAdapter {

    final RecentChaptersActivity recentChaptersActivity;

    RecentChaptersAdapter(RecentChaptersActivity activity) {
        recentChaptersActivity = activity;
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga item, int position, int viewType) {
        super.bindItem(holder, item, position, viewType);
        holder.caption.setText(item.chapter.getIssueWithTitle());
        holder.caption2.setText(item.chapter.created);

        // The icon mirrors queued(): cancel while queued, add otherwise. It is set on every bind,
        // as is the click listener below, so the button always acts on the item just bound.
        if(item.chapter.queued()){
            ViewUtils.setCancelIcon(holder.actionButton);
        }else{
            ViewUtils.setAddIcon(holder.actionButton);
        }

        holder.actionButton.setOnClickListener(
                (v) -> item.chapter.saveOrDelete(item, recentChaptersActivity, holder.actionButton)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_latest;
    }
}
