/*
 * Lists manga from LatestMangaRequest, each row built around its item.chapter by
 * RecentChaptersAdapter. When the event named by getEventName arrives, every row is rebound, so
 * each row's add or cancel icon is picked again from chapter.queued().
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.MangaListActivity;
import com.ixvitra.manga.spectrum.request.MangaListRequest;
import com.ixvitra.manga.spectrum.data.Manga;

public class RecentChaptersActivity extends MangaListActivity<MangaListRequest.LatestMangaRequest> {

    public static void start(Context context){
        context.startActivity(new Intent(context, RecentChaptersActivity.class));
    }

    @Override
    public Class<MangaListRequest.LatestMangaRequest> getModelClass() {
        return MangaListRequest.LatestMangaRequest.class;
    }

    @Override
    public void onEventReceived(Context context, String action, Bundle bundle) {
        // Other actions are ignored; the name compared is "release_chapter_item".
        if(action.equals(getEventName())){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty because start() adds no extras.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public BaseListAdapter<Manga, ?> getAdapter() {
        return new RecentChaptersAdapter(this);
    }

    @Override
    public String getEventName() {
        return "release_chapter_item";
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }
}
