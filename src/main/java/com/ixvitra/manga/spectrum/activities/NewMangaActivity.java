/*
 * Lists manga loaded by NewestMangaRequest through the inherited paged list and draws them with
 * NewMangaAdapter.
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;

public class NewMangaActivity extends MangaListActivity<MangaListRequest.NewestMangaRequest> {

    public static void start(Context context){
        Intent intent = new Intent(context, NewMangaActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<MangaListRequest.NewestMangaRequest> getModelClass() {
        return MangaListRequest.NewestMangaRequest.class;
    }

    /**
     * Left empty because start() puts no extras in the intent, so there is nothing to read.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new NewMangaAdapter(this);
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }
}
