/*
 * Lets the user pick a contiguous range of the passed manga's chapters on two number pickers, then
 * queues every chapter in that range that is not already queued. start opens it for a result, and
 * handleIntent stores the manga that initViews uses to build the pickers. The save menu item walks
 * the range and returns from and to, so the caller can redraw those rows.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.data.Manga;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

public class BatchActivity extends ExtraLayoutActivity {
    /**
     * Serves both as the request code when starting and as the result code given to setResult.
     * MangaActivity matches the result code against it.
     */
    public static int requestCode = 4567;
    private Manga manga;
    private NumberPicker fromPicker;
    private NumberPicker toPicker;

    public static void start(Activity activity, Manga manga) {
        Intent starter = new Intent(activity, BatchActivity.class);
        starter.putExtra("manga", manga);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void initViews() {
        // Picker labels are the chapter issues, one per index, so a picker value is an index into
        // manga.chapters. This reads manga, so handleIntent must have stored it first.
        String[] chapters = new String[manga.chapters.length];
        for (int i = 0; i < chapters.length; i++) {
            chapters[i] = manga.chapters[i].issue;
        }
        fromPicker = findViewById(R.id.from);
        toPicker = findViewById(R.id.to);
        TextView from = findViewById(R.id.from_select);
        TextView to = findViewById(R.id.to_select);
        fromPicker.setMinValue(0);
        toPicker.setMinValue(0);
        fromPicker.setMaxValue(chapters.length - 1);
        toPicker.setMaxValue(chapters.length - 1);
        // From starts at the last index and to at 0, so the first range covers every chapter. For
        // example, with 5 chapters from is 4 and to is 0.
        fromPicker.setValue(chapters.length - 1);
        toPicker.setValue(0);
        fromPicker.setWrapSelectorWheel(false);
        toPicker.setWrapSelectorWheel(false);
        fromPicker.setDisplayedValues(chapters);
        toPicker.setDisplayedValues(chapters);
        from.setText(chapters[fromPicker.getValue()]);
        to.setText(chapters[toPicker.getValue()]);
        // NumberPicker.setValue does not fire the listener, so each listener copies the label text
        // itself when it pushes the other picker. This keeps from at or above to. Example: from is
        // 3 and to is 1; moving to to 4 gives 4 > 3, so from is moved to 4.
        fromPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            from.setText(chapters[picker.getValue()]);
            if (picker.getValue() < toPicker.getValue()) {
                toPicker.setValue(picker.getValue());
                to.setText(from.getText());
            }
        });
        toPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            to.setText(chapters[picker.getValue()]);
            if (picker.getValue() > fromPicker.getValue()) {
                fromPicker.setValue(picker.getValue());
                from.setText(to.getText());
            }
        });
    }

    @Override
    public Class getModelClass() {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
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
    public int getLayoutRes() {
        return R.layout.activity_manga_batch;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            int from = fromPicker.getValue();
            int to = toPicker.getValue();
            // Only a range with from strictly above to is queued; when both are equal, nothing is
            // saved and the screen stays open. The loop is inclusive, so from 4 and to 2 visits 4,
            // 3 and 2.
            if (from - to > 0) {
                for (int i = from; i >= to; i--) {
                    if (!manga.chapters[i].queued()) {
                        manga.chapters[i].save(this, manga);
                    }
                }
                ToastHelper.show(this, R.string.batch_added);
                Intent intent = new Intent();
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                // The result code carries requestCode rather than RESULT_OK, and
                // MangaActivity.onActivityResult tests for it before reading from and to.
                setResult(requestCode, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataReceived(ResposeData data) {

    }
}
