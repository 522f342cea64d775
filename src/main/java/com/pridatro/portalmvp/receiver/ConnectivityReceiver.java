package com.pridatro.portalmvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Receiver for system broadcasts about changes in network connection information
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityListener listener;

    /**
     * ConnectivityListener interface
     */
    public interface ConnectivityListener {
        /**
         * Callback on change of network information
         *
         * @param networkInfo network info
         */
        void onNetworkChanged(NetworkInfo networkInfo);

        /**
         * Callback on change of signal level information
         *
         * @param signalLevel strength level of the Wi-Fi access point signal in the range [1..4], or -200 if it could not be determined
         */
        void onSignalLevelChanged(int signalLevel);
    }

    /**
     * Setup of ConnectivityListener
     *
     * @param connectivityListener ConnectivityListener instance
     */
    public void setListener(ConnectivityListener connectivityListener) {
        this.listener = connectivityListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            // Reports Ethernet info, not the active network. It may be null when the device has no
            // Ethernet interface.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            int rssi = wifiManager.getConnectionInfo().getRssi();
            // Mapping: 0 to -50 gives 4, -51 to -70 gives 3, -71 to -80 gives 2, -81 to -100 gives
            // 1; e.g. -65 gives 3. Positive values, anything below -100 and the -200 sentinel all
            // report -200.
            int signalLevel = -200;
            if (rssi != -200) {
                if (rssi <= 0 && rssi >= -50) {
                    signalLevel = 4;
                } else if (rssi < -50 && rssi >= -70) {
                    signalLevel = 3;
                } else if (rssi < -70 && rssi >= -80) {
                    signalLevel = 2;
                } else if (rssi < -80 && rssi >= -100) {
                    signalLevel = 1;
                }
            }

            // Without a listener the broadcast is dropped. With one, both callbacks fire on every
            // connectivity change, even when only one value moved.
            if (listener != null) {
                listener.onNetworkChanged(networkInfo);
                listener.onSignalLevelChanged(signalLevel);
            }
        }
    }
}
