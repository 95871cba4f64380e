// Stands in for DBFlow's async query: runs a query and hands its rows to a callback on the main thread.
package d.f.a.a.f.c;

import android.os.Handler;
import android.os.Looper;

import d.f.a.a.f.a.v;

import java.util.List;

public final class a_2<T> {
    public interface ResultCallback<T> {
        void onResult(a_2<T> query, List<T> result);
    }

    private final v<T> query;
    private ResultCallback<T> callback;

    public a_2(v<T> query) {
        this.query = query;
    }

    public a_2<T> a(ResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the query now and posts its rows to the callback. */
    public void b() {
        List<T> result = query.queryList();
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this, result));
    }
}
