/*
 * Shows one manga: a header with cover, stats, genres and favorite state, and below it the chapter
 * list from the manga response. The inherited view model loads the manga by manga_id, and each
 * response is stored in manga, saved and bound into a header that is inflated only once. A second
 * FavoriteRequest model, held in this class's viewModel field and hiding the inherited one,
 * toggles the favorite and drives topic subscription. Header and menu taps open the comments,
 * details, favorited-by and batch screens, and the batch result redraws the affected chapter rows.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.adapters.GenreAdapter;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.request.MangaRequest;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaResponse;
import com.ixvitra.manga.spectrum.utils.customviews.MetaData;
import com.ixvitra.manga.spectrum.utils.helpers.AdHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.HorizontalDividerDecoration;
import com.ixvitra.manga.spectrum.utils.helpers.HorizontalLayoutManager;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class MangaActivity extends RefreshListActivity<Chapter, MangaResponse, MangaRequest> implements View.OnClickListener {
    /**
     * Favorite toggle model; the chapter list model is reached as super.viewModel.
     */
    private MangaRequest.FavoriteRequest viewModel;
    private String mangaId;
    private MetaData favoritesView;
    private ImageButton favoriteButton;
    /**
     * Null until the first response or a restored state; bindHeader and the menu actions
     * dereference it.
     */
    public Manga manga;
    private boolean cautionShown = false;
    private GenreAdapter genreAdapter = new MangaGenreAdapter(this);
    /**
     * Guards the one-time inflation of the header layout into the header container.
     */
    private boolean headerInflated = false;

    /**
     * The inflate step and the listener wiring run only on the first call. Every call reloads the
     * native ad into the footer and rebinds all header fields from manga, so it must only run once
     * manga is set.
     */
    private void bindHeader() {
        if (!headerInflated) {
            headerInflated = true;
            getLayoutInflater().inflate(R.layout.view_manga_header, getHeaderContainer());
            RecyclerView genres = findViewById(R.id.genres);
            genres.setLayoutManager(new HorizontalLayoutManager(this));
            genres.addItemDecoration(new HorizontalDividerDecoration(false, true));
            genres.setAdapter(genreAdapter);
            favoritesView = findViewById(R.id.favorites);
            favoritesView.setOnClickListener(this);
            favoriteButton = findViewById(R.id.favorite);
            favoriteButton.setOnClickListener(this);
            findViewById(R.id.info).setOnClickListener(this);
        }
        AdHelper.loadNativeAd(getFooterContainer());
        manga.loadCover((ImageView) findViewById(R.id.cover));
        ((TextView) findViewById(R.id.type)).setText(manga.type.toUpperCase());
        ((TextView) findViewById(R.id.title)).setText(manga.title);
        ((TextView) findViewById(R.id.caption)).setText(manga.summary);
        ((TextView) findViewById(R.id.caption2)).setText(manga.status);
        ((MetaData) findViewById(R.id.views)).setText(manga.views);
        ((MetaData) findViewById(R.id.downloads)).setText(manga.downloads);
        MetaData comments = findViewById(R.id.comments);
        comments.setText(manga.comments);
        comments.setOnClickListener(this);
        favoritesView.setText(manga.favorites);
        // The accent filter marks a favorited manga. Clearing it matters because the header is
        // rebound on later responses.
        if (manga.favorite) {
            favoriteButton.setColorFilter(ViewUtils.accentColor);
        } else {
            favoriteButton.clearColorFilter();
        }
        genreAdapter.setItems(manga.genre, true);
    }

    /**
     * Builds the launch intent so callers can start the activity themselves; start uses it
     * directly.
     */
    public static Intent createIntent(Context context, String manga_id) {
        Intent starter = new Intent(context, MangaActivity.class);
        starter.putExtra("manga_id", manga_id);
        return starter;
    }

    public static void start(Context context, String manga_id) {
        context.startActivity(createIntent(context, manga_id));
    }

    @Override
    public Chapter[] parseItems(MangaResponse mangaResponse) {
        return mangaResponse.manga.chapters;
    }

    @Override
    public void onDataReceived(MangaResponse response) {
        manga = response.manga;
        // manga is stored and saved before bindHeader, which reads it, and before the base
        // handling runs.
        manga.save();
        // Shown once per activity for titles flagged with a caution notice
        if (!cautionShown && manga.caution) {
            cautionShown = true;
            AlertDialog.Builder builder = DialogUtils.createDialogBuilderWithCancel(this, false);
            builder.setTitle(R.string.caution_title);
            builder.setMessage(getString(R.string.caution_message, manga.title));
            builder.setPositiveButton(android.R.string.yes, null);
            // Declining the caution dialog closes the screen; accepting only dismisses the dialog.
            builder.setNegativeButton(android.R.string.no, (dialogInterface, i) -> MangaActivity.this.finish());
            builder.show();
        }
        bindHeader();
        super.onDataReceived(response);
    }

    @Override
    public Class<MangaRequest> getModelClass() {
        return MangaRequest.class;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mangaId = intent.getStringExtra("manga_id");
    }

    @Override
    public void loadData() {
        super.loadData();
        // Adds manga_id to the inherited manga loader after the base load step.
        super.viewModel.getLoader().addParam("manga_id", mangaId);
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView emptyText = getEmptyTextView();
        ViewUtils.removeFromParent(emptyText);
        // The empty text view is detached from its parent and handed to the paginator.
        paginator.addViews(new View[]{emptyText});
    }

    @Override
    public String getEventName() {
        // The broadcast action that onEventReceived reacts to by redrawing the chapter rows.
        return "release_chapter_item";
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_manga;
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    public void loadMore() {
        // With no manga yet, or with a load already running, the view model refreshes instead,
        // since bindHeader below needs manga. Otherwise the header is rebound and the loader
        // fetches again.
        if (manga == null || paginator.isLoading()) {
            super.viewModel.refresh();
        } else {
            bindHeader();
            super.viewModel.getLoader().loadAsync();
        }
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle bundle) {
        super.onEventReceived(context, action, bundle);
        if (action.equals(getEventName())) {
            // Every row is redrawn, because no position is read from the bundle.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, which BatchActivity sets to its requestCode, and missing
        // extras default to 0. Example: from 7 and to 3 redraws positions 7, 6, 5, 4 and 3.
        if (resultCode == BatchActivity.requestCode && data != null) {
            int from = data.getIntExtra("from", 0);
            int to = data.getIntExtra("to", 0);
            // Redraws positions from down to to, inclusive. This relies on adapter positions
            // matching chapter indices, since parseItems returns manga.chapters.
            for (int i = from; i >= to; i--) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setup() {
        viewModel = ViewModelProviders.of(this).get(MangaRequest.FavoriteRequest.class);
        viewModel.getLoader().addParam("manga_id", mangaId);
        // Runs on each favorite response. It updates the count and state from the response and
        // subscribes to or unsubscribes from the messaging topic named by manga_id. It then
        // recolors the button and re-enables it after onClick disabled it.
        viewModel.getResult().observe(this, favoriteResponse -> {
            manga.favorites = favoriteResponse.count;
            favoritesView.setText(manga.favorites);
            manga.favorite = favoriteResponse.favorite;
            if (manga.favorite) {
                FirebaseMessaging.getInstance().subscribeToTopic(manga.manga_id);
                favoriteButton.setColorFilter(ViewUtils.accentColor);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(manga.manga_id);
                favoriteButton.clearColorFilter();
            }
            favoriteButton.startAnimation(AnimationUtils.loadAnimation(MangaActivity.this, R.anim.fade_in));
            favoriteButton.setEnabled(true);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite:
                // When App.showMustLoginIfNeeded returns true, the tap ends here.
                if (App.showMustLoginIfNeeded(this)) {
                    return;
                }
                // Disabled so repeated taps send no second toggle before the favorite observer
                // re-enables the button.
                v.setEnabled(false);
                viewModel.getLoader().loadAsync();
                break;
            case R.id.info:
                MangaDetailsActivity.start(this, manga);
                break;
            case R.id.comments:
                CommentsActivity.start(this, mangaId);
                break;
            case R.id.favorites:
                FavoritedByActivity.start(this, mangaId);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_comments:
                CommentsActivity.start(this, mangaId);
                break;
            case R.id.action_info:
                MangaDetailsActivity.start(this, manga);
                break;
            case R.id.action_favorites:
                FavoritedByActivity.start(this, mangaId);
                break;
            case R.id.action_batch:
                // Login is checked first. Free users then get the batch download dialog, and
                // others open BatchActivity for a result handled in onActivityResult.
                if (!App.showMustLoginIfNeeded(this)) {
                    if (App.isFreeUser()) {
                        DialogUtils.showBatchDownloadDialog(this);
                    } else {
                        BatchActivity.start(this, manga);
                    }
                }
                break;
        }
        // Every branch falls through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mangaId = savedInstanceState.getString("manga_id");
        // The manga is restored along with manga_id, so loadMore can rebind the header without
        // waiting for a new response.
        manga = (Manga) savedInstanceState.getSerializable("manga");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("manga_id", mangaId);
        bundle.putSerializable("manga", manga);
        super.onSaveInstanceState(bundle);
    }


    @Override
    public BaseListAdapter<Chapter, ?> getAdapter() {
        return new MangaChapterAdapter(this);
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }
}
