/*
 * Shows details of the manga passed in the intent: title, summary, alternate titles and one pill
 * button per creator. All shown data is read from that manga. Every tap goes to onClick, which
 * opens the recommendations list or the other-works list by manga_id, or the tapped creator's
 * screen.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.MangakaActivity;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.data.Mangaka;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public class MangaDetailsActivity extends ExtraLayoutActivity implements View.OnClickListener {
    private Manga manga;

    public static void start(Context context, Manga manga) {
        Intent starter = new Intent(context, MangaDetailsActivity.class);
        starter.putExtra("manga", manga);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        // Reads manga, so handleIntent must have stored it first.
        setTitle(manga.title);
        ((TextView) findViewById(R.id.summary)).setText(manga.summary);
        ((TextView) findViewById(R.id.alternate_titles)).setText(manga.alt_titles);
        ((TextView) findViewById(R.id.summary)).setText(manga.summary);
        FlexboxLayout creators = findViewById(R.id.creators);
        // One LayoutParams instance, with an end margin of medium_pad, is set on every creator
        // pill.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) getResources().getDimension(R.dimen.medium_pad));
        for (Mangaka creator : manga.mangaka) {
            // Inflated with attachToRoot false so the params can be set before addView. The
            // Mangaka tag is what onClick reads for creator pills.
            Button button = (Button) getLayoutInflater().inflate(R.layout.view_button_pill, creators, false);
            button.setText(creator.name);
            button.setLayoutParams(params);
            button.setOnClickListener(this);
            button.setTag(creator);
            creators.addView(button);
        }
        // onClick handles these two ids by name and treats any other clicked view as a creator
        // pill.
        findViewById(R.id.recommendations).setOnClickListener(this);
        findViewById(R.id.other_works).setOnClickListener(this);
    }

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_manga_details;
    }

    @Override
    public void onDataReceived(ResposeData data) {
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The manga arrives as a serializable extra, and every field the screen shows is read from
        // it.
        manga = (Manga) intent.getSerializableExtra("manga");
    }

    @Override
    public void setup() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommendations:
                RecommendedActivity.start(this, manga.manga_id);
                break;
            case R.id.other_works:
                OtherWorksActivity.start(this, manga.manga_id);
                break;
            default:
                // Creator pills carry their Mangaka as tag
                MangakaActivity.start(this, (Mangaka) view.getTag());
        }
    }
}
