package hq.memfloat.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Stand-in for the floating net-speed service. While started it measures the receive rate from
 * the TrafficStats totals once a second and broadcasts it as action "actionnetchanged" with the
 * String extra "keynetchanged" (e.g. "12KB/s"). It draws no floating window.
 */
public class FloatService extends Service {

    public static final String ACTION_NET_CHANGED = "actionnetchanged";
    public static final String KEY_NET_CHANGED = "keynetchanged";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastBytes = -1;
    private long lastTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long bytes = Math.max(0, TrafficStats.getTotalRxBytes());
            long now = SystemClock.elapsedRealtime();
            long rate = 0; // bytes per second
            if (lastBytes >= 0 && now > lastTime) {
                rate = Math.max(0, bytes - lastBytes) * 1000 / (now - lastTime);
            }
            lastBytes = bytes;
            lastTime = now;
            Intent intent = new Intent(ACTION_NET_CHANGED);
            intent.setPackage(getPackageName());
            intent.putExtra(KEY_NET_CHANGED, format(rate));
            sendBroadcast(intent);
            handler.postDelayed(this, 1000);
        }
    };

    static String format(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        return (bytesPerSecond / 1024) + "KB/s";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        handler.post(tick);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
