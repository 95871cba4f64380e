/*
 * Wires the recommendation request into the shared manga-list base. The manga_id from the intent
 * is added to the loader before each base load, rows use RecommendedAdapter, and the screen shows
 * no options menu. The id is written to and read back from the saved state bundle, so a recreated
 * activity asks for the same manga.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;

/**
 * Lists manga recommended for the one given by manga_id, a page at a time.
 */
public class RecommendedActivity extends MangaListActivity<MangaListRequest.RecommendMangaRequest> {
    protected String mangaId;

    public static void start(Context context, String manga_id) {
        Intent starter = new Intent(context, RecommendedActivity.class);
        starter.putExtra("manga_id", manga_id);
        context.startActivity(starter);
    }

    @Override
    public Class<MangaListRequest.RecommendMangaRequest> getModelClass() {
        return MangaListRequest.RecommendMangaRequest.class;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mangaId = intent.getStringExtra("manga_id");
    }

    @Override
    public void loadData() {
        // Put on the loader before super.loadData, so it is set before the base load step runs.
        viewModel.getLoader().addParam("manga_id", mangaId);
        super.loadData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored after the base restore, so mangaId is set before any later loadData.
        mangaId = savedInstanceState.getString("manga_id");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("manga_id", mangaId);
        super.onSaveInstanceState(bundle);
    }


    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new RecommendedAdapter(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }
}
