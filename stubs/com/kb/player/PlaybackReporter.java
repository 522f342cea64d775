package com.kb.player;

import android.util.Log;

/**
 * Stand-in for the KB player SDK's playback reporter. It sends nothing; a report is only logged.
 */
public class PlaybackReporter {

    private static PlaybackReporter instance;

    public static synchronized PlaybackReporter getInstance() {
        if (instance == null) {
            instance = new PlaybackReporter();
        }
        return instance;
    }

    public void report() {
        Log.d("PlaybackReporter", "report");
    }
}
