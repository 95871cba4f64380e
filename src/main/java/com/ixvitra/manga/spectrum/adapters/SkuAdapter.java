/*
 * Binds SkuDetails into layout_item_sku rows for subclasses that add click handling. No row
 * matches any search query, and supportsAds returns false.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;

public abstract class SkuAdapter extends BaseListAdapter<SkuDetails, TextHolder> {
    @Override
    protected TextHolder createViewHolder(View view) {
        return new TextHolder(view);
    }

    @Override
    protected void bindItem(TextHolder holder, SkuDetails item, int position, int viewType) {
        // Every occurrence of the iap_item_title string is cut from item.d() and the rest is
        // trimmed; e.g. with that string as "Y", "X Y" becomes "X".
        holder.title.setText(item.d().replace(App.getContext().getString(R.string.iap_item_title), "").trim());
        holder.caption2.setText(item.a());
        holder.caption.setText(item.b());
    }

    @Override
    protected boolean matches(String query, SkuDetails item) {
        return false;
    }

    @Override
    public boolean supportsAds() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_sku;
    }
}
