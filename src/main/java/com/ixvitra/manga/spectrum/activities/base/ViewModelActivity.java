package com.ixvitra.manga.spectrum.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.l;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ActivityOptions;
import com.ixvitra.manga.spectrum.utils.helpers.ActivityOptionsHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DataCallback;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.LifecycleHelper;

/**
 * onCreate runs a fixed order: layout, toolbar, loading dialog, view model, then handleIntent,
 * initViews, resetPaging and loadData.
 */
public abstract class ViewModelActivity<M extends LiveRequest<D>, D extends ResposeData>
        extends BaseActivity2
        implements ActivityOptions, DataCallback<M, D> {
    protected M viewModel;
    private l loadingDialog;
    private LifecycleHelper lifecycleTracker = new LifecycleHelper(this);

    public final void showLoading() {
        // Callable only after onCreate has assigned loadingDialog.
        loadingDialog.show();
    }

    public final void hideLoading() {
        loadingDialog.dismiss();
    }

    protected abstract void resetPaging();

    protected abstract void handleIntent(Intent intent);

    /**
     * The layout resource for setting the content view
     *
     * @return the layout resource
     */
    public int getHeaderLayoutId() {
        return R.layout.fragment_default_header_refresh;
    }

    public boolean hasOptionsMenu() {
        return true;
    }

    @Override
    public String[] getTitles() {
        return ActivityOptionsHelper.getTitles(this);
    }

    @Override
    public boolean hasBackButton() {
        return ActivityOptionsHelper.hasBackButton(this);
    }

    @Override
    public String getScreenTitle() {
        return ActivityOptionsHelper.getTitle(this);
    }

    @Override
    public int getMenuResId() {
        return ActivityOptionsHelper.getMenuResId(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may override setContentView; ExtraLayoutActivity swaps in its own layout and
        // nests this one.
        setContentView(getHeaderLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout.
        if (toolbar != null) {
            setupToolbar(toolbar, hasBackButton());
        }

        // Created before the view model so that reset(), which can call hideLoading, always finds
        // a dialog.
        loadingDialog = DialogUtils.showProgressDialog(this);

        Class<M> type = getModelClass();
        // When getModelClass returns null, viewModel stays null and no results are delivered.
        if (type != null) {
            // ViewModelProviders scopes the model to this activity, so the same instance survives
            // configuration changes while the observers here are added again on each onCreate.
            viewModel = ViewModelProviders.of(this).get(type);
            viewModel.getResult().a(this, this::onDataReceived);
            viewModel.getLoading().a(this, aBoolean -> reset());
        }

        // Order matters: resetPaging may use state that initViews creates, and loadData may use
        // both.
        handleIntent(getIntent());
        initViews();
        resetPaging();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasOptionsMenu()) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.resume();
    }

    @Override
    protected void onStop() {
        lifecycleTracker.stop();
        super.onStop();
    }
}
