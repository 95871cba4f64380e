// Stands in for DBFlow's async query: runs a query and hands its rows to a callback on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public final class AsyncQuery<T> {
    public interface ResultCallback<T> {
        void onResult(AsyncQuery<T> query, List<T> result);
    }

    private final Where<T> query;
    private ResultCallback<T> callback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryListResultCallback(ResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the query now and posts its rows to the callback. */
    public void execute() {
        List<T> result = query.queryList();
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this, result));
    }
}
