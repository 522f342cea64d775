/*
 * Tries three sources in turn and returns the first MAC it finds; an exception in one source is
 * swallowed and the next source is tried.
 */
package com.pridatro.portalmvp.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pridatro.portalmvp.error.PortalApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC address of the box: the wired interface first, then any non-loopback interface, then the
 * Wi-Fi connection. "" when none is found.
 */
public class MacAddressUtil {

    public static String getMacAddress() {
        try {
            // Read as text from the sysfs entry for eth0; the value is returned trimmed but
            // otherwise exactly as written there.
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            String mac = reader.readLine();
            reader.close();
            if (mac != null && mac.trim().length() > 0) {
                return mac.trim();
            }
        } catch (Exception ignored) {
        }
        try {
            // Takes the first interface in enumeration order that is not loopback and has a
            // hardware address, so when several qualify the result depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardware = ni.getHardwareAddress();
                if (ni.isLoopback() || hardware == null || hardware.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : hardware) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each byte becomes two lower-case hex digits joined by colons; a negative
                    // byte such as (byte) 0xF3 prints as f3, so bytes 00, 1A, F3 give 00:1a:f3.
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        try {
            WifiManager wifiManager = (WifiManager) PortalApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
