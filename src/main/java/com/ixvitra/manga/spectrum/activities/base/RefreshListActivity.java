/*
 * Drives a paged list screen. initViews builds the PaginationHolder and the adapter, and onCreate
 * attaches the adapter to the recycler view, then loads the first page when the view model's
 * getInitial is true. Each result is turned into items by the subclass's parseItems and handed to
 * the adapter, together with whether the paginator is on its first page. An error from the view
 * model calls reset, which clears the has-more flag. The view getters look up fixed ids in the
 * layout.
 */
package com.ixvitra.manga.spectrum.activities.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ListScreenView;
import com.ixvitra.manga.spectrum.utils.helpers.PageConfig;
import com.ixvitra.manga.spectrum.utils.helpers.PaginationHolder;

public abstract class RefreshListActivity<T, D extends ResposeData, M extends LiveRequest<D>>
        extends ViewModelActivity<M, D>
        implements ListScreenView<T, D> {
    /**
     * Null until initViews runs inside ViewModelActivity.onCreate.
     */
    protected PaginationHolder paginator;
    public BaseListAdapter<T, ?> adapter;

    @Override
    public int getEmptyMessage() {
        return PageConfig.getEmptyMessage(this);
    }

    @Override
    public int getDataCount() {
        return adapter.getDataCount();
    }

    @Override
    public int getColumnCount() {
        return PageConfig.getColumnCount(this);
    }

    @Override
    public int getItemSpacing() {
        return PageConfig.getBigPadding(this);
    }

    @Override
    protected void resetPaging() {
        paginator.init();
    }

    @Override
    public boolean refreshesFromTop() {
        return PageConfig.refreshesFromTop(this);
    }

    public void loadIfNeeded() {
        if (viewModel.getInitial()) {
            loadMore();
        }
    }

    @Override
    public void loadMore() {
        viewModel.loadNext();
    }

    public void addItems(T[] data) {
        // The first-page flag is read at the time the items arrive, before setHasMore below
        // updates the paginator.
        adapter.setItems(data, paginator.isFirstPage());
    }

    @Override
    public void onDataReceived(D response) {
        addItems(parseItems(response));
        // Reads the response's more flag after the items are added.
        paginator.setHasMore(response.more);
    }

    @Override
    public void initViews() {
        // initViews runs inside ViewModelActivity.onCreate before resetPaging. resetPaging calls
        // paginator.init, so the paginator must be created here first.
        paginator = new PaginationHolder(this, this, viewModel);
        adapter = getAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and adapter both exist only after super.onCreate returns, so attaching must
        // wait until here.
        getRecyclerView().setAdapter(adapter);
        loadIfNeeded();
    }

    @Override
    public void reset() {
        // Reached through ViewModelActivity's error observer.
        paginator.setHasMore(false);
    }

    @Override
    public void onRefresh() {
        paginator.refresh(true);
    }

    /**
     * Each getter runs findViewById on every call and returns null when the layout lacks that id.
     */
    @Override
    public final RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler);
    }

    @Override
    public final NestedScrollView getScrollView() {
        return findViewById(R.id.nestedscrollview);
    }

    @Override
    public final TextView getEmptyTextView() {
        return findViewById(android.R.id.empty);
    }

    @Override
    public final View getLargeProgressView() {
        return findViewById(R.id.progressBarLarge);
    }

    @Override
    public final View getProgressView() {
        return findViewById(R.id.loading);
    }

    @Override
    public final SwipeRefreshLayout getSwipeRefresh() {
        return findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public final ViewGroup getHeaderContainer() {
        return findViewById(R.id.header_view);
    }

    @Override
    public ViewGroup getFooterContainer() {
        return findViewById(R.id.footer_view);
    }
}
