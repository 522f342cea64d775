package com.pridatro.portalmvp.util;

import android.os.Build;

import com.pridatro.portalmvp.config.SessionStore;

public class DeviceSetup {

    /**
     * Records the device model for the session.
     */
    public static void init() {
        SessionStore.deviceModel = Build.MODEL;
    }
}
