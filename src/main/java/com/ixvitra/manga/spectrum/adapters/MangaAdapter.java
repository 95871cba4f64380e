package com.ixvitra.manga.spectrum.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.customviews.MetaData;

/**
 * This is a custom adapter that is responsible for binding Mangas
 * into views inside a RecyclerView.
 * It implements the generic {@link #bindItem(MangaAdapter.MangaHolder, Manga, int, int)} method of
 * the parent class with a custom holder {@link MangaHolder}
 * which extends the default {@link TextHolder}
 *
 */
public abstract class MangaAdapter extends BaseListAdapter<Manga, MangaAdapter.MangaHolder>
{

    @Override
    protected MangaHolder createViewHolder(View v)
    {
        return new MangaHolder(v);
    }

    @Override
    public void onItemClick(View v, Manga data, int position, int offset)
    {
        // Only the manga_id is passed on, not the whole object.
        MangaActivity.start(v.getContext(), data.manga_id);
    }

    /**
     * Map a {@link Manga} object to the ViewHolder provided for it
     *
     * @param holder   - the view holder object to be mapped to a {@link Manga}
     * @param data     - the {@link Manga} object to map the holder to
     * @param position - the index or position of the Manga int the list
     * @param offset the effective index of the item in the adapter also including ad positions
     */
    @Override
    protected void bindItem(MangaHolder holder, Manga data, int position, int offset)
    {
        // Layouts that contain a scale view load the cover into it; others fall back to cover.
        ImageView v = holder.scale;
        if (v == null) v = holder.cover;

        data.loadCover(v);
        holder.title.setText(data.title);
    }

    /**
     * Determines if the given search query matches the title of the manga
     *
     * @param key  - the search query to match against
     * @param data - the manga being checked
     * @return whether the given search term is present in the manga title
     */
    @Override
    protected boolean matches(String key, Manga data)
    {
        // key is already lowercased by filter; a null title would throw here.
        return data.title.toLowerCase().contains(key);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class MangaHolder extends TextHolder
    {

        public SimpleDraweeView cover;
        public MetaData downloads, favorites;
        public ImageButton actionButton;

        /**
         * Null in layouts without a scale view, and that null value is what bindItem checks.
         */
        ImageView scale;

        MangaHolder(View v)
        {
            super(v);

            cover = v.findViewById(R.id.cover);
            downloads = v.findViewById(R.id.downloads);
            favorites = v.findViewById(R.id.favorites);
            actionButton = v.findViewById(R.id.x);
            scale = v.findViewById(R.id.scale);

            // Any layout that has scale must also have round and overlay, or these calls throw;
            // setClipToOutline needs API 21 or later.
            if (scale != null) {
                v.findViewById(R.id.round).setClipToOutline(true);
                v.findViewById(R.id.overlay).setClipToOutline(true);
                scale.setClipToOutline(true);
            }
        }
    }

}
