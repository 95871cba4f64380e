package com.ixvitra.manga.spectrum.adapters;

import android.view.View;
import android.widget.Button;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.GenreActivity;
import com.ixvitra.manga.spectrum.data.Genre;

/**
 * Custom adapter to hold and display genre items in a list
 *
 */
public class GenreAdapter extends BaseListAdapter<Genre, GenreAdapter.GenreHolder>
{

    @Override
    protected GenreHolder createViewHolder(View v)
    {
        return new GenreHolder(v);
    }

    @Override
    public void onItemClick(View v, Genre data, int position, int offset)
    {
        // Opens the genre screen for the clicked item.
        GenreActivity.start(v.getContext(), data);
    }

    @Override
    protected void bindItem(GenreHolder holder, Genre genre, int position, int offset)
    {
        holder.title.setText(genre.genre);
        holder.caption.setText(genre.description);
    }

    /**
     * Determines if the given search query matches the name of the genre
     *
     * @param key  - the search query to match against
     * @param data - the genre being checked
     * @return whether the given search term is present in the genre name
     */
    @Override
    protected boolean matches(String key, Genre data)
    {
        // key is already lowercased by filter; a null genre name would throw here.
        return data.genre.toLowerCase().contains(key);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_item_genre;
    }

    /**
     * Static, so it can be created without an adapter instance, unlike the other holders.
     */
    public static class GenreHolder extends TextHolder
    {
        public Button pill;

        public GenreHolder(View v)
        {
            super(v);

            pill = v.findViewById(R.id.pill);
        }
    }

}
