package com.pridatro.push;

import android.util.Pair;

import com.pridatro.portalmvp.config.UrlConfig;

/**
 * Stand-in for the pridatro push SDK's PushConfig: the notice hosts (primary, backup) are the
 * portal server of the host setting, UrlConfig.server.
 */
public class PushConfig {

    public static Pair<String, String> getNoticeHosts() {
        return new Pair<>(UrlConfig.server, UrlConfig.server);
    }
}
