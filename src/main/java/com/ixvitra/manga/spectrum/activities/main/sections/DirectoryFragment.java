/*
 * Lists all manga filtered by one entry picked from an 8-column grid of index strings, which comes
 * from R.array.indexes. Picking an entry stores it in currentIndex, adds it as the loader's
 * "index" param and refreshes. Until an entry is picked, loadMore does no paging. The
 * bookmark_list menu item toggles the grid. currentIndex and fromSearch survive recreation through
 * onSaveInstanceState and onRestoreState.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.adapters.TextHolder;
import com.ixvitra.manga.spectrum.fragments.MangaListFragment;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.helpers.ListScreenView;
import com.ixvitra.manga.spectrum.utils.helpers.ItemSpacingDecoration;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class DirectoryFragment
    extends MangaListFragment<MangaListRequest.MangaListAllRequest> {
  /**
   * Empty means no index chosen yet. Paging, the title and hiding the grid all test for this.
   */
  private String currentIndex = "";
  private RecyclerView indexList;
  private TextView titleView;
  private boolean fromSearch = false;

  @Override
  public Class<MangaListRequest.MangaListAllRequest> getModelClass() {
    return MangaListRequest.MangaListAllRequest.class;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_directory;
  }

  @Override
  public boolean wantsOptionsMenu() {
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView = rootView.findViewById(R.id.title);
    // After a restore with a chosen index, the title is set again here; a fresh fragment keeps the
    // layout's title.
    if (!currentIndex.isEmpty()) {
      titleView.setText(getString(R.string.directory_label, currentIndex));
    }

    indexList = rootView.findViewById(R.id.indexes);
    indexList.setHasFixedSize(true);
    if (fromSearch) {
      hideIndexes();
    }
    // Eight columns; the spacing decoration is given the same count, so both must change together.
    indexList.setLayoutManager(new GridLayoutManager(context, 8));
    indexList.addItemDecoration(new ItemSpacingDecoration(ListScreenView.bigPadding, 8, false));
    indexList.setAdapter(new IndexAdapter());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.bookmark_list) {
      if (ViewUtils.isGone(indexList)) {
        showIndexes();
      } else if (!currentIndex.isEmpty()) {
        hideIndexes();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void showIndexes() {
    ViewUtils.showWithAnimation(indexList, context, R.anim.fade_in);
  }

  private void hideIndexes() {
    ViewUtils.hideGoneWithAnimation(indexList, context, R.anim.fade_out);
  }

  @Override
  public void prepare() {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("index", currentIndex);
    outState.putBoolean("search", fromSearch);
    super.onSaveInstanceState(outState);
  }

  @Override
  public int getMenuRes() {
    return R.menu.menu_directory;
  }

  @Override
  protected void onRestoreState(Bundle savedInstanceState) {
    super.onRestoreState(savedInstanceState);
    // Expects the bundle written by onSaveInstanceState; a missing "index" key would leave currentIndex
    // null and break isEmpty.
    fromSearch = savedInstanceState.getBoolean("search");
    currentIndex = savedInstanceState.getString("index");
  }

  @Override
  public boolean refreshesFromTop() {
    return true;
  }

  @Override
  public BaseListAdapter<Manga, ?> getAdapter() {
    // Result rows are bound by NewMangaAdapter, which adds summary, downloads and favorites text.
    return new NewMangaAdapter(this);
  }

  @Override
  public void loadMore() {
    // No paging happens until an index is set; with no index and no page load running, the loading state
    // is cleared.
    if (!currentIndex.isEmpty()) {
      super.loadMore();
    } else if (!viewModel.isLoadingPage()) {
      paging.setLoading(false);
    }
  }

  public class IndexAdapter
      extends BaseListAdapter<String, TextHolder> {

    /**
     * The items are the string array R.array.indexes, shown in the order it gives.
     */
    IndexAdapter() {
      super(getResources().getStringArray(R.array.indexes));
    }

    @Override
    protected TextHolder createViewHolder(View protoView) {
      return new TextHolder(protoView);
    }

    @Override
    public void onItemClick(View view, String item, int position, int subposition) {
      hideIndexes();
      // Tapping the current index again, in any letter case (say "a" while "A" is set), only hides
      // the grid and skips the reload.
      if (!item.equalsIgnoreCase(currentIndex)) {
        currentIndex = item;
        titleView.setText(getString(R.string.directory_label, item));
        // The param goes on the loader before onRefresh, so the refresh already asks for the new
        // index.
        viewModel.getLoader().addParam("index", item);
        onRefresh();
      }
    }

    @Override
    protected void bindItem(TextHolder holder, String item, int position, int subposition) {
      holder.title.setText(item);
    }

    @Override
    protected boolean matches(String o1, String o2) {
      return false;
    }

    @Override
    public int getLayoutId() {
      return R.layout.layout_item_bookmark;
    }


    @Override
    public boolean supportsAds() {
      return false;
    }
  }

}
