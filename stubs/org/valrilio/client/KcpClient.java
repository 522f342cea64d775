package org.valrilio.client;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the KCP transport client (a native process on the box). It opens no connection;
 * it only keeps the context, config and start arguments it is given.
 */
public class KcpClient {

    private static KcpClient instance;

    private Context context;
    private String config;
    private int timeout;
    private Object listener;
    private boolean started;

    public static synchronized KcpClient getInstance() {
        if (instance == null) {
            instance = new KcpClient();
        }
        return instance;
    }

    public void init(Context context, String config) {
        this.context = context;
        this.config = config;
        Log.d("KcpClient", "init config=" + config);
    }

    public void start(int timeout, Object listener) {
        this.timeout = timeout;
        this.listener = listener;
        this.started = true;
        Log.d("KcpClient", "start timeout=" + timeout);
    }
}
