package com.ixvitra.manga.spectrum.activities.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public abstract class ExtraLayoutActivity<M extends LiveRequest<D>, D extends ResposeData> extends ViewModelActivity<M, D> {
    /**
     * Ignores the given layout and nests the header layout
     * inside the scroll view of the shared extra layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The header id still arrives through getLayoutRes(), because
        // ViewModelActivity.onCreate passes exactly that value in.
        super.setContentView(R.layout.extra_activity);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup scrollView = findViewById(R.id.nestedscrollview);
        // extra_activity must contain R.id.nestedscrollview. The header is inflated into it and
        // attached.
        inflater.inflate(getLayoutRes(), scrollView);
    }

    @Override
    public void reset() {
        // The loading dialog is created in ViewModelActivity.onCreate before the view model is
        // wired, so it exists whenever reset can run.
        hideLoading();
    }
}
