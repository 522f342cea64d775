package com.kb.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the KB player SDK (a device and renderer, not rebuilt); it draws nothing.
 * setDataSource GETs the play URL on a background thread: a 200 answer whose body is a number
 * gives the length in ms, and the player then runs its own clock over that length and tells
 * playerHandler what happens (loading, prepared, buffering start and end when the clock first
 * runs after the load or a seek, progress every second, periodic save, complete). A failed load
 * goes to errorHandler: msg.what = the HTTP status, or ERROR_UNREACHABLE when the URL cannot be
 * read, or ERROR_BAD_MEDIA when the body is no length; msg.obj = the reason.
 */
public class KbPlayer {

    public enum PlayMode { VOD }

    public enum AspectRatio { KBPLAYER_ORIGINAL, KBPLAYER_DEFAULT, KBPLAYER_4_3, KBPLAYER_16_9 }

    public static final int MSG_LOADING = 61696;
    public static final int MSG_PREPARED = 61697;
    public static final int MSG_BUFFERING_START = 61698;
    public static final int MSG_BUFFERING_END = 61699;
    public static final int MSG_SEEK_COMPLETE = 61701;
    public static final int MSG_PROGRESS = 61702;
    public static final int MSG_COMPLETE = 61703;
    public static final int MSG_CANNOT_SEEK = 61704;
    public static final int MSG_SAVE = 61705;
    /** Progress ticks between two save messages. */
    public static final int SAVE_EVERY_TICKS = 30;
    public static final int ERROR_UNREACHABLE = 503;
    public static final int ERROR_BAD_MEDIA = 25100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Handler playerHandler;
    private final Handler errorHandler;
    private final PlayMode playMode;
    private final String deviceId;
    private final String packageName;
    private final int channelId;
    private final String slbKey;
    private final PlayerClock mediaPlayer = new PlayerClock();
    private SurfaceView display;
    private AspectRatio aspectRatio;
    private String url;
    private int session; // raised by every load, stop and release; older answers are dropped
    private int duration; // ms, 0 until prepared
    private int position; // ms, where the clock stood when it last stopped
    private long startedAt;
    private boolean playing;
    private int ticks;
    private boolean buffering; // the clock has not run since the load or the last seek

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (currentPosition() >= duration) {
                position = duration;
                playing = false;
                send(MSG_COMPLETE);
                return;
            }
            if (buffering) {
                buffering = false;
                send(MSG_BUFFERING_END);
            }
            send(MSG_PROGRESS);
            ticks++;
            if (ticks % SAVE_EVERY_TICKS == 0) {
                send(MSG_SAVE);
            }
            main.postDelayed(this, 1000);
        }
    };

    public KbPlayer(Context context, SurfaceView surfaceView, Handler playerHandler, Handler errorHandler,
                    PlayMode playMode, String deviceId, String packageName, int channelId, String slbKey) {
        this.context = context;
        this.display = surfaceView;
        this.playerHandler = playerHandler;
        this.errorHandler = errorHandler;
        this.playMode = playMode;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.channelId = channelId;
        this.slbKey = slbKey;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isAccelerated() {
        return false;
    }

    public void setDisplay(SurfaceView surfaceView) {
        this.display = surfaceView;
    }

    public void setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
    }

    public void setDataSource(String url, String extra) {
        this.url = url;
        load();
    }

    public void start() {
        startClock();
    }

    public void resume() {
        startClock();
    }

    public void pause() {
        stopClock();
    }

    public void stop() {
        stopClock();
        session++;
        duration = 0;
        position = 0;
    }

    public void restart() {
        if (url != null) {
            load();
        }
    }

    public void release() {
        stop();
        mediaPlayer.release();
    }

    public void seekTo(int ms) {
        if (duration <= 0) {
            send(MSG_CANNOT_SEEK);
            return;
        }
        position = Math.max(0, Math.min(ms, duration));
        startedAt = SystemClock.uptimeMillis();
        send(MSG_SEEK_COMPLETE);
        buffering = true;
        if (playing) {
            send(MSG_BUFFERING_START);
        }
    }

    public void reportError(String moduleName, String codeType) {
        Log.d("KbPlayer", "reportError module=" + moduleName + " code=" + codeType + " url=" + url);
    }

    private void load() {
        stop();
        send(MSG_LOADING);
        final int s = session;
        final String u = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(s, u);
            }
        }).start();
    }

    /** Background thread: reads the length behind the URL and hands the answer to the main thread. */
    private void fetch(final int s, String u) {
        int error = 0;
        String reason = null;
        long length = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(u).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status != 200) {
                error = status;
                reason = "HTTP " + status;
            } else {
                InputStream in = conn.getInputStream();
                byte[] buf = new byte[256];
                int n = 0;
                int r;
                while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) {
                    n += r;
                }
                in.close();
                String body = new String(buf, 0, n, "UTF-8").trim();
                try {
                    length = Long.parseLong(body);
                } catch (NumberFormatException e) {
                    error = ERROR_BAD_MEDIA;
                    reason = "not a media length: " + body;
                }
            }
        } catch (Exception e) {
            error = ERROR_UNREACHABLE;
            reason = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final int err = error;
        final String why = reason;
        final long len = length;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (s != session) {
                    return;
                }
                if (err != 0) {
                    Log.e("KbPlayer", "load failed " + err + " " + why);
                    if (errorHandler != null) {
                        errorHandler.sendMessage(errorHandler.obtainMessage(err, why));
                    }
                    return;
                }
                duration = (int) Math.max(0, Math.min(len, Integer.MAX_VALUE));
                position = 0;
                buffering = true;
                send(MSG_PREPARED);
            }
        });
    }

    private int currentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    private void startClock() {
        if (duration <= 0 || playing || position >= duration) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (buffering) {
            send(MSG_BUFFERING_START);
        }
        main.removeCallbacks(tick);
        main.postDelayed(tick, 1000);
    }

    private void stopClock() {
        if (playing) {
            position = currentPosition();
            playing = false;
        }
        main.removeCallbacks(tick);
    }

    private void send(int what) {
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(what);
        }
    }

    /** The MediaPlayer the activity drives; it follows the stand-in's clock, not a real stream. */
    private class PlayerClock extends MediaPlayer {

        @Override
        public void start() {
            startClock();
        }

        @Override
        public void pause() {
            stopClock();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getCurrentPosition() {
            return currentPosition();
        }

        @Override
        public void seekTo(int msec) {
            KbPlayer.this.seekTo(msec);
        }
    }
}
