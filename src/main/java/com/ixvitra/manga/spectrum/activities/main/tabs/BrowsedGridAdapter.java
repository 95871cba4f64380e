/*
 * Grid adapter for the browsed tab that shows each manga's formatted time as its second caption,
 * uses the 2x2 grid item layout and turns off ads.
 */
package com.ixvitra.manga.spectrum.activities.main.tabs;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.data.Manga;

class BrowsedGridAdapter extends MangaAdapter {
    final BrowsedFragment browsedFragment;

    BrowsedGridAdapter(BrowsedFragment browsedFragment) {
        super();
        this.browsedFragment = browsedFragment;
    }

    @Override
    public boolean supportsAds() {
        // Returning false here keeps ad rows out of this grid.
        return false;
    }

    @Override
    protected void bindItem(MangaHolder holder, Manga manga, int position, int type) {
        // The base binding runs first, so the date set below replaces anything it put in
        // holder.caption2.
        super.bindItem(holder, manga, position, type);
        holder.caption2.setText(App.formatDate(manga.time));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_grid_2x2;
    }
}
