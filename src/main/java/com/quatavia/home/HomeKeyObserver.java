/*
 * Turns the system close-dialogs broadcast into home-key and recent-apps callbacks. register
 * creates and registers a receiver. On each broadcast the receiver reads the reason extra and
 * calls the listener set through setListener. unregister removes the receiver at most once. The
 * listener is read on every broadcast, so it can be set before or after register.
 */
package com.quatavia.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyObserver {

    public interface HomeKeyCallback{
        void onHomePressed();
        void onRecentAppsPressed();
    }

    private String tag = "HomeKeyObserver";
    private HomeKeyReceiver receiver;

    private boolean registered = false;
    private IntentFilter filter;
    private HomeKeyCallback listener;
    private Context context;

    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";
        final String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason, or arriving before a listener is set, are ignored;
                // reasons other than the two known values fall through with no callback.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyValue)) {
                        listener.onHomePressed();
                    } else if (reason.equals(recentAppsValue)) {
                        listener.onRecentAppsPressed();
                    }
                }
            }

        }
    }

    public HomeKeyObserver(Context context) {
        this.context = context;
    }

    /**
     * Call once per unregister: a second call replaces receiver, and only the newest one can then
     * be unregistered.
     */
    public void register() {
        filter =new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeKeyReceiver();
        registered = true;
        context.registerReceiver(receiver, filter);
        Log.d(tag, "-------->开始监听Home键");

    }

    public void setListener(HomeKeyCallback listener) {
        this.listener = listener;
    }

    public void unregister() {
        if (receiver != null) {
            // The flag makes repeated unregister calls do nothing instead of reaching
            // unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
            // registered.
            if (registered) {
                registered = false;
                context.unregisterReceiver(receiver);
            }
            Log.d(tag, "------->停止监听Home键");
        }

    }


}
