// Stand-in for the app's event bus (not served): named events with extras, handed on to LocalBroadcastManager.
package d.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

public class a_2 extends BroadcastReceiver {

    /** Receives the events registered for. */
    public interface a_3 {
        void a(Context context, String name, Bundle extras);
    }

    private static Context context;

    private final a_3 receiver;
    private final IntentFilter filter = new IntentFilter();
    private boolean registered;

    public a_2(a_3 receiver, String... names) {
        this.receiver = receiver;
        for (String name : names) filter.addAction(name);
    }

    /** Init: the bus works on the application context. */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void a(String name) {
        send(new Intent(name));
    }

    public static void a(String name, String key, Serializable value) {
        send(new Intent(name).putExtra(key, value));
    }

    public static void a(String name, String key, int value) {
        send(new Intent(name).putExtra(key, value));
    }

    // Events sent before init have no one to go to and are dropped.
    private static void send(Intent intent) {
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Registers; a repeated call keeps the one registration. */
    public void a() {
        if (registered || context == null) return;
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        registered = true;
    }

    public void b() {
        if (!registered) return;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle extras = intent.getExtras();
        receiver.a(ctx, intent.getAction(), extras != null ? extras : new Bundle());
    }
}
