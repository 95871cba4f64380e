/*
 * Drives a paged, scrolling list on top of BaseFragment. setup builds a PaginationHolder around
 * the view model along with the subclass adapter, and the view getters look up the shared list
 * layout by id. Each result is turned into items by parseItems and passed to the adapter, while
 * the result's more flag tells paging whether another page exists. loadMore asks the view model
 * for its next page, a refresh goes through paging, and any error stops further paging.
 */
package com.ixvitra.manga.spectrum.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public abstract class PagedListFragment<T, D extends ResposeData, M extends LiveRequest<D>> extends BaseFragment<M, D>
    implements
    ListScreenView<T, D> {
  protected PaginationHolder paging;
  protected BaseListAdapter<T, ?> adapter;

  @Override public int getEmptyMessage() {
    return PageConfig.getEmptyMessage(this);
  }

  @Override public int getDataCount() {
    return adapter.getDataCount();
  }

  @Override public final TextView getEmptyTextView() {
    return rootView.findViewById(android.R.id.empty);
  }

  @Override public int getColumnCount() {
    return PageConfig.getColumnCount(this);
  }

  @Override public final ViewGroup getHeaderContainer() {
    return rootView.findViewById(R.id.header_view);
  }

  @Override public final ViewGroup getFooterContainer() {
    return rootView.findViewById(R.id.footer_view);
  }

  @Override public void onLoadIfNeeded() {
    // Loads the first page only for a view that was not rebuilt, and only when the view model's
    // getInitial allows it.
    if (!isRecreated() && viewModel.getInitial())
      loadMore();
  }

  @Override protected void onRestoreLoad() {
    // After a restore from saved state, loading starts again without consulting getInitial.
    loadMore();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // A view rebuilt after onDestroyView tells paging it is restored, because BaseFragment skips
    // loading in that case.
    if (isRecreated())
      paging.setRestored(true);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // init runs each time a view is built, after super has set rootView.
    paging.init();
  }

  public void setItems(T[] items) {
    adapter.setItems(items, paging.isFirstPage());
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter is attached after super, which may already have started a load. The adapter
    // lives in a field across view rebuilds and is attached again each time.
    getRecyclerView().setAdapter(adapter);
  }

  @Override public void onDataReceived(D result) {
    setItems(parseItems(result));
    paging.setHasMore(result.more);
  }

  @Override public void setup() {
    // Called from BaseFragment.onCreate after the view model exists, so paging and the adapter
    // last as long as the fragment rather than its view.
    paging = new PaginationHolder(context, this, viewModel);
    adapter = getAdapter();
  }

  @Override public final RecyclerView getRecyclerView() {
    return rootView.findViewById(R.id.recycler);
  }

  @Override public boolean refreshesFromTop() {
    return PageConfig.refreshesFromTop(this);
  }

  @Override public final View getProgressView() {
    return rootView.findViewById(R.id.loading);
  }

  @Override public final NestedScrollView getScrollView() {
    return rootView.findViewById(R.id.nestedscrollview);
  }

  @Override public final SwipeRefreshLayout getSwipeRefresh() {
    return rootView.findViewById(R.id.swipeRefreshLayout);
  }

  @Override public void onRefresh() {
    paging.refresh(true);
  }

  @Override public void reset() {
    // BaseFragment calls this on every error of the request.
    paging.setHasMore(false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Detaches the adapter so the discarded RecyclerView no longer holds the adapter the fragment
    // keeps.
    getRecyclerView().setAdapter(null);
  }

  @Override public int getItemSpacing() {
    return PageConfig.getBigPadding(this);
  }

  @Override public final View getLargeProgressView() {
    return rootView.findViewById(R.id.progressBarLarge);
  }

  @Override public void loadMore() {
    viewModel.loadNext();
  }
}
