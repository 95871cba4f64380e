/*
 * Lists the manga of one Mangaka using the paging inherited from MangaListActivity. start() places
 * the Mangaka in the launch intent under "mangaka", and handleIntent reads it back.
 * onSaveInstanceState and onRestoreInstanceState carry it under the same key, so resetPaging and
 * loadData need one of these to have set mangaka. loadData adds mangaka_id to the shared loader,
 * then hands over to the inherited load.
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.Mangaka;

public class MangakaActivity extends MangaListActivity<MangaListRequest.SearchByAuthorRequest> {

    private Mangaka mangaka;

    public static void start(Context context, Mangaka mangaka){
        Intent intent = new Intent(context, MangakaActivity.class);
        intent.putExtra("mangaka", mangaka);
        context.startActivity(intent);
    }

    @Override
    public Class<MangaListRequest.SearchByAuthorRequest> getModelClass() {
        return MangaListRequest.SearchByAuthorRequest.class;
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        // The title is the mangaka's name, set again on each paging reset.
        setTitle(mangaka.name);
    }

    @Override
    protected void handleIntent(Intent intent) {
        mangaka = (Mangaka)intent.getSerializableExtra("mangaka");
    }

    @Override
    public void loadData() {
        // Must come before super.loadData() so the request is built with mangaka_id.
        viewModel.getLoader().addParam("mangaka_id", mangaka.mangaka_id);
        super.loadData();
    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new MangakaMangaAdapter(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mangaka = (Mangaka)savedInstanceState.getSerializable("mangaka");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("mangaka", mangaka);
        super.onSaveInstanceState(outState);
    }
}
