/*
 * Binds User rows into layout_item_user: the User loads its own avatar, the username is the title,
 * and favorites and downloads go into MetaData views. Search matches on the username.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.customviews.MetaData;

public abstract class UserAdapter extends BaseListAdapter<User, UserAdapter.UserViewHolder> {

    /**
     * Besides the TextHolder fields, the holder finds the avatar, favorites and downloads views by
     * id.
     */
    public class UserViewHolder extends TextHolder {
        public SimpleDraweeView avatar;
        public MetaData favoritesMeta;
        public MetaData downloadsMeta;

        UserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            favoritesMeta = view.findViewById(R.id.favorites);
            downloadsMeta = view.findViewById(R.id.downloads);
        }
    }

    @Override
    protected UserViewHolder createViewHolder(View view) {
        return new UserViewHolder(view);
    }

    @Override
    protected void bindItem(UserViewHolder holder, User item, int position, int viewType) {
        item.loadAvatar(holder.avatar);
        holder.title.setText(item.username);
        holder.favoritesMeta.setText(item.favorites);
        holder.downloadsMeta.setText(item.downloads);
    }

    /**
     * The query is already lower-cased by filter, so only the username is lower-cased here.
     */
    @Override
    protected boolean matches(String query, User item) {
        // This is a substring match, so an empty query matches every user.
        return item.username.toLowerCase().contains(query);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_user;
    }
}
