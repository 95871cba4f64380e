/*
 * Lists manga from TopDownloadsRequest, drawn as ranked rows by TopMangaAdapter.
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;

public class TopMangaActivity extends MangaListActivity<MangaListRequest.TopDownloadsRequest> {

    public static void start(Context context){
        context.startActivity(new Intent(context, TopMangaActivity.class));
    }

    @Override
    public Class<MangaListRequest.TopDownloadsRequest> getModelClass() {
        return MangaListRequest.TopDownloadsRequest.class;
    }

    /**
     * Nothing to read, since start() adds no extras.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void loadData() {
        // Each time loadData runs, the loader's limit is set to 30.
        viewModel.getLoader().setLimit(30);
    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new TopMangaAdapter(this);
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }
}
