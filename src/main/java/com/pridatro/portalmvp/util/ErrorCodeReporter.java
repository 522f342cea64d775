package com.pridatro.portalmvp.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an error-code event to the analytics service, tagged with the category and channel.
 */
public class ErrorCodeReporter {

    public enum ReportCode {
        ERCODE_EC1,
        ERCODE_EC2,
        ERCODE_EB2,
        ERCODE_EA7
    }

    public static void report(Context context, String categoryId, String channelId, ReportCode code) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("channelId", channelId);
        MobclickAgent.onEvent(context, code.name(), map);
    }
}
