/*
 * Base for screens backed by a LiveRequest view model chosen by getModelClass. When that class is
 * non-null, the view model's result LiveData feeds onDataReceived and its error LiveData calls
 * reset, both tied to this activity's lifecycle. The menu, back button, filter keys and event name
 * come from ActivityOptionsHelper. A progress dialog backs showLoading and hideLoading, and a
 * LifecycleHelper is told of resume and stop.
 */
package com.ixvitra.manga.spectrum.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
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
 * setup, prepare, initViews, resetPaging and loadData.
 */
public abstract class ViewModelActivity<M extends LiveRequest<D>, D extends ResposeData>
        extends BaseActivity
        implements ActivityOptions, DataCallback<M, D> {
    /**
     * Stays null when getModelClass returns null; subclasses that use it need a non-null class.
     */
    protected M viewModel;
    private AlertDialog loadingDialog;
    /**
     * Built at construction time, before onCreate runs.
     */
    private LifecycleHelper lifecycleTracker = new LifecycleHelper(this);

    public final void showLoading() {
        // loadingDialog is created in onCreate, so calling this earlier throws.
        loadingDialog.show();
    }

    public final void hideLoading() {
        loadingDialog.dismiss();
    }

    protected void resetPaging() {
    }

    protected abstract void handleIntent(Intent intent);

    public void initViews() {
    }

    public void loadData() {
    }

    /**
     * The layout resource for setting the content view
     *
     * @return the layout resource
     */
    public int getLayoutRes() {
        return R.layout.fragment_default_header_refresh;
    }

    public boolean hasOptionsMenu() {
        return true;
    }

    @Override
    public String[] getFilterKeys() {
        return ActivityOptionsHelper.getFilterKeys(this);
    }

    @Override
    public boolean hasBackButton() {
        return ActivityOptionsHelper.hasBackButton(this);
    }

    @Override
    public String getEventName() {
        return ActivityOptionsHelper.getEventName(this);
    }

    @Override
    public int getMenuRes() {
        return ActivityOptionsHelper.getMenuRes(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through overrides such as ExtraLayoutActivity's, which wraps the layout returned by
        // getLayoutRes.
        setContentView(getLayoutRes());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setupToolbar(toolbar, hasBackButton());
        }

        loadingDialog = DialogUtils.createProgressDialog(this);

        Class<M> type = getModelClass();
        if (type != null) {
            // The provider returns the same instance after a configuration change, and a new
            // LiveData observer receives the last result again.
            viewModel = ViewModelProviders.of(this).get(type);
            viewModel.getResult().observe(this, this::onDataReceived);
            // The error value is ignored; only reset runs.
            viewModel.getError().observe(this, error -> reset());
        }

        handleIntent(getIntent());
        setup();
        prepare();
        initViews();
        resetPaging();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasOptionsMenu()) {
            // getMenuRes is read only when hasOptionsMenu returns true.
            getMenuInflater().inflate(getMenuRes(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.onResume();
    }

    @Override
    protected void onStop() {
        // Paired with onResume.
        lifecycleTracker.onPause();
        super.onStop();
    }
}
