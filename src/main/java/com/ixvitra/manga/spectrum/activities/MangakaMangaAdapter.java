/*
 * Manga rows for MangakaActivity: a tap opens MangaActivity for the row's manga_id, each row also
 * shows its favorites count, and supportsAds returns false for these rows.
 */
package com.ixvitra.manga.spectrum.activities;

import android.view.View;

import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Manga;

class MangakaMangaAdapter extends MangaAdapter {

    final MangakaActivity mangakaActivity;

    MangakaMangaAdapter(MangakaActivity activity) {
        mangakaActivity = activity;
    }

    @Override
    public void onItemClick(View itemView, Manga item, int position, int viewType) {
        // mangakaActivity serves as the Context for MangaActivity.start.
        MangaActivity.start(mangakaActivity, item.manga_id);
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga item, int position, int viewType) {
        super.bindItem(holder, item, position, viewType);
        holder.favorites.setText(item.favorites);
    }

    @Override
    public boolean supportsAds() {
        return false;
    }
}
