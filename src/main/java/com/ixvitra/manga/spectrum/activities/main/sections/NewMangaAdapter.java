/*
 * Binds DirectoryFragment's result rows with summary, downloads and favorites text. supportsAds is
 * not overridden here, so the MangaAdapter default applies.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class NewMangaAdapter extends MangaAdapter {

  final DirectoryFragment directoryFragment;

  NewMangaAdapter(DirectoryFragment directoryFragment) {
    this.directoryFragment = directoryFragment;
  }

  @Override
  protected void bindItem(MangaHolder holder, Manga item, int position, int size) {
    super.bindItem(holder, item, position, size);
    holder.caption.setText(item.summary);
    holder.downloads.setText(item.downloads);
    holder.favorites.setText(item.favorites);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_new;
  }
}
