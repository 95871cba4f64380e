/*
 * Binds the latest-chapter grid. Each cell's action button queues or removes the item's chapter,
 * and its caption shows the chapter's issue. Ads are turned off.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class LatestAdapter extends MangaAdapter {

  final HomeFragment listener;

  LatestAdapter(HomeFragment listener) {
    this.listener = listener;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    // The icon shows the queued state at bind time: cancel when queued, add otherwise.
    if (item.chapter.queued())
      ViewUtils.setCancelIcon(holder.actionButton);
    else
        ViewUtils.setAddIcon(holder.actionButton);

    // saveOrDelete receives the same button, using the activity from the HomeFragment listener.
    holder.actionButton.setOnClickListener(view -> item.chapter.saveOrDelete(item, listener.activity, holder.actionButton));

    // setIssue runs before issue is read, so the caption gets the value it fills in.
    item.chapter.setIssue();
    holder.caption2.setText(item.chapter.issue);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_grid_latest;
  }

  @Override
  public boolean supportsAds() {
    return false;
  }
}
