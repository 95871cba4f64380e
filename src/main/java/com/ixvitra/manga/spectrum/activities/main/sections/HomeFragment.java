/*
 * Builds the home screen's manga rows from one HomeResponse and from local reading history. setup
 * creates the row adapters, and onViewCreated binds them to their lists and header clicks, so
 * setup must have run before the view is created. onLoadIfNeeded asks the view model for data.
 * onDataReceived then fills the server rows, builds the three genre rows and swaps the progress
 * bar for the content. onResume reloads the history row from a database query, and the two
 * event-bus actions either refresh the recent row or empty the history row.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;

import com.ixvitra.manga.spectrum.DataQueries;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.adapters.MangaAdapter;
import com.ixvitra.manga.spectrum.activities.GenreActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.fragments.BaseFragment;
import com.ixvitra.manga.spectrum.request.HomeRequest;
import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.response.HomeResponse;
import com.ixvitra.manga.spectrum.utils.helpers.AdHelper;
import com.ixvitra.manga.spectrum.utils.helpers.HorizontalDividerDecoration;
import com.ixvitra.manga.spectrum.utils.helpers.HorizontalLayoutManager;
import com.ixvitra.manga.spectrum.utils.helpers.ItemSpacingDecoration;
import com.ixvitra.manga.spectrum.utils.helpers.ListScreenView;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

import eventbus.EventBus;

public class HomeFragment extends BaseFragment<HomeRequest, HomeResponse> implements View.OnClickListener {

    private MangaAdapter bingeAdapter;

    private MangaAdapter historyAdapter;

    private MangaAdapter newMangaAdapter;

    private MangaAdapter recentAdapter;

    private MangaAdapter surpriseAdapter;

    private MangaAdapter topMangaAdapter;

    private MangaAdapter trendingAdapter;
    /**
     * One decoration instance is shared by every horizontal list on this screen, including the
     * three genre rows added in onDataReceived.
     */
    private HorizontalDividerDecoration horizontalDecoration = new HorizontalDividerDecoration();

    /**
     * Each call returns a new instance, so binge, surprise and each genre row keep separate item
     * lists even though they use the same adapter type.
     */
    private MangaAdapter createGenreAdapter() {
        return new StatusAdapter(this);
    }

    private MangaAdapter createHistoryAdapter() {
        return new RecentAdapter(this);
    }

    private MangaAdapter createNewMangaAdapter() {
        return new FavoritesAdapter(this);
    }

    private MangaAdapter createRecentAdapter() {
        return new LatestAdapter(this);
    }

    private MangaAdapter createTopAdapter() {
        return new RankAdapter(this);
    }

    private MangaAdapter createTrendingAdapter() {
        return new GridAdapter(this);
    }

    /**
     * Reads rootView, so it can only run once the view exists, which is why it is called from
     * onViewCreated and not from setup.
     */
    private void setupHorizontalList(int list_res, BaseListAdapter adapter) {
        RecyclerView listView = rootView.findViewById(list_res);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new HorizontalLayoutManager(context));
        listView.addItemDecoration(horizontalDecoration);
    }

    @Override
    public Class<HomeRequest> getModelClass() {
        return HomeRequest.class;
    }

    @Override
    public void onLoadIfNeeded() {
        // Delegates loading to the view model; the response arrives later through onDataReceived.
        viewModel.loadNext();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    /**
     * Only the actions named in getFilterKeys arrive here. The first match is case-sensitive and
     * the second ignores case. An action that matches neither is ignored.
     */
    @Override
    public void onEventReceived(Context context, String action, Bundle extra) {
        if (action.equals("release_chapter_item")) {
            recentAdapter.notifyDataSetChanged();
        } else if (action.equalsIgnoreCase("clear_views")) {
            historyAdapter.clearItems();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdHelper.inflateBanner(rootView.findViewById(R.id.up_ad));
        AdHelper.loadNativeAd(rootView.findViewById(R.id.down_ad));

        // The history row is bound empty here; onResume fills it from the database, not from the
        // server response.
        setupHorizontalList(R.id.history_list, historyAdapter);

        setupHorizontalList(R.id.trending, trendingAdapter);

        setupHorizontalList(R.id.new_list, newMangaAdapter);

        setupHorizontalList(R.id.binge, bingeAdapter);

        setupHorizontalList(R.id.surprise, surpriseAdapter);

        // The recent row is a three-column grid, and the same span count 3 is also passed to its
        // spacing decoration.
        RecyclerView recentList = rootView.findViewById(R.id.recent_list);
        recentList.setAdapter(recentAdapter);
        recentList.setLayoutManager(new GridLayoutManager(context, 3));
        recentList.addItemDecoration(new ItemSpacingDecoration(ListScreenView.bigPadding, 3, false));

        // The top row is the one vertical list; its decoration gets 0 for the span argument and
        // true for the flag, unlike the grid above.
        RecyclerView topList = rootView.findViewById(R.id.top_list);
        topList.setAdapter(topMangaAdapter);
        topList.setLayoutManager(new LinearLayoutManager(context));
        topList.addItemDecoration(new ItemSpacingDecoration(ListScreenView.bigPadding, 0, true));

        // Only these four headers get click listeners here; the genre headers get theirs in
        // onDataReceived once their genres are known.
        rootView.findViewById(R.id.history).setOnClickListener(this);
        rootView.findViewById(R.id.recent).setOnClickListener(this);
        rootView.findViewById(R.id.news).setOnClickListener(this);
        rootView.findViewById(R.id.top).setOnClickListener(this);

    }

    /**
     * Fills the server-backed rows and then the genre rows. result.random must hold at least three
     * entries, or the index 2 access throws ArrayIndexOutOfBoundsException before the progress bar
     * is hidden.
     */
    @Override
    public void onDataReceived(HomeResponse result) {
        trendingAdapter.addItems(result.trending);
        recentAdapter.addItems(result.recent);
        newMangaAdapter.addItems(result.news);
        topMangaAdapter.addItems(result.top);

        bingeAdapter.addItems(result.binge);
        surpriseAdapter.addItems(result.surprise);

        // A new adapter is created for each genre row, so a second response gives each row a fresh
        // adapter instead of appending to the previous one.
        MangaAdapter genreAdapter = createGenreAdapter();
        TextView genre1 = rootView.findViewById(R.id.genre1);
        RecyclerView rec1 = rootView.findViewById(R.id.random1);
        genre1.setText(result.random[0].genre);
        genre1.setOnClickListener(this);
        rec1.setAdapter(genreAdapter);
        rec1.setLayoutManager(new HorizontalLayoutManager(context));
        rec1.addItemDecoration(horizontalDecoration);
        genreAdapter.addItems(result.random[0].manga);

        genreAdapter = createGenreAdapter();
        TextView genre2 = rootView.findViewById(R.id.genre2);
        RecyclerView rec2 = rootView.findViewById(R.id.random2);
        genre2.setText(result.random[1].genre);
        genre2.setOnClickListener(this);
        rec2.setAdapter(genreAdapter);
        rec2.setLayoutManager(new HorizontalLayoutManager(context));
        rec2.addItemDecoration(horizontalDecoration);
        genreAdapter.addItems(result.random[1].manga);

        genreAdapter = createGenreAdapter();
        TextView genre3 = rootView.findViewById(R.id.genre3);
        RecyclerView rec3 = rootView.findViewById(R.id.random3);
        genre3.setText(result.random[2].genre);
        genre3.setOnClickListener(this);
        rec3.setAdapter(genreAdapter);
        rec3.setLayoutManager(new HorizontalLayoutManager(context));
        rec3.addItemDecoration(horizontalDecoration);
        genreAdapter.addItems(result.random[2].manga);

        // The progress bar is swapped for the scroll view only after every row is bound, so the
        // content never shows half filled.
        ViewUtils.hideGone(rootView.findViewById(R.id.progressBarLarge));
        ViewUtils.makeVisible(rootView.findViewById(R.id.nestedscrollview));
    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {
        historyAdapter = createHistoryAdapter();
        trendingAdapter = createTrendingAdapter();
        recentAdapter = createRecentAdapter();
        newMangaAdapter = createNewMangaAdapter();
        topMangaAdapter = createTopAdapter();
        bingeAdapter = createGenreAdapter();
        surpriseAdapter = createGenreAdapter();
    }

    @Override
    public String[] getFilterKeys() {
        return new String[]{"release_chapter_item", "clear_views"};
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_main;
    }

    @Override
    public void onClick(View v) {
        // The genre cases read r.random. Their views are only clickable after onDataReceived has
        // bound a result. For the other cases r is fetched but not used.
        HomeResponse r = viewModel.getResult().getValue();
        Genre genre = null;
        switch (v.getId()) {
            // Index 0 to 2 matches genre1 to genre3 as bound in onDataReceived; these cases break
            // out to GenreActivity.start below, while all other cases return.
            case R.id.genre1:
                genre = r.random[0];
                break;
            case R.id.genre2:
                genre = r.random[1];
                break;
            case R.id.genre3:
                genre = r.random[2];
                break;
            case R.id.history:
                ((MainActivity) activity).selectTab(2);
                // post queues the event on the view's message queue, so it is sent after
                // selectTab(2) has returned and the tab switch has begun.
                rootView.post(() -> EventBus.send("switch_to_views"));
                return;
            case R.id.news:
                com.ixvitra.manga.spectrum.activities.NewMangaActivity.start(context);
                return;
            case R.id.recent:
                com.ixvitra.manga.spectrum.activities.RecentChaptersActivity.start(context);
                return;
            case R.id.top:
                com.ixvitra.manga.spectrum.activities.TopMangaActivity.start(context);
                return;
            default:
                return;
        }
        GenreActivity.start(context, genre);
    }

    @Override
    public void reset() {
        // Only the progress bar is hidden; the rows keep whatever items they already hold.
        ViewUtils.hideGone(rootView.findViewById(R.id.progressBarLarge));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the reading history shown in the first row
        AsyncQuery<Manga> load = DataQueries.queryMangaPage(15, 0);
        // This runs on every resume, so the history row is filled with replaceItems rather than
        // addItems.
        load.queryListResultCallback((mangaPage, manga) -> historyAdapter.replaceItems(manga, true));
        load.execute();
        // Redraws the recent row in the same way as the release_chapter_item event, in case items
        // changed while the screen was away.
        recentAdapter.notifyDataSetChanged();
    }
}
