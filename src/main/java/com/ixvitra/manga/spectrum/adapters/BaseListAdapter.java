package com.ixvitra.manga.spectrum.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.utils.helpers.AdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a custom implementation of a simple RecyclerView adapter that binds data items
 * into ViewHolders and places ad slots between them for free users.
 *
 * The views of an item are looked up once when the holder is created.
 *
 * @param <Data>     - the object in the list to be bound to the view holder
 * @param <Holder>   - the ViewHolder object associated with a single item in the list and its layout
 */

public abstract class BaseListAdapter<Data, Holder extends TextHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    /**
     * The visible list, which may be a filtered subset of allItems.
     */
    private List<Data> items;

    /**
     * A duplication of {@link #items}, particularly used when search is introduced
     * the old {@link #items} is transformed into a list with the matching searchResults, hence
     * we need to keep the original data intact when the searchResults clears, we reference it from
     * here
     */
    private List<Data> allItems;

    public BaseListAdapter()
    {
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    /**
     * Copies the array's contents into both lists.
     */
    public BaseListAdapter(Data[] arr)
    {
        this();
        addItems(arr);
    }

    /**
     * Adds the ad slots to a count of list items, so that the adapter count covers
     * both the items and the ads managed internally by the adapter
     *
     * @param rawPosition the count of items in the list
     * @param includeAds whether to include ads in the visible count than what is actually in the list
     * @return the count for the adapter
     */
    private int adjustForAds(int rawPosition, boolean includeAds)
    {
        // One ad slot after every 20 items that have more after them; 42 items give 42 + 2 = 44.
        return includeAds && adsEnabled() && rawPosition > 20 ? rawPosition + ((rawPosition - 1) / 20) :
                rawPosition;
    }

    /**
     * Maps an adapter position, which counts ad slots, to the index of the item in the list.
     * This is necessary to know where we are in the list in {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}
     *
     * @param rawPosition the adapter position
     * @return the index in the list
     */
    private int toDataPosition(int rawPosition)
    {
        // Subtracts the ad slots before the position; position 22 maps to 22 - 1 = 21 because
        // position 20 is an ad.
        return adsEnabled() ? rawPosition - (rawPosition / 21) :
                rawPosition;
    }

    /**
     * Maps the index of an item in the list to its adapter position, the inverse of
     * {@link #toDataPosition(int)}: index 20 is at position 21, after the ad slot at 20.
     */
    private int toAdapterPosition(int index)
    {
        return adsEnabled() ? index + (index / 20) :
                index;
    }

    private boolean isAdPosition(int position)
    {
        return getItemViewType(position) == 0;
    }

    private boolean adsEnabled()
    {
        // Checked on every call, so counts, view types and index mapping follow the current
        // premium state.
        return App.isFreeUser() && supportsAds();
    }

    protected abstract Holder createViewHolder(View view);

    /**
     * Get the item at the given index
     *
     * @param position - the integer position of the item to retrieve
     * @return the item at the given position
     */
    public final Data getItem(int position)
    {
        return items.get(position);
    }

    public abstract void onItemClick(View v, Data item, int position, int offset);

    /**
     * Map the data object to the views in the view holder
     *
     * @param holder the ViewHolder to bind the data to
     * @param data the object in the list to be bound to the view holder
     * @param position the actual index of the item in the list
     * @param offset the effective index of the item in the adapter also including ad positions
     */
    protected abstract void bindItem(Holder holder, Data data, int position, int offset);

    public final void addItem(Data data)
    {
        items.add(data);
        allItems.add(data);

        // The first item triggers a full refresh instead of an insert.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public final void insertItem(Data data, int position)
    {
        putItem(data, position, false);
    }

    /**
     * Both lists use the same index, which keeps them aligned only while no filter is active.
     */
    public final void putItem(Data data, int position, boolean update)
    {
        if (update) {
            items.set(position, data);
            allItems.set(position, data);
            notifyItemChanged(toAdapterPosition(position));
        } else {
            int oldCount = getItemCount();
            items.add(position, data);
            allItems.add(position, data);
            // With ads, one item may also add an ad slot.
            notifyItemRangeInserted(toAdapterPosition(position), getItemCount() - oldCount);
        }
    }

    public final void addItems(Data[] items)
    {
        setItems(items, false);
    }

    public final void setItems(Data[] items, boolean clear)
    {
        replaceItems(Arrays.asList(items), clear);
    }

    public final void insertItems(Data[] data, int position)
    {
        insertAll(Arrays.asList(data), position);
    }

    protected abstract boolean matches(String search, Data data);

    public void removeItem(int position)
    {
        // The full list drops the same item, which sits at another index while a filter is active.
        allItems.remove(items.remove(position));

        notifyItemRemoved(position);
        // Rebinding the rows that follow refreshes the tags and ids that store their positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    public int getDataCount()
    {
        // Counts the unfiltered items plus ad slots, unlike getItemCount, which counts the visible
        // list.
        return adjustForAds(allItems.size(), true);
    }

    public int getLayoutId()
    {
        return R.layout.layout_item_grid_2x1;
    }

    /**
     * Raw count of unfiltered items, with no ad slots.
     */
    protected int getSourceCount()
    {
        return allItems.size();
    }

    public boolean supportsAds()
    {
        return true;
    }


    public final void clearItems()
    {
        items.clear();
        allItems.clear();

        notifyDataSetChanged();
    }

    public final void filter(String search)
    {
        // The key is lowercased here, so matches implementations lowercase only their own field.
        search = search.toLowerCase();

        if (search.isEmpty()) {
            // An empty key restores a copy of the full list, so later edits to items leave
            // allItems untouched.
            items = new ArrayList<>(allItems);
        } else {
            items = new ArrayList<>();
            for (Data item : allItems) {
                if (matches(search, item)) {
                    items.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public final void insertAll(List<Data> data, int position)
    {
        // Counts include ad slots, so the inserted range covers the ad slots the items add.
        int oldCount = getItemCount();

        items.addAll(position, data);
        allItems.addAll(position, data);

        if (oldCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(toAdapterPosition(position), getItemCount() - oldCount);
        }
    }

    public final void replaceItems(List<Data> data, boolean clearPrevData)
    {
        // Clearing first makes oldCount zero, so a clear always leads to a full refresh.
        if (clearPrevData) {
            items.clear();
            allItems.clear();
        }

        int oldCount = getItemCount();

        items.addAll(data);
        allItems.addAll(data);

        if ((clearPrevData || oldCount == 0)) {
            notifyDataSetChanged();
        } else {
            // The new items and the ad slots between them follow the old ones.
            notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        }
    }

    @Override
    public int getItemCount()
    {
        return adjustForAds(items.size(), true);
    }

    /**
     * Assigns a view type to the position
     * When ads are enabled, every 21st position is an ad slot with view type 0,
     * all other positions are data items with view type 1
     *
     * @param position the index of the item in the adapter
     * @return the view type of the item
     */
    @Override
    public int getItemViewType(int position)
    {
        // With ads enabled, positions 20, 41 and 62 are ad slots.
        return adsEnabled() && ((position + 1) % 21) == 0 ? 0 :
                1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Ad slots are not bound here; their views come from AdHelper when they are created.
        if (!isAdPosition(position)) {
            int index = toDataPosition(position);

            // The tag holds the adapter position and the id holds the list index; onClick reads
            // both back, so the root view's own id gets replaced.
            holder.itemView.setTag(position);
            holder.itemView.setId(index);
            holder.itemView.setOnClickListener(this);

            // Non-ad positions always come from createViewHolder, so the cast to Holder matches.
            bindItem((Holder) holder, getItem(index), index, position);
        }
    }

    @Override
    public final void onClick(View v)
    {
        int position = v.getId();
        onItemClick(v, getItem(position), position, (int) v.getTag());
    }

    @Override
    public final TextHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        if (type == 0) {
            // View type 0 wraps the ad banner in a plain TextHolder and never reaches bindItem.
            return new TextHolder(AdHelper.createNativeBanner(parent, false));
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

}
