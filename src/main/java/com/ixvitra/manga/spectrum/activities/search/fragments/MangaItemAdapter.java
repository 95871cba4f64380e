/*
 * Manga adapter for the search results that turns ads off and, after the base binding, writes each
 * item's favorites value into the holder's favorites view.
 */
package com.ixvitra.manga.spectrum.activities.search.fragments;

import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class MangaItemAdapter extends MangaAdapter {
    final MangaFragment owner;

    MangaItemAdapter(MangaFragment mangaFragment) {
        owner = mangaFragment;
    }

    @Override
    public boolean supportsAds() {
        return false;
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga item, int position, int color) {
        super.bindItem(holder, item, position, color);
        holder.favorites.setText(item.favorites);
    }
}
