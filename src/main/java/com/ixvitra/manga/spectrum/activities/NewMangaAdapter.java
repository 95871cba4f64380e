/*
 * Binds rows into layout_item_new: after the shared MangaAdapter binding, the caption gets the
 * summary and the favorites and downloads views get their counts.
 */
package com.ixvitra.manga.spectrum.activities;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class NewMangaAdapter extends MangaAdapter {

    final NewMangaActivity newMangaActivity;

    NewMangaAdapter(NewMangaActivity activity) {
        newMangaActivity = activity;
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga item, int position, int viewType) {
        // The base binding runs first, so these three texts are the last ones written to their
        // views.
        super.bindItem(holder, item, position, viewType);
        holder.caption.setText(item.summary);
        holder.favorites.setText(item.favorites);
        holder.downloads.setText(item.downloads);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_new;
    }
}
