/*
 * Lists the manga of one Genre using the paging inherited from MangaListActivity. start() puts the
 * Genre into the launch intent under "genre", and handleIntent reads it back. Saved instance state
 * keeps it under the same key, so resetPaging and loadData rely on one of these having set genre.
 * loadData adds the genre's genre_id to the shared loader and then runs the inherited load.
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Genre;
import com.ixvitra.manga.spectrum.data.Manga;

public class GenreActivity extends MangaListActivity<MangaListRequest.SearchByGenreRequest> {

    private Genre genre;

    public static void start(Context context, Genre genre){
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra("genre", genre);
        context.startActivity(intent);
    }
    @Override
    public Class<MangaListRequest.SearchByGenreRequest> getModelClass() {
        return MangaListRequest.SearchByGenreRequest.class;
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        // The title and the paginator description come from genre.genre and genre.description, and
        // both are set again on every paging reset.
        setTitle(genre.genre);

        paginator.getDescriptionView().setText(genre.description);
    }

    @Override
    protected void handleIntent(Intent intent) {
        genre = (Genre)intent.getSerializableExtra("genre");
    }

    @Override
    public void loadData() {
        // Added before super.loadData() so the request already carries genre_id when the inherited
        // load builds it.
        viewModel.getLoader().addParam("genre_id", genre.genre_id);
        super.loadData();
    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new GenreMangaAdapter(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        genre = (Genre)savedInstanceState.getSerializable("genre");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("genre", genre);
        super.onSaveInstanceState(outState);
    }
}
