package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitra.manga.spectrum.request.LiveRequest;

/**
 * Drives a list screen: its layout manager and spacing, paging when the list reaches its end, pull
 * to refresh, the header and footer containers, and the empty and progress views.
 */
public class PaginationHolder {
	final ListScreenView screen;
	final LiveRequest request;
	private final Context context;
	private boolean firstPage = true;
	private boolean loading;
	private boolean restored;
	private TextView descriptionView;

	public PaginationHolder(Context context, ListScreenView screen, LiveRequest request) {
		this.context = context;
		this.screen = screen;
		this.request = request;
	}

	/**
	 * Called once the screen's views exist.
	 */
	public void init() {
		RecyclerView recycler = screen.getRecyclerView();
		NestedScrollView scrollView = screen.getScrollView();
		int columns = screen.getColumnCount();
		recycler.setLayoutManager(columns > 1 ?
				new ConditionalGridLayoutManager(this, context, columns, scrollView) :
				new ConditionalLinearLayoutManager(this, context, scrollView));
		int spacing = screen.getItemSpacing();
		if (spacing > 0) recycler.addItemDecoration(new ItemSpacingDecoration(spacing, columns, columns < 2));

		PaginationScrollListener listener = new PaginationScrollListener(this);
		recycler.addOnScrollListener(listener);
		// Inside a scroll view the list never scrolls itself, so the scroll view reaching its end
		// is checked against the same rule.
		if (scrollView != null) {
			scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
				if (!v.canScrollVertically(1)) listener.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
			});
		}
		SwipeRefreshLayout swipeRefresh = screen.getSwipeRefresh();
		if (swipeRefresh != null) swipeRefresh.setOnRefreshListener(screen::onRefresh);

		// A restored screen keeps its items, so the next page is added to them.
		if (restored) firstPage = false;
		else setLoading(request.getInitial());
	}

	/**
	 * The first page replaces the items; later pages are added to them.
	 */
	public boolean isFirstPage() {
		return firstPage;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setRestored(boolean restored) {
		this.restored = restored;
	}

	/**
	 * Screens that refresh from the top show the pull spinner for the first page, the others the
	 * large progress bar.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		SwipeRefreshLayout swipeRefresh = screen.getSwipeRefresh();
		boolean fromTop = swipeRefresh != null && screen.refreshesFromTop();
		if (swipeRefresh != null) swipeRefresh.setRefreshing(loading && firstPage && fromTop);
		show(screen.getLargeProgressView(), loading && firstPage && !fromTop);
	}

	/**
	 * Ends a page load; the footer progress stays while more pages can follow.
	 */
	public void setHasMore(boolean more) {
		setLoading(false);
		firstPage = false;
		show(screen.getProgressView(), more);
		showEmptyView(screen.getDataCount() == 0);
	}

	public void showEmptyView(boolean empty) {
		TextView emptyView = screen.getEmptyTextView();
		if (empty && emptyView != null) emptyView.setText(screen.getEmptyMessage());
		show(emptyView, empty);
	}

	/**
	 * Reloads from the first page; with clear, its items replace the ones shown.
	 */
	public void refresh(boolean clear) {
		firstPage = clear;
		setLoading(true);
		request.refresh();
	}

	public TextView getEmptyTextView() {
		return screen.getEmptyTextView();
	}

	public TextView getDescriptionView() {
		if (descriptionView == null) {
			descriptionView = new TextView(context);
			screen.getHeaderContainer().addView(descriptionView);
		}
		return descriptionView;
	}

	public void addViews(View[] views) {
		ViewGroup footer = screen.getFooterContainer();
		for (View view : views) footer.addView(view);
	}

	private static void show(View view, boolean visible) {
		if (visible) ViewUtils.makeVisible(view);
		else ViewUtils.hideGone(view);
	}
}
