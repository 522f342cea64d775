/*
 * Mirrors network status text into a list of TextViews. start launches FloatService and registers
 * netReceiver for "actionnetchanged". The receiver writes the "keynetchanged" extra into every
 * listed view, at most once per second. stop stops the service and unregisters the receiver. Views
 * can be added or removed at any time; the constructor lists textView2 before textView1.
 */
package com.quatavia.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import hq.memfloat.service.FloatService;

import java.util.ArrayList;
import java.util.List;

public class NetStatusDisplay {


    private Context context;
    private List<TextView> views;

    private long lastUpdate;

    public NetStatusDisplay(Context context, TextView textView1, TextView textView2) {
        this.context = context;
        // views is always null when the constructor runs, so this just creates the list.
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(textView2);
        views.add(textView1);
    }

    public void start() {
        Intent intent = new Intent();
        intent.setClass(this.context, FloatService.class);
        this.context.startService(intent);

        IntentFilter filter = new IntentFilter(
                "actionnetchanged");

        this.context.registerReceiver(netReceiver, filter);
        // These flags let stop unregister only after a start, and only once.
        registered = true;
        unregistered = false;
    }

    public BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("actionnetchanged")) {
                String netchanged = intent
                        .getStringExtra("keynetchanged");
                if (views != null) {
                    // refresh at most once per second
                    if(System.currentTimeMillis()-lastUpdate<1000){
                        return;
                    }
                    // lastUpdate starts at 0, so the first broadcast always shows. Later ones
                    // within 1000 ms of the last shown update are dropped, not deferred. For
                    // example, changes at 0, 400 and 1200 ms show the first and third.
                    lastUpdate = System.currentTimeMillis();
                    for (int i = 0; i < views.size(); i++) {
                        // Concatenating with "" turns a missing extra into the text "null" instead
                        // of passing null to setText.
                        views.get(i).setText("" + netchanged);
                    }
                }
            }

        }

    };

    public void addView(TextView view) {
        if (views == null) {
            views = new ArrayList<>();
        }

        views.add(view);
    }

    boolean unregistered = false;
    boolean registered = false;

    public void stop() {
        Intent intent = new Intent();
        intent.setClass(this.context, FloatService.class);
        context.stopService(intent);

        // stop without a prior start still stops the service but skips unregisterReceiver, which
        // throws for a receiver that is not registered.
        if (!unregistered && netReceiver != null) {

            if (registered) {
                context.unregisterReceiver(netReceiver);
                unregistered = true;
                registered = false;
            }


        }


    }

    public void removeView(TextView view) {
        if (views != null) {
            views.remove(view);
        }
    }
}
