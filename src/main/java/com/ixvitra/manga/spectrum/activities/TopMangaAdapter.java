/*
 * Binds ranked rows into layout_item_top with downloads and favorites counts, and supportsAds
 * returns false.
 */
package com.ixvitra.manga.spectrum.activities;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class TopMangaAdapter extends MangaAdapter{

    final TopMangaActivity topMangaActivity;

    TopMangaAdapter(TopMangaActivity activity){
        topMangaActivity = activity;
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga item, int position, int viewType) {
        super.bindItem(holder, item, position, viewType);
        // The rank is the list position counted from 1: position 0 shows "1" and position 9 shows
        // "10".
        holder.caption.setText(String.valueOf(position + 1));
        holder.downloads.setText(item.downloads);
        holder.favorites.setText(item.favorites);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_top;
    }

    @Override
    public boolean supportsAds() {
        return false;
    }
}
