/*
 * Base holder that looks up title, caption and caption2 by id. findViewById gives null for views
 * missing from a layout, so the fields may be null, as in the ad-banner holders.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.R;

public class TextHolder extends RecyclerView.ViewHolder
{
    public TextView title;
    public TextView caption, caption2;

    public TextHolder(View view)
    {
        super(view);

        title = view.findViewById(R.id.title);
        caption = view.findViewById(R.id.caption);
        caption2 = view.findViewById(R.id.caption2);
    }
}
