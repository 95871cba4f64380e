/*
 * Shows saved chapters with tap-to-toggle multi-selection and a delete dialog. selectedPositions
 * holds adapter positions: onItemClick adds or removes them and animates the row's mark, and
 * bindItem reapplies the mark from the list. removeItem keeps the list in step with removals, and
 * showDeleteDialog deletes either the selected chapters or all of them.
 */
package com.ixvitra.manga.spectrum.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SelectableChapterAdapter extends BaseListAdapter<Chapter, SelectableChapterAdapter.ChapterViewHolder> {

    /**
     * Positions are stored rather than chapters, so they must be shifted when rows are removed. A
     * position is never stored twice, because onItemClick adds one only when it is absent.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    private void markSelected(View itemView) {
        // The mark is the view with id x, the same view ChapterViewHolder holds as actionButton.
        // It fades in while the row turns primaryDarkColor; markDeselected fades it out to gone
        // and clears the background.
        ViewUtils.showWithAnimation(itemView.findViewById(R.id.x), App.getContext(), R.anim.fade_in);
        itemView.setBackgroundColor(ViewUtils.primaryDarkColor);
    }

    private void markDeselected(View itemView) {
        ViewUtils.hideGoneWithAnimation(itemView.findViewById(R.id.x), App.getContext(), R.anim.fade_out);
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    public class ChapterViewHolder extends TextHolder {
        public ImageButton actionButton;
        public TextView progressText;
        public ProgressBar progressBar;

        ChapterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_circular);
            progressText = view.findViewById(R.id.progress);
            actionButton = view.findViewById(R.id.x);
        }
    }

    @Override
    protected ChapterViewHolder createViewHolder(View view) {
        return new ChapterViewHolder(view);
    }

    // Asks to delete the selected chapters, or every chapter when none is selected.
    public void showDeleteDialog(Activity activity, int title, int message, int title1, int message1) {
        // With no data, no dialog is shown. Whether a selection exists is fixed when the dialog is
        // built, but the positions are read only when OK is pressed.
        if (getDataCount() > 0) {
            boolean selected = selectedPositions.size() > 0;
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(activity);
            builder.setTitle(selected ? title1 : title);
            builder.setMessage(selected ? message1 : message);
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                if (selected) {
                    // Highest position first, e.g. [1, 4, 2] becomes [4, 2, 1].
                    Collections.sort(selectedPositions, Collections.reverseOrder());
                    for (int val : selectedPositions) {
                        Chapter chapter = getItem(val);
                        chapter.delete();
                    }
                } else {
                    for (int x = 0; x < getDataCount(); x++) {
                        Chapter chapter = getItem(x);
                        chapter.delete();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    @Override
    public void onItemClick(View itemView, Chapter item, int position, int viewType) {
        if (selectedPositions.contains(position)) {
            // The Integer cast makes remove drop that value instead of the element at that index.
            // For example, with [0, 3], removing position 3 without the cast would ask for index
            // 3.
            selectedPositions.remove((Integer) position);
            markDeselected(itemView);
        } else {
            selectedPositions.add(position);
            markSelected(itemView);
        }
    }

    @Override
    protected void bindItem(ChapterViewHolder holder, Chapter item, int position, int viewType) {
        holder.title.setText(item.getFileName());
        holder.caption2.setText(App.formatDate(item.timeSaved));

        // Reapplied on each bind so the row's look always matches whether its position is in
        // selectedPositions.
        if (selectedPositions.contains(position)) {
            markSelected(holder.itemView);
        } else {
            markDeselected(holder.itemView);
        }
    }

    @Override
    protected boolean matches(String query, Chapter item) {
        return false;
    }

    @Override
    public boolean supportsAds() {
        return false;
    }

    @Override
    public void removeItem(int position) {
        // For example, with selection [2, 5, 7] and position 5 removed, 5 is dropped here and the
        // loop turns 7 into 6, leaving [2, 6]. This is all done before super.removeItem changes
        // the data.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove((Integer) position);
        }
        // Selected rows below the removed one move up with it.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i) > position) selectedPositions.set(i, selectedPositions.get(i) - 1);
        }
        super.removeItem(position);
    }
}
