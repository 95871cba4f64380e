/*
 * Describes a paged list screen: its recycler and scroll containers, refresh and progress views,
 * empty-state text and adapter. It also defines how response data D becomes items T, and the
 * loadMore and onRefresh hooks that pagination and pull-to-refresh call.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public interface ListScreenView<T, D extends ResposeData> {

	/**
	 * An interface constant, computed once from App's context when the interface is first
	 * initialized, so App must already have a context by then.
	 */
	int bigPadding = (int)App.getContext().getResources().getDimension(R.dimen.big_pad);

	int getColumnCount();

	ViewGroup getHeaderContainer();

	ViewGroup getFooterContainer();

	T[] parseItems(D data);

	int getDataCount();

	RecyclerView getRecyclerView();

	NestedScrollView getScrollView();

	androidx.swiperefreshlayout.widget.SwipeRefreshLayout getSwipeRefresh();

	View getProgressView();

	boolean refreshesFromTop();

	BaseListAdapter<T, ?> getAdapter();

	int getItemSpacing();

	int getEmptyMessage();

	View getLargeProgressView();

	TextView getEmptyTextView();

	void loadMore();

	void onRefresh();
}
