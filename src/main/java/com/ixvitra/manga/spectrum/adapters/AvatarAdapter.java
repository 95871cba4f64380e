/*
 * Lists the drawable ids in AvatarActivity.avatarIds, each shown in a Fresco image view. Search
 * never matches and ad slots are off, so adapter positions equal list indices. Click handling is
 * left to subclasses.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.settings.AvatarActivity;

/** Avatar adapter used to show the avatars listed in {@link AvatarActivity} */

public abstract class AvatarAdapter extends BaseListAdapter<Integer, AvatarAdapter.AvatarHolder>
{
    protected AvatarAdapter()
    {
        // The Integer array is added through BaseListAdapter's array constructor.
        super(AvatarActivity.avatarIds);
    }

    @Override
    protected AvatarHolder createViewHolder(View v)
    {
        return new AvatarHolder(v);
    }

    @Override
    protected void bindItem(AvatarHolder holder, Integer res, int position, int offset)
    {
        // Fresco loads the local drawable resource directly.
        holder.avatar.setActualImageResource(res);
    }

    @Override
    protected boolean matches(String search, Integer res)
    {
        // Any non-empty search empties the list; an empty search restores every avatar.
        return false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_item_avatar;
    }

    @Override
    public boolean supportsAds()
    {
        return false;
    }

    public class AvatarHolder extends TextHolder
    {
        public SimpleDraweeView avatar;

        AvatarHolder(View v)
        {
            super(v);

            // The title and caption views come from TextHolder and are null if the avatar layout
            // lacks them.
            avatar = v.findViewById(R.id.avatar);
        }
    }
}
