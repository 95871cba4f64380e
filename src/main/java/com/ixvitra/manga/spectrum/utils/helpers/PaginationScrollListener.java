/*
 * Asks the owner's screen for the next page when a scroll state change finds that the list cannot
 * scroll further down, the request has more pages and no page is loading.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import androidx.recyclerview.widget.RecyclerView;

class PaginationScrollListener extends RecyclerView.OnScrollListener {
	final PaginationHolder owner;

	PaginationScrollListener(PaginationHolder owner) {
		super();
		this.owner = owner;
	}

	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// reached the bottom of the list
		if (!recyclerView.canScrollVertically(1) && this.owner.request.getMore() && !this.owner.request.isLoadingPage()) {
			this.owner.screen.loadMore();
		}

	}
}
