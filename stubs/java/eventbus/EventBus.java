// Stand-in for the app's event bus (not served): named events with extras, handed on to LocalBroadcastManager.
package eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

public class EventBus extends BroadcastReceiver {

    /** Receives the events registered for. */
    public interface Receiver {
        void onEvent(Context context, String name, Bundle extras);
    }

    private static Context context;

    private final Receiver receiver;
    private final IntentFilter filter = new IntentFilter();
    private boolean registered;

    public EventBus(Receiver receiver, String... names) {
        this.receiver = receiver;
        for (String name : names) filter.addAction(name);
    }

    /** Init: the bus works on the application context. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void send(String name) {
        send(new Intent(name));
    }

    public static void send(String name, String key, Serializable value) {
        send(new Intent(name).putExtra(key, value));
    }

    public static void send(String name, String key, int value) {
        send(new Intent(name).putExtra(key, value));
    }

    // Events sent before init have no one to go to and are dropped.
    private static void send(Intent intent) {
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Registers; a repeated call keeps the one registration. */
    public void register() {
        if (registered || context == null) return;
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        registered = true;
    }

    public void unregister() {
        if (!registered) return;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle extras = intent.getExtras();
        receiver.onEvent(ctx, intent.getAction(), extras != null ? extras : new Bundle());
    }
}
