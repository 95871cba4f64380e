// Stand-in for the Play services task (not served): an already finished result, handed to listeners on the main looper.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    public interface Listener<T> {
        void a(Task<T> task);
    }

    private final T result;

    Task(T result) {
        this.result = result;
    }

    public Task<T> a(Listener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public boolean e() {
        return true;
    }

    public T b() {
        return result;
    }
}
