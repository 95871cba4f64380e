/*
 * Base for request view models: a subclass names a RequestType and builds a Retrofit call, and
 * when paginated the constructor gives this object to a new ApiLoader as its callback. onData and
 * onError update the LiveData that observers watch and the more flag, while initial stays true
 * until the first loadNext. Non-paginated subclasses get no loader, so the base loadNext only
 * clears initial for them.
 */
package com.ixvitra.manga.spectrum.request;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.loader.ApiLoaderCallback;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public abstract class LiveRequest<D extends ResposeData> extends ViewModel implements ApiLoaderCallback<D> {
    private MutableLiveData<D> resultData = new MutableLiveData<>();
    private MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    private ApiLoader<D> paginator;
    private boolean more = false;
    private boolean initial = true;

    /**
     * isPaginated and isAutoLoad run here, before subclass field initializers, so overrides must
     * not depend on subclass fields.
     */
    public LiveRequest() {
        if (isPaginated()) {
            paginator = new ApiLoader<>(this);
            if (isAutoLoad()) {
                paginator.enablePaging();
            }
        }
    }


    @Override
    public void onData(D data) {
        more = data.more;
        resultData.setValue(data);
    }

    @Override
    public void onError() {
        errorState.setValue(true);
        more = false;
    }

    public final ApiLoader<D> getLoader() {
        return paginator;
    }

    public final LiveData<D> getResult() {
        return resultData;
    }

    public boolean getMore() {
        return more;
    }

    public boolean getInitial() {
        return initial;
    }

    public boolean isLoadingPage() {
        // Short-circuits when not paginated, since paginator is null then.
        return isPaginated() && paginator.isLoading();
    }

    public void loadNext() {
        if (initial) {
            initial = false;
        }
        if (isPaginated()) {
            paginator.loadAsync();
        }
    }

    public boolean isPaginated() {
        return true;
    }

    protected boolean isAutoLoad() {
        return false;
    }

    public void refresh() {
        // Set before loading so getMore reads true until new data or an error replaces it.
        more = true;
        if (isPaginated()) {
            paginator.reload();
        } else {
            loadNext();
        }
    }

    public final LiveData<Boolean> getError() {
        return errorState;
    }
}
