/*
 * Reports whether the device currently has a connected active network.
 */
package org.gartebex.applicationupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // False when there is no active network at all as well as when the active one is not
        // connected.
        return ni != null && ni.isConnected();
    }
}
