/*
 * Shows a manga's comments as a refreshable list and lets a logged-in user post a new one from a
 * slide-in form. The list loads through the inherited view model with manga_id added. Posting uses
 * a separate PostCommentRequest model, held in this class's own viewModel field, which hides the
 * inherited one; the list loader is reached as super.viewModel. A successful post puts the
 * returned comment at the top of the list without reloading. manga_id comes from the intent and is
 * kept across recreation in the saved state bundle.
 */
package com.ixvitra.manga.spectrum.activities.manga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.CommentListRequest;
import com.ixvitra.manga.spectrum.request.PostCommentRequest;
import com.ixvitra.manga.spectrum.data.Comment;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentsResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class CommentsActivity extends RefreshListActivity<Comment, CommentsResponse, CommentListRequest.MangaCommentsRequest> {
    private PostCommentRequest viewModel;
    private String mangaId;
    private EditText commentField;
    private ViewGroup commentForm;

    public static void start(Context context, String manga_id) {
        Intent starter = new Intent(context, CommentsActivity.class);
        starter.putExtra("manga_id", manga_id);
        context.startActivity(starter);
    }

    @Override
    public Comment[] parseItems(CommentsResponse response) {
        return response.comments;
    }

    @Override
    public Class<CommentListRequest.MangaCommentsRequest> getModelClass() {
        return CommentListRequest.MangaCommentsRequest.class;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mangaId = intent.getStringExtra("manga_id");
    }

    @Override
    public void setup() {
        // The post loader gets manga_id once here; each later send adds only the comment text.
        viewModel = ViewModelProviders.of(this).get(PostCommentRequest.class);
        viewModel.getLoader().addParam("manga_id", mangaId);
        // On success the field is cleared and the returned comment is inserted at position 0. The
        // empty view is hidden because the list may have been empty before. The error observer
        // only ends the loading indicator, so the typed text stays in the field.
        viewModel.getResult().observe(this, response -> {
            commentField.setText(null);
            adapter.insertItem(response.comment, 0);
            paginator.showEmptyView(false);
            hideLoading();
            ToastHelper.show(this, R.string.comment_success, true);
        });
        viewModel.getError().observe(this, error -> hideLoading());
    }

    @Override
    public void loadData() {
        super.loadData();
        // Adds manga_id to the inherited list loader after the base load step.
        super.viewModel.getLoader().addParam("manga_id", mangaId);
    }

    @Override
    public void initViews() {
        super.initViews();
        commentForm = findViewById(R.id.comment_form);
        commentField = findViewById(R.id.comment_field);
        findViewById(R.id.comment_button).setOnClickListener(view -> {
            // Input is trimmed, so blank or whitespace-only text sends nothing and shows no
            // loading indicator.
            String text = commentField.getText().toString().trim();
            if (!text.isEmpty()) {
                showLoading();
                ApiLoader<CommentResponse> loader = viewModel.getLoader();
                loader.addParam("comment", text);
                loader.loadAsync();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_comment;
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The comment form toggles only when App.showMustLoginIfNeeded returns false. Otherwise the
        // tap falls through to super.
        if (item.getItemId() == R.id.comment && !App.showMustLoginIfNeeded(this)) {
            if (ViewUtils.isGone(commentForm)) {
                ViewUtils.showWithAnimation(commentForm, this, R.anim.slide_up);
            } else {
                ViewUtils.hideGoneWithAnimation(commentForm, this, R.anim.slide_down);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores manga_id so both loaders get the same id after the activity is recreated.
        mangaId = savedInstanceState.getString("manga_id");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("manga_id", mangaId);
        super.onSaveInstanceState(bundle);
    }


    @Override
    public BaseListAdapter<Comment, ?> getAdapter() {
        return new CommentsAdapter(this);
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }
}
