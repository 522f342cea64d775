/*
 * Plays one episode at a time of a video-on-demand asset taken from the launching Intent. The code
 * asks StartPlayVODPresenter for a play URL, and onStartPlayResult passes that URL to KbPlayer.
 * KbPlayer reports numbered events to playerHandler, which drives the progress bar, the
 * next-episode prompt and episode switching. A resume dialog and a loading-ad countdown run on
 * background threads and post one-second ticks to progressHandler, and the player is held paused
 * under the ad until that countdown runs out. Watch positions are stored through VodDao as an
 * Album row plus a Links row per episode when switching, replaying, pressing BACK or finishing.
 */
package com.quatavia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.error.BaseActivity;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.entity.PlayErrorMessage;
import com.pridatro.portalmvp.mvp.bean.*;
import com.pridatro.portalmvp.mvp.presenter.*;
import com.pridatro.portalmvp.mvp.bean.StartPlayVODBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetData;
import com.pridatro.portalmvp.mvp.beanResult.SimpleProgramList;
import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.StartPlayVODPresenter;
import com.pridatro.portalmvp.mvp.view.StartPlayVODView;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.kb.player.KbPlayer;
import com.kb.player.PlaybackReporter;
import com.kb.player.SlbManager;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.AppConfig;
import com.quatavia.db.Album;
import com.quatavia.db.Links;
import com.quatavia.db.VodDao;
import com.quatavia.entity.UmengInfo;
import com.quatavia.home.AdAnimationView;
import com.quatavia.home.AdBannerHelper;
import com.quatavia.home.NetStatusDisplay;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.SeriesAdapter;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;
import com.quatavia.util.SortPreferences;
import com.quatavia.view.NumberSeekBar;

import hq.memfloat.service.FloatService;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gartebex.domain.AdvertPosAllAdsInfo;
import org.gartebex.domain.AdvertPostionInfo;
import org.gartebex.domain.AdvertposEventInfo;
import org.valrilio.ad.AdManager;

/**
 * Implements StartPlayVODView so the presenter can deliver onStartPlayResult and onError here; the
 * remote keys, mouse buttons and list listeners below are the user's only ways in.
 */
public class MoviePlayActivity extends BaseActivity implements View.OnClickListener, StartPlayVODView
{
    /* UI Variables */
    private ImageView loadSpeedIcon;
    private NumberSeekBar seekBar;
    private SurfaceView surfaceView;
    private TextView videoName;
    private TextView videoNum;
    private TextView networkSpeed;
    private TextView promptView;
    private ImageView progressState;
    private ViewGroup progressLayout; // 进度条布局
    private TextView elapsedTime;
    private TextView totalTime;
    /**
     * Status line reused by showStatus for loading, load-error, reloading and blank messages.
     */
    TextView statusInfo;
    private LinearLayout vodBluesLayout;
    private LinearLayout loadingLayout;
    private RelativeLayout playTitleLayout;
    private ListView vodBluesList; // 选集列表
    private TextView currentTime; // 系统时间
    private LinearLayout promptLayout; // 层叠到player层上显示的提示信息

    private ImageView playerHold;
    private TextView loadingSpeed;
    private RelativeLayout nextPromptLayout;
    private RelativeLayout adsLayout;
    private RelativeLayout adsBootLayout;
    private TextView nextPromptText;
    private RelativeLayout adImageLayout;
    private RelativeLayout playControlLayout;
    private ImageView playControlIcon;
    private ImageView playerBg;
    private ImageView pauseAdImage;
    private TextView adsCountdown;
    private TextView playerLoadingSpeed;

    private Context context;
    /* private Variables */
    private VodDao vodDao;
    private NetStatusDisplay netStatus;
    private Album album;
    private AnimationDrawable loadingAnim;
    /**
     * Message codes handled by progressHandler; MSG_CLOCK is sent only to clockHandler, so the
     * values do not clash even though they share a range.
     */
    private final int MSG_CONTINUE_COUNTDOWN = 0x0301; // 是否选择继续播放对话框的倒计时
    private final int MSG_HIDE_CONTROLS = 0x0302; // 隐藏播放界面按钮消息
    private final int MSG_HIDE_LIST = 0x0303;  // 隐藏选集列表
    private final int MSG_SEEK_PROGRESS = 0x0305;  // 设置播放跳转
    private final int MSG_AD_COUNTDOWN = 0x0306;  // 广告倒计时
    private final int MSG_HIDE_PROMPT = 0x0310; // 隐藏提示信息
    private final int MSG_CLOCK = 0x0500; // 时间更新
    private final int defaultSeekStep = 10;
    private final int keyForwardDelete = 112;
    /**
     * -1 means no row has been selected yet, so on the first selection ItemSelectedListener finds
     * no earlier row to shrink back.
     */
    private int focusedPosition = -1; // 当前焦点选中的item的位置
    private KbPlayer player; // 播放器控制类
    /**
     * Placeholder of 1 until the prepare event reads the real length in milliseconds. Checks such
     * as duration > 1 in setFinished, adjustPosition and the end-of-episode prompt exclude this
     * placeholder, so an unknown length never counts as finished.
     */
    private int duration = 1; // 视频总时长
    private int startPosition = 0; // 起始播放位置
    private AssetData asset; // 视频内容数据
    /**
     * Decremented once per second by the resume-dialog thread; the tick handled after it drops
     * below zero closes the dialog. switchTo resets it to 5 before the next episode.
     */
    private int continueCountdown = 5; // 继续播放对话框倒计时长度，单位：s, 即，没有操作，5秒后默认关闭对话框
    /**
     * Seconds left on the loading ad. The countdown thread decrements it, and a tick handled after
     * it has gone negative starts the paused media player. switchTo resets it to 10;
     * startAdCountdown does not reset it.
     */
    private int adCountdown = 10;
    /**
     * Each ad-countdown thread keeps the value current when it started and exits as soon as this
     * field moves on. startAdCountdown and switchTo both bump it, so an older thread stops sending
     * ticks. Volatile because the background thread reads it.
     */
    private volatile int adCountdownGeneration = 0;
    private Dialog continueDialog; // 是否从断点处继续播放对话框
    private Button continueButton;
    /**
     * Also the loop condition of the resume-dialog thread: clearing it on a button press, on
     * timeout or in onDestroy ends the ticks.
     */
    private boolean continueShowing = true; // 是否显示继续播放对话框
    private AnimationHelper animationHelper; // 动画控制类
    private String programType = "";
    private String programSubType;
    private int playIndex = 0;  //播节目序号
    private String contentId = "";
    private String topicName;
    private String umengType;
    private UmengInfo umengInfo;
    /**
     * -1 means no position has been recorded since the last reset; onPositionChanged compares
     * later progress reports with this value to detect that playback has moved.
     */
    private int lastSeekPosition;
    /**
     * Becomes true in onPositionChanged once playback is seen moving; the ad-countdown tick starts
     * the media player only when it is true, and the center key pauses only when it is true.
     */
    private boolean preparing;
    /**
     * Set by the player's blank event; onPositionChanged then treats the next progress report as
     * the start of playback.
     */
    private boolean blankShown = false;
    /**
     * Within this many milliseconds of the end the next-episode prompt appears; half of it (10000
     * ms) is the window in which an episode is stored as finished with record time 0.
     */
    private int endThresholdMs = 20000;
    /**
     * Time of the last buffering report, so at most one report is sent per 5000 ms.
     */
    private long lastBufferReport = 0;
    /**
     * Counts one-second clock ticks; at 60 the clock handler resets it and requests a garbage
     * collection.
     */
    private int clockTicks = 0;
    /**
     * Set with resumePosition by setResumeState after a playback error, so the next prepare seeks
     * back to the failed position instead of the stored record.
     */
    private boolean hasResumePoint = false;
    private int currentPosition;
    private int resumePosition;
    private int lastPosition;
    private long startTimeMs = System.currentTimeMillis();
    private int seekCount = 0;
    private boolean firstPlay = true;
    /**
     * Progress units map to time as progress * duration / 10000; with a 600000 ms video, progress
     * 2500 seeks to 2500 * 60 = 150000 ms.
     */
    private float maxProgressValue = 10000; // 进度条最大值为10000
    private String deviceId;
    private String type;
    private int columnId;
    private String shelveType;
    /**
     * Seconds, not milliseconds: the blank event stores the current time divided by 1000.
     */
    private long lastBlankTime = System.currentTimeMillis() / 1000;
    private long lastBufferingTime;
    private boolean errorHandled = false;
    private int replayCount;
    private int lastProgressPos = 0;
    private boolean needsSync = true;
    private int playState = 3; // 1：快退，2：快进，3：普通播放
    /**
     * True only while the bar is dragged by touch; each progress change then seeks the player at
     * once, unlike the delayed seek used for keys.
     */
    private boolean seeking;

    private SeriesAdapter seriesAdapter;

    private String currentAdId; // 当前展示的暂停广告ID
    /**
     * Start of the current ad display; reportAdShow subtracts it from the current time to get the
     * stay time.
     */
    private long adShowStart = System.currentTimeMillis();

    private AdvertPostionInfo pausePopup; // 暂停广告
    private AdvertPostionInfo loadingPopup; // 加载缓冲广告
    private List<AdvertPosAllAdsInfo> pauseAds; // 暂停广告
    private List<AdvertPosAllAdsInfo> loadingAds; // 加载缓冲广告
    private AdAnimationView adAnimation;
    private AdBannerHelper adBannerHelper;

    private StartPlayVODPresenter vodPresenter;
    private String playUrl;
    private SimpleProgramList currentProgram;

    private boolean adFlag = false;
    // 播放异常上报（errorHandler）：默认只报第一次，errorReportRepeat 为 true 时每次都报
    private boolean errorReportEnabled = true, errorReportRepeat;
    /**
     * Sent with each playback error, both in reportPlayException and in player.reportError.
     */
    private String serverMark = "", moduleName = "/vod/player", codeType = "VODPLAY";

    // 广告数据更新后重新加载
    private AdManager.OnAdsChangedListener adListener = new AdManager.OnAdsChangedListener() {
        @Override
        public void onAdsChanged() {
            reloadAds();
        }
    };

    /**
     * Created while the Activity is constructed, so it runs on the main thread; the countdown
     * threads post ticks here instead of touching views themselves.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_HIDE_PROMPT:
                    hidePrompt();
                    break;
                case MSG_CONTINUE_COUNTDOWN:
                    // msg.arg1 is the value the thread had when it sent the tick, and the thread
                    // decrements the field right after sending. By the time the tick carrying 0 is
                    // handled the field is normally -1, so the dialog closes and the ad countdown
                    // starts as if Continue had been pressed.
                    continueButton.setText(getResources().getString(R.string.play_continue) + "(" + msg.arg1 + ")");
                    if (continueCountdown < 0) {
                        continueShowing = false;
                        continueDialog.dismiss();
                        startAdCountdown();
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;
                case MSG_HIDE_LIST:
                    if (vodBluesLayout.getVisibility() == View.VISIBLE) {
                        hideList();
                    }
                    break;
                case MSG_SEEK_PROGRESS:
                    if (player != null) {
                        // msg.obj is the bar progress (0 to 10000) boxed on key release and scaled
                        // to milliseconds here. It arrives after a 1 s delay and each new key
                        // press removes it, so a burst of presses ends in a single seek.
                        player.seekTo((int) ((Integer) msg.obj * (duration / maxProgressValue)));
                    }
                    break;
                case MSG_AD_COUNTDOWN:
                    // Two tabs go before a single-digit number and one before two digits, to keep
                    // the text width steady; the number sits in an orange font tag that
                    // Html.fromHtml renders.
                    adsCountdown.setText(Html.fromHtml(getString(R.string.player_daojishi)
                            + (msg.arg1 >= 10 ? "\t" : "\t\t") + "<font color='#ffaa23'>" + msg.arg1 + "</font> " + getString(R.string.player_miao)));
                    // Playback starts only when the ad countdown has run out and preparing is set,
                    // and the player is still there (the countdown thread outlives BACK).
                    // Before that, pauseOrShowAd keeps the media player paused under the ad.
                    if (adCountdown < 0 && preparing && player != null) {
                        // showAdBoot hides the banner and reports the impression before the media
                        // player, held paused by pauseOrShowAd, is started.
                        showAdBoot();
                        player.getMediaPlayer().start();
                    }
                    break;
            }

        }
    };

    // 播放器错误处理
    private Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("MoviePlayActivity", "knJniHander.error=" + msg.what);
            // Only positive codes are handled, and only while the Activity is alive, the player
            // exists and is not playing, and the network is up; errors while playing or offline
            // are dropped here.
            if (msg.what > 0 && !isFinishing() && player != null && player.getMediaPlayer() != null
                    && !player.getMediaPlayer().isPlaying() && CommonUtils.isNetworkAvailable(MoviePlayActivity.this)) {
                Log.d("MoviePlayActivity", "\u6536\u5230\u64ad\u653e\u5931\u8d25\u9519\u8bef\u7801msg.what=" + msg.what);
                // The error dialog offers retry-play as its exit action and shows the device
                // serial number.
                showPlayError(msg.what, BaseActivity.ExitAction.EXIT_RETRY_PLAY, "",
                        PortalApplication.getInstance().getSerialNumber(), R.drawable.upgrade, 0, 0);
                if (errorReportEnabled) {
                    reportPlayException(msg.what, msg.obj != null ? msg.obj.toString() : "");
                    com.pridatro.portalmvp.util.Logger.info("MoviePlayActivity", "\u64ad\u653e\u5f02\u5e38\u4e8b\u4ef6\u4e0a\u62a5\t, server_mark="
                            + serverMark + "\t,module_name=" + moduleName + "\t,code_type=" + codeType);
                    // Two reports go out per error: the presenter-based one with a random UUID and
                    // the player's own report.
                    player.reportError(moduleName, codeType);
                    if (!errorReportRepeat) {
                        errorReportEnabled = false;
                    }
                }
            }
        }
    };

    // 播放事件处理
    private Handler playerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // KbPlayer posts its events here (the Handler is passed in initPlayer). Returning
            // false lets the Handler's own handleMessage run as well, which does nothing here.
            switch (msg.what) {
                case 61714:
                    // The speed text turns blue while player.isAccelerated() is true and white
                    // otherwise.
                    if (player != null && player.isAccelerated()) {
                        networkSpeed.setTextColor(getResources().getColor(R.color.blue));
                    } else {
                        networkSpeed.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case 61729:
                    com.pridatro.portalmvp.util.Logger.debug("MoviePlayActivity", "PLAYER_REPLAY_NEXT,\u5207\u4e0b\u4e00\u4e2a\u6e90");
                    replayCount = 0;
                    // Requests a fresh URL for the same program with the current load-balancer
                    // data; the position is saved first so the record survives the source change.
                    // Nothing happens without load-balancer data or a current program.
                    if (!TextUtils.isEmpty(SlbManager.getInstance().getSlbData()) && currentProgram != null) {
                        saveRecord(asset);
                        vodPresenter.startPlay(new StartPlayVODBean(SessionStore.getUserToken(), SessionStore.getUserName(),
                                SessionStore.getPortalCode(), type, columnId, currentProgram.getContentId(), "0", 0, 0,
                                SlbManager.getInstance().getSlbData()));
                    }
                    break;
                case 61696:
                    showStatus(R.string.film_loading);
                    break;
                case 61697:
                    Log.i("MoviePlayActivity", "onPrepare.......");
                    // On this event the loading UI is cleared, seeking is enabled, and the start
                    // position is chosen: a resume point from an earlier error comes first, then
                    // the stored record time for the episode, else 0.
                    needsSync = true;
                    playState = 3;
                    clearLoading();
                    setSeekEnabled(true);
                    hidePrompt();
                    showStatus(R.string.film_load_ok);
                    showLoadingHint(R.string.film_load_ok);
                    if (vodBluesLayout.getVisibility() == View.VISIBLE) {
                        hideList();
                    }
                    if (player != null && player.getMediaPlayer() != null) {
                        if (hasResume()) {
                            startPosition = getResumePosition();
                        } else {
                            Links links = getLinks(playIndex);
                            if (links != null && !links.equals("")) {
                                startPosition = links.getRecordTime();
                            } else {
                                startPosition = 0;
                            }
                        }
                        System.out.println("playIndex == " + playIndex + "mElapseMsec = " + startPosition);
                        duration = player.getMediaPlayer().getDuration();
                        // A non-positive duration leaves the player unstarted and only shows a
                        // toast.
                        if (duration > 0) {
                            setDuration(duration);
                            totalTime.setText(formatDuration((long) (duration / 1000)));
                            // Example: starting at 300000 ms in a 1200000 ms video puts the bar at
                            // 300000 * (10000 / 1200000) = 2500.
                            seekBar.setProgress((int) (startPosition * (maxProgressValue / duration)));
                            if (startPosition > 0) {
                                player.seekTo(startPosition);
                                // playState 2 blocks the center key's pause branch until the
                                // seek-complete event sets 3 again.
                                playState = 2;
                            }
                            player.start();
                        } else {
                            Toast.makeText(MoviePlayActivity.this, "The total playing time is 0\uff01", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The resume point is used up here, so a later prepare falls back to the
                    // stored record.
                    setResumeState(false, 0);
                    if (umengInfo != null) {
                        umengInfo.setEventKey("CH_PLAY");
                        UmengEventReporter.reportChannelEvent(getApplicationContext(), umengInfo);
                        new VodPlayStartCollectPresenter().startPlayCollect(new VodApkPlayStartCollectBean());
                        Logger.debug("MoviePlayActivity", "\u5f00\u59cb\u64ad\u653e");
                    }
                    break;
                case 61698:
                    // Marks the blank event so the next progress report confirms playback in
                    // onPositionChanged, and shows the buffering spinner unless an overlay or ad
                    // is up.
                    blankShown = true;
                    showStatus(R.string.blank);
                    updateLoadingVisibility();
                    lastBlankTime = System.currentTimeMillis() / 1000;
                    break;
                case 61699:
                    needsSync = true;
                    showStatus(R.string.blank);
                    loadingLayout.setVisibility(View.GONE);
                    // Buffering reports are rate-limited: one is sent only if 5000 ms have passed
                    // since the previous one.
                    if (umengInfo != null && System.currentTimeMillis() - lastBufferReport >= 5000) {
                        lastBufferReport = System.currentTimeMillis();
                        umengInfo.setEventKey("CH_BUFFERING");
                        UmengEventReporter.reportChannelEvent(getApplicationContext(), umengInfo);
                        new VodPlayCartonCollectPresenter().startCartonCollect(new VodApkCartonCollectBean());
                    }
                    lastBufferingTime = System.currentTimeMillis() / 1000;
                    break;
                case 61700:
                    // An arg1 of -38 is ignored. Otherwise the current position becomes a resume
                    // point and the same source is restarted, so the following prepare seeks back
                    // to it.
                    if (msg.arg1 != -38) {
                        showStatus(R.string.film_load_error);
                        showLoadingHint(R.string.film_load_error);
                        Log.e("MoviePlayActivity", "----------play_error --------");
                        clearLoading();
                        setResumeState(true, currentPosition);
                        replay(playIndex);
                    }
                    break;
                case 61701:
                    // Seek finished: the seek overlay hides at once, the controls hide 3 s later,
                    // and playState returns to normal.
                    hideControlsNow();
                    progressHandler.removeMessages(MSG_HIDE_CONTROLS);
                    progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                    playState = 3;
                    Logger.debug("MoviePlayActivity", "seek \u7ed3\u675f");
                    break;
                case 61702:
                    if (player != null) {
                        // The position is read and the UI updated only while the media player is
                        // actually playing; otherwise lastProgressPos keeps the previous
                        // currentPosition.
                        if (player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying()) {
                            AnalyticsHelper.startTracking();
                            showStatus(R.string.blank);
                            showLoadingHint(R.string.blank);
                            currentPosition = player.getMediaPlayer().getCurrentPosition();
                            needsSync = true;
                            if (currentPosition > 0) {
                                elapsedTime.setText(formatDuration((long) (currentPosition / 1000)));
                            }
                            // onPositionChanged decides when playback has really started and
                            // whether the loading ad must hold it paused.
                            onPositionChanged(currentPosition);
                            clearLoading();
                            // Playback moves the bar only while the progress layout is hidden, so
                            // while the controls are shown the bar keeps the position the user
                            // set.
                            if (!isProgressVisible()) {
                                if (duration == 0) {
                                    seekBar.setProgress(0);
                                } else {
                                    seekBar.setProgress((int) (currentPosition * (maxProgressValue / duration)));
                                }
                            }
                            // 接近结尾时提示下一集
                            if (duration > 1 && currentPosition >= duration - endThresholdMs && !isNextPromptVisible()) {
                                // getNextAction picks the direction from the sort setting: "+"
                                // names the following index, "-" the preceding one, and an empty
                                // string hides the prompt. Example: 20 s before the end of index 3
                                // of 10 with sort off, the prompt names index 4.
                                String action = getNextAction(playIndex);
                                if (action.equals("+")) {
                                    showNextPrompt(getEpisodeTitle(playIndex + 1));
                                } else if (!action.equals("-")) {
                                    hideNextPrompt();
                                } else {
                                    showNextPrompt(getEpisodeTitle(playIndex - 1));
                                }
                            } else if (duration > 1 && currentPosition < duration - endThresholdMs) {
                                hideNextPrompt();
                            }
                        }
                        lastProgressPos = currentPosition;
                    }
                    break;
                case 61703:
                    // Completion: with sort enabled the list is walked toward index 0, otherwise
                    // toward the last index. Past either end the record is saved and the Activity
                    // finishes without an animation. Only one of the two blocks acts, since each
                    // checks the sort setting.
                    clearLoading();
                    if (SortPreferences.isSortEnabled() && asset.getSimpleProgramList().size() > 1
                            && playIndex <= asset.getSimpleProgramList().size() - 1 && playIndex >= 1) {
                        switchTo(playIndex - 1);
                    } else if (SortPreferences.isSortEnabled()) {
                        saveRecord(asset);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                    if (!SortPreferences.isSortEnabled() && asset.getSimpleProgramList().size() > 1
                            && playIndex < asset.getSimpleProgramList().size() - 1 && playIndex >= 0) {
                        switchTo(playIndex + 1);
                    } else if (!SortPreferences.isSortEnabled()) {
                        saveRecord(asset);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                    if (umengInfo != null) {
                        umengInfo.setEventKey("CH_STOP");
                        UmengEventReporter.reportChannelEvent(getApplicationContext(), umengInfo);
                        new VodPlayEndCollectPresenter().endPlayCollect(new VodApkPlayEndCollectBean());
                        Logger.debug("MoviePlayActivity", "\u8282\u76ee\u5df2\u505c\u6b62");
                    }
                    break;
                case 61704:
                    Logger.debug("MoviePlayActivity", "\u4e0d\u80fdseek");
                    playState = 3;
                    break;
                case 61705:
                    // Saves the record and sends a playback report, only while the network is up
                    // and a media player exists.
                    if (CommonUtils.isNetworkAvailable(MoviePlayActivity.this) && player != null
                            && player.getMediaPlayer() != null) {
                        saveRecord(asset);
                        PlaybackReporter.getInstance().report();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Re-posts itself every second once initViews sends the first tick; onDestroy removes the
     * pending tick, which ends the loop.
     */
    private Handler clockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLOCK:
                    currentTime.setText(CommonUtils.formatTime(":"));

                    clockHandler.sendEmptyMessageDelayed(MSG_CLOCK, 1000);

                    clockTicks++;
                    // Every 60 ticks, about once a minute, a garbage collection is requested.
                    if (clockTicks >= 60) {
                        clockTicks = 0;
                        System.gc();
                    }
                    break;
            }
        }
    };

    Handler activateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows msg.obj as an error dialog unless the Activity is already finishing.
            if (msg.obj != null && !isFinishing()) {
                showSnError(msg.obj.toString(), R.drawable.upgrade, 0, 0);
                Log.d("MoviePlayActivity", "\u6fc0\u6d3b\u5931\u8d25msg.obj=" + msg.obj.toString());
            }
        }
    };

    /**
     * Converts an index between list order and its mirror depending on the sort setting and the
     * flag. When the setting's state equals the flag the index is returned unchanged; otherwise it
     * is mirrored: with 10 episodes, index 2 becomes 10 - 2 - 1 = 7.
     */
    private int resolveIndex(int i, boolean sort) {
        if (SortPreferences.isSortEnabled() && sort == true) {
            return i;
        } else if (SortPreferences.isSortEnabled() && sort == false) {
            return (asset.getSimpleProgramList().size() - i - 1);
        } else if (SortPreferences.isSortEnabled() == false && sort == false) {
            return i;
        } else if (SortPreferences.isSortEnabled() == false && sort == true) {
            return asset.getSimpleProgramList().size() - i - 1;
        }
        return i;
    }

    /**
     * 格式化时长（秒）为 HH:mm:ss
     */
    public static String formatDuration(long seconds) {
        // Hours are not wrapped: 3725 s gives 01:02:05 and 90000 s gives 25:00:00. The cast to int
        // truncates values outside the int range.
        int total = (int) seconds;
        int minutes = total / 60;
        int h = minutes / 60;
        int s = total % 60;
        int m = minutes % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    private String getEventType(String programType, String subType) {
        // Maps the program type to an analytics event name; an unknown type counts as a series
        // when the asset has more than one episode, otherwise as a movie.
        String channelType = "";
        if (programType.equals("topic")) {
            channelType = "CH_PLAY_TOPIC";
        } else if (programType.equals("movie")) {
            channelType = "CH_PLAY_MOVIE";
        } else if (programType.equals("teleplay")) {
            channelType = "CH_PLAY_SERIES";
        } else if (programType.equals("variety")) {
            channelType = "CH_PLAY_VARIETY";
        } else if (programType.equals("cartoon")) {
            channelType = "CH_PLAY_CARTOON";
        } else if (programType.equals("concert")) {
            channelType = "CH_PLAY_MTV";
        } else {

            // 集数大于1部专辑为系列
            if (asset != null && asset.getSimpleProgramList() != null && asset.getSimpleProgramList().size() > 1) {
                channelType = "CH_PLAY_SERIES";
            } else {
                // 默认为电影
                channelType = "CH_PLAY_MOVIE";
            }
        }
        return channelType;
    }

    private void setVideoTitle(TextView textView, AssetData asset) {
        String name = "";

        // The alias is used only while AppConfig reports a network connection; otherwise, or when
        // the alias is empty, the name is used, and the text is empty when both are empty.
        if (AppConfig.isNetworkConnected() && (!TextUtils.isEmpty(asset.getAlias()))) {
            name = asset.getAlias();
        } else if (!TextUtils.isEmpty(asset.getName())) {
            name = asset.getName();
        }

        textView.setText(name);
    }

    private void saveRecord(AssetData assetData) {
        // Writes the current episode's watch position, only while a media player exists. Positions
        // under 1000 ms are not saved. Without an album row of type 2, a new Album and a Links row
        // for the episode are inserted; otherwise updatePlayRecord refreshes both.
        if (player != null && player.getMediaPlayer() != null) {
            int lelapseMesc = currentPosition;
            if (lelapseMesc < 1000) {
                return;
            }
            assetData.getContentId();
            Album query_album = vodDao.queryAlbumByTypeAndId(asset.getContentId(), 2);
            if (query_album == null) {
                Album albums = new Album();
                List<SimpleProgramList> all = asset.getSimpleProgramList();
                if (all != null && all.size() > 0) {
                    String playindex_title = "";
                    // An episode title is stored only for non-movie assets with several episodes;
                    // a name ending in digits is cut after its last underscore, so "Show_12" gives
                    // "12", and the whole name is kept when there is no underscore.
                    if (!"movie".equals(asset.getProgramType()) && all.size() > 1) {
                        playindex_title = all.get(playIndex).getName();
                        if (Pattern.compile("[0-9]\\d*$").matcher(playindex_title).find()) {
                            playindex_title = playindex_title.substring(playindex_title.lastIndexOf("_") + 1);
                        }
                    }
                    albums.setPlayIndexTitle(playindex_title);
                }
                // The index is stored twice, through resolveIndex with true and with false; see
                // resolveIndex for the mirroring.
                albums.setDecplayIndex(resolveIndex(playIndex, true));
                albums.setPostiveplayIndex(resolveIndex(playIndex, false));
                albums.setAlbumType(programType);
                albums.setShelveType(shelveType);
                albums.setTypeId(2);
                albums.setContentId(asset.getContentId());
                albums.setAlbumTitle(asset.getName());
                albums.setAlbumState("" + asset.getUpdateCount());
                albums.setTotalNum("" + asset.getVolumnCount());
                if (asset.getPosterList() != null && asset.getPosterList().size() > 0) {
                    albums.setAlbumPic(asset.getPosterList().get(0).getFileUrl());
                }
                if (asset.getSimpleProgramList() != null) {
                    int streamNumber = asset.getSimpleProgramList().size();
                    albums.setStreamNumber(streamNumber);
                }
                albums.setMovieRate(asset.getScore());
                albums.setTime(CommonUtils.getCurrentDate());
                albums.setAlias(asset.getAlias());

                if (asset.getSimpleProgramList() != null && asset.getSimpleProgramList().size() >= 1) {
                    SimpleProgramList p = asset.getSimpleProgramList().get(playIndex);
                    if (p != null) {
                        Links link = new Links();
                        link.setContentId(p.getContentId());
                        link.setAlbumId(asset.getContentId());
                        link.setMeidiaName(p.getName());
                        link.setShort_title(p.getName());
                        // Inside the last 10 s the episode is flagged finished and its record time
                        // stored as 0, so the next start of this episode shows no resume dialog
                        // and begins at 0.
                        setFinished(link, duration, lelapseMesc);
                        link.setRecordTime(adjustPosition(duration, lelapseMesc));
                        vodDao.addLinks(link);
                    }
                }
                vodDao.addAlbums(albums);
            } else {
                updatePlayRecord(playIndex, lelapseMesc);
            }
        }
    }

    private void setFinished(Links links, int lduration, int lelapseMesc) {
        // Example: in a 1800000 ms episode, any position from 1790000 ms on is finished (flag 1);
        // with the placeholder duration 1 nothing is.
        if (lduration > 1 && lelapseMesc >= (lduration - endThresholdMs / 2)) {
            links.setIsPalyfinsh(1);
        } else {
            links.setIsPalyfinsh(0);
        }
    }

    private void setResumeState(boolean hasResume, int position) {
        hasResumePoint = hasResume;
        resumePosition = position;
    }

    /**
     * Returns per-episode flags to their start values before a new episode; seeking stays disabled
     * until the prepare event enables it.
     */
    private void resetPlayState() {
        continueShowing = true;
        duration = 1;
        preparing = false;
        blankShown = false;
        lastSeekPosition = -1;
        firstPlay = true;
        seekCount = 0;
        setSeekEnabled(false);
    }

    /**
     * Puts the bar and the stored positions back to 0 before a new episode.
     */
    private void resetProgress() {
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        currentPosition = 0;
        lastPosition = 0;
    }

    @Override
    protected int runConfiguredTasks() {
        return R.layout.vod_player;
    }

    @Override
    protected void initData(Bundle arg0) {
    }

    @Override
    protected void initListeners(Bundle arg0) {
    }

    @Override
    protected void retrieveMetaData() {
    }

    public void initContext() {
        animationHelper = new AnimationHelper();
        context = this;
    }

    /**
     * With a stored position above 0, shows the resume dialog and starts a thread that sends a
     * tick each second; otherwise goes straight to the loading-ad countdown. startPlay requests
     * the play URL right after this returns.
     */
    public void checkRecordAndPlay(int playIndex) {

        Links l = getLinks(playIndex);
        if (l != null && !l.equals("") && l.getRecordTime() > 0) {
            showContinueDialog(l.getRecordTime());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Ticks stop when continueCountdown goes below zero or continueShowing is
                    // cleared; the handler, not this thread, closes the dialog.
                    while (continueCountdown >= 0 && continueShowing) {
                        Message msg = progressHandler.obtainMessage();
                        msg.arg1 = continueCountdown;
                        msg.what = MSG_CONTINUE_COUNTDOWN;
                        progressHandler.sendMessage(msg);
                        continueCountdown--;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else {
            startAdCountdown();
        }
    }

    public Links getLinks(int index) {
        // Also refreshes the album field as a side effect. Any exception, such as an index outside
        // the episode list, yields null.
        try {
            album = vodDao.queryAlbumByTypeAndId(contentId, 2);
            String linkContentId = asset.getSimpleProgramList().get(index).getContentId();
            return vodDao.queryLinkById(linkContentId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void startAdCountdown() {
        // With no loading ads it only shows the loading status, so playback is not held. Otherwise
        // the banner shows, the loading-speed text is added to netStatus, and a thread sends a
        // tick each second until adCountdown drops below zero or a newer countdown begins.
        if (loadingAds == null || loadingAds.size() < 1) {
            showStatus(R.string.film_loading);
            return;
        }
        if (adBannerHelper == null) {
            adBannerHelper = new AdBannerHelper();
        }
        adShowStart = System.currentTimeMillis();
        adBannerHelper.showAd(loadingAds, adsBootLayout, playerBg);
        netStatus.addView(playerLoadingSpeed);
        // Incrementing before the thread starts makes any thread from an earlier call exit at its
        // next check.
        final int generation = ++adCountdownGeneration;

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (adCountdown >= 0 && generation == adCountdownGeneration) {
                    Message msg = progressHandler.obtainMessage();
                    msg.arg1 = adCountdown;
                    msg.what = MSG_AD_COUNTDOWN;
                    progressHandler.sendMessage(msg);
                    adCountdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void showAdBoot() {
        // Acts only while the banner is still visible, so one display is reported once; the stay
        // time is measured from adShowStart.
        if (adBannerHelper != null && adBannerHelper.isVisible(adsBootLayout, playerBg)) {
            adBannerHelper.hideAd(adsBootLayout, playerBg);
            netStatus.removeView(playerLoadingSpeed);
            if (adBannerHelper.getAdId() != null) {
                reportAdShow(adBannerHelper.getAdId());
            }
        }
    }

    private boolean isAdVisible() {
        // The banner counts as shown when either its layout or the player background is visible.
        return (adsBootLayout.getVisibility() == View.VISIBLE || playerBg.getVisibility() == View.VISIBLE);
    }

    private void resumeOrShowAd() {
        // On resume the pause ad is dismissed and its id reported as shown; without pause ads the
        // fallback views are hidden instead.
        if (adAnimation != null) {
            adAnimation.dismiss();
            currentAdId = adAnimation.getAdId();
            if (currentAdId != null) {
                reportAdShow(currentAdId);
            }
        } else {
            hideAdViews();
        }
    }

    private void showAdPaused() {
        // With pause ads the ad is loaded and the stay-time clock restarted; without them only the
        // progressState icon is shown.
        if (adAnimation != null) {
            adAnimation.loadAd();
            adShowStart = System.currentTimeMillis();
        } else {
            progressState.setVisibility(View.VISIBLE);
        }
    }

    private void showAdIfIdle() {
        // 正在播放时不显示广告
        if (player != null && player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying()){
            Logger.debug("MoviePlayActivity", "mplayer is playing !!");
        }
        else{
            if (adAnimation != null) {
                adAnimation.loadAd();
            }
        }
    }

    private void hideAdViews() {
        adsLayout.setVisibility(View.GONE);
        adImageLayout.setVisibility(View.GONE);
        progressState.clearAnimation();
        progressState.setVisibility(View.GONE);
    }

    private void pauseOrShowAd() {
        // Called once playback is confirmed: while the banner is up and seconds remain, the media
        // player is paused so the countdown tick can start it later; if the countdown has already
        // ended the banner is just removed.
        if (isAdVisible() && adCountdown >= 0) {
            player.getMediaPlayer().pause();
        } else if (isAdVisible()) {
            showAdBoot();
        }
    }

    private void hideNextPrompt() {
        if (nextPromptLayout.getVisibility() != View.INVISIBLE) {
            nextPromptLayout.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isNextPromptVisible() {
        return nextPromptLayout.getVisibility() == View.VISIBLE;
    }

    private void readIntent() {
        // The asset extra is required: its content id and program type are read at once. The play
        // index string is parsed with Integer.valueOf, and clampIndex pulls it into the list range
        // before playback starts.
        Intent intent = getIntent();
        asset = (AssetData) intent.getSerializableExtra("itemAssetData");
        columnId = intent.getIntExtra("columnId", 0);
        type = intent.getStringExtra("type");
        topicName = intent.getStringExtra("TopicName");
        umengType = intent.getStringExtra("umeng_type");
        shelveType = intent.getStringExtra("shelveType");

        contentId = asset.getContentId();
        programType = asset.getProgramType();

        playIndex = Integer.valueOf(asset.getPlayBlues());
        clampIndex(playIndex);
        // 播放节目
        startPlay(playIndex);
    }

    private void hidePrompt() {
        if (promptLayout.getVisibility() != View.GONE) {
            promptLayout.setVisibility(View.GONE);
        }
    }

    private boolean hasResume() {
        // A resume point of 0 counts as none.
        return hasResumePoint && resumePosition > 0;
    }

    private int getResumePosition() {
        return resumePosition;
    }

    private void applyRatio() {
        player.setAspectRatio(getRatioMode());
    }

    private KbPlayer.AspectRatio getRatioMode() {
        // Reads the saved mode, default 3: 0 and 1 pick fixed ratios, 2 the original, 3 the
        // default, and any other value gives null.
        int mode = context.getSharedPreferences("yuevideo", 0).getInt("play_ratio", 3);
        if (mode == 2) {
            return KbPlayer.AspectRatio.KBPLAYER_ORIGINAL;
        } else if (mode == 3) {
            return KbPlayer.AspectRatio.KBPLAYER_DEFAULT;
        } else if (mode == 0) {
            return KbPlayer.AspectRatio.KBPLAYER_4_3;
        } else if (mode == 1) {
            return KbPlayer.AspectRatio.KBPLAYER_16_9;
        } else {
            return null;
        }
    }

    private void releaseAssets() {
        // Drops the asset and pause-ad references during onDestroy.
        if (asset != null) {
            asset = null;
        }
        if (pauseAds != null) {
            pauseAds = null;
        }
    }

    private boolean isListFocused() {
        // True only when the episode list is shown and holds focus; Up then leaves the pause ad
        // alone.
        return vodBluesLayout.getVisibility() == View.VISIBLE && vodBluesList.hasFocus();
    }

    private boolean isProgressVisible() {
        return progressLayout.getVisibility() == View.VISIBLE;
    }

    private void showControls() {
        // Each bar is only changed when it is GONE, so repeated calls are harmless.
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (playTitleLayout.getVisibility() == View.GONE) {
            playTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            progressLayout.requestFocus();
        }
        if (playTitleLayout.getVisibility() == View.VISIBLE) {
            playTitleLayout.setVisibility(View.GONE);
            playTitleLayout.requestFocus();
        }
    }

    private void clearLoading() {
        dismissLoading();
    }

    private void dismissLoading() {
        CommonUtils.dismissLoading();
    }

    private void scheduleHideList() {
        // Each selection restarts a 5 s timer, so the episode list hides 5 s after the last move.
        progressHandler.removeMessages(MSG_HIDE_LIST);
        progressHandler.sendEmptyMessageDelayed(MSG_HIDE_LIST, 5000);
    }

    private int adjustPosition(int lduration, int position) {
        // Returns 0 for a position inside the last endThresholdMs / 2 of a known duration; with
        // 600000 ms, 595000 gives 0 and 500000 stays 500000.
        if (lduration > 1 && position >= (lduration - endThresholdMs / 2)) {
            return 0;
        }
        return position;
    }

    private void reportAdShow(String id) {
        // Reports one show with no clicks or exits; the stay time is in whole seconds, so 7400 ms
        // gives 7.
        AdvertposEventInfo event = new AdvertposEventInfo();
        event.setAction_times(String.valueOf(0));
        event.setAd_id(id);
        event.setOut_times(String.valueOf(0));
        event.setShow_times(String.valueOf(1));

        long stayTime = System.currentTimeMillis() - adShowStart;
        event.setStay_time(String.valueOf(stayTime / 1000));

        AdManager.getInstance().reportEvent(event);
    }

    private void reportPlayException(int errorCode, String errorMsg) {
        // Each report gets a fresh random UUID and carries the content id, device serial, package,
        // version, module name, code type and the error code as text.
        new PlayErrorCollectPresenter(new StartPlayVODPresenter(this)).collectPlayError(new PlayErrorCollectBean(java.util.UUID.randomUUID().toString(), contentId, errorMsg,
                PortalApplication.getInstance().getSerialNumber(), AppConfig.getPackageName2(), moduleName, AppConfig.getVersionName(), codeType, "" + errorCode, 0));
    }

    private void setSeekEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    private void showLoadingHint(int resid) {
        // Copies a status message into the text under the loading banner, only while that banner
        // is visible.
        if (isAdVisible()) {
            playerLoadingSpeed.setText(resid);
        }
    }

    private void showNextPrompt(String episode) {
        // The text is set only when the prompt becomes visible, so the episode named stays fixed
        // until hideNextPrompt runs.
        if (nextPromptLayout.getVisibility() != View.VISIBLE) {
            nextPromptLayout.setVisibility(View.VISIBLE);
            nextPromptText.setText(getString(R.string.play_prompt_str) + "  " + episode);
        }
    }

    private void clampIndex(int index) {
        // Changes the playIndex field, not the argument: below 0 becomes 0 and past the end
        // becomes the last index. With an empty list playIndex becomes -1, and startPlay then
        // selects nothing.
        if (index < 0) {
            playIndex = 0;
        }
        if (index >= asset.getSimpleProgramList().size()) {
            playIndex = asset.getSimpleProgramList().size() - 1;
        }
    }

    private void onPositionChanged(int position) {
        // Marks playback as started the first time the position differs from the first recorded
        // value, or at the first report after the blank event; until then it records the position
        // and shows loading. Example: after a reset, a report at 0 ms stores 0, and a later 400 ms
        // differs, so preparing becomes true, pauseOrShowAd handles the loading ad and the
        // controls hide after 500 ms. Once preparing is true, later calls return at once.
        if (!preparing && !blankShown) {
            if (lastSeekPosition <= -1 || lastSeekPosition == position) {
                lastSeekPosition = position;
                if (!blankShown) {
                    showStatus(R.string.film_loading);
                    showControls();
                    return;
                }
                if (adBannerHelper != null && adBannerHelper.isVisible(adsBootLayout, playerBg)) {
                    return;
                }
            } else {
                if (lastSeekPosition == position) {
                    return;
                }
                preparing = true;
            }
        } else {
            if (preparing || !blankShown) {
                return;
            }
            preparing = true;
        }
        showStatus(R.string.blank);
        pauseOrShowAd();
        progressHandler.removeMessages(MSG_HIDE_CONTROLS);
        progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 500);
    }

    private void showStatus(int resid) {
        statusInfo.setText(resid);
        statusInfo.setVisibility(View.VISIBLE);
    }

    private String getNextAction(int playidx) {
        // Returns "-" when sort is on and a lower index exists, "+" when sort is off and a higher
        // index exists, and "" otherwise, including one-episode lists; with 5 episodes and sort
        // off, index 4 gives "".
        if (SortPreferences.isSortEnabled() && asset.getSimpleProgramList().size() > 1 && ((playidx) <= (asset.getSimpleProgramList().size() - 1)) && ((playidx) >= 1)) {
            return "-";
        } else if (SortPreferences.isSortEnabled()) {
            return "";
        } else if (!SortPreferences.isSortEnabled() && asset.getSimpleProgramList().size() > 1 && ((playidx) < (asset.getSimpleProgramList().size() - 1) && ((playidx) >= 0))) {
            return "+";
        } else if (!SortPreferences.isSortEnabled()) {
            return "";
        }
        return "";
    }

    private String getEpisodeTitle(int episodeid) {
        // For names ending in digits the text is the alias plus the set and sets strings around
        // the number after the last underscore; for other multi-episode non-movies, the alias plus
        // the raw name; otherwise just the alias, or the album name when the episode name is
        // empty. An index out of range gives an empty string.
        String titlename = "";
        String setstring = "";
        if (asset != null) {
            if (episodeid < asset.getSimpleProgramList().size() && episodeid >= 0) {
                SimpleProgramList simpleprogram = asset.getSimpleProgramList().get(episodeid);
                String simpletitlename = simpleprogram.getName();
                if (!TextUtils.isEmpty(simpletitlename)) {
                    Matcher matcher = Pattern.compile("[0-9]\\d*$").matcher(simpletitlename);
                    if (matcher.find()) {
                        String set = simpletitlename.substring(simpletitlename.lastIndexOf("_") + 1);
                        titlename = "";
                        if (asset.getAlias() != null) {
                            titlename = asset.getAlias();
                        }
                        setstring = getResources().getString(R.string.set) + set + getResources().getString(R.string.sets);
                    } else if (!asset.getProgramType().equals("movie") && asset.getSimpleProgramList().size() > 1) {
                        titlename = "";
                        if (asset.getAlias() != null) {
                            titlename = asset.getAlias();
                        }
                        setstring = simpleprogram.getName();
                    } else {
                        if (asset.getAlias() != null) {
                            titlename = asset.getAlias();
                        } else {
                            titlename = "";
                        }
                    }
                } else {
                    if (asset.getName() != null) {
                        titlename = asset.getName();
                    } else {
                        titlename = "";
                    }
                }
            }
        }
        titlename += setstring;
        return titlename;
    }

    private void startPlay(int playidx) {
        // Resets per-episode state, selects the program, starts the resume dialog or ad countdown,
        // and requests the play URL, whose reply arrives in onStartPlayResult. The request needs a
        // session id and non-empty load-balancer data; without a session a stored portal error is
        // shown instead. The title and episode label are set last.
        Log.d("MoviePlayActivity", "startPlay index=" + playidx);

        needsSync = true;
        lastProgressPos = 0;
        preparing = true;

        hideControlsNow();
        setResumeState(false, 0);
        resetPlayState();
        resetProgress();

        // The seek overlay icon from the previous episode is hidden.
        if (playControlIcon.getVisibility() == View.VISIBLE) {
            playControlIcon.setVisibility(View.GONE);
        }
        if (asset != null) {
            if (playidx < asset.getSimpleProgramList().size() && playidx >= 0) {
                currentProgram = asset.getSimpleProgramList().get(playidx);
                checkRecordAndPlay(playidx);

                if (!TextUtils.isEmpty(SessionStore.sessionId)){
                    // Load-balancer data is cleared and reloaded under the key that initPlayer
                    // also passes to KbPlayer before each request.
                    SlbManager.getInstance().reset();
                    SlbManager.getInstance().load("slb_des_data_vod");

                    if (!TextUtils.isEmpty(SlbManager.getInstance().getSlbData())) {
                        if (vodPresenter == null) {
                            vodPresenter = new StartPlayVODPresenter(this);
                        }
                        vodPresenter.startPlay(new StartPlayVODBean(SessionStore.getUserToken(),SessionStore.getUserName(),
                                SessionStore.getPortalCode(),type,columnId,currentProgram.getContentId(), "0", 0, 0,SlbManager.getInstance().getSlbData()));
                    }
                }else if (!TextUtils.isEmpty(ErrorReporter.getInstance().getErrorMessage())){
                    com.pridatro.portalmvp.util.Logger.info("MoviePlayActivity", "PortalErr=" + ErrorReporter.getInstance().getErrorMessage());
                    showSnError(ErrorReporter.getInstance().getErrorMessage(), R.drawable.upgrade, 0, 0);
                }

                // slb获取失败时展示错误
                if (PlayErrorMessage.getInstace().getSlbError()!=0 && !AnalyticsHelper.isTracking()){
                    com.pridatro.portalmvp.util.Logger.info("MoviePlayActivity", "gslb获取失败Errorcode="+PlayErrorMessage.getInstace().getSlbError());
                    showPlayError(PlayErrorMessage.getInstace().getSlbError(),
                            BaseActivity.ExitAction.EXIT_RETRY_PLAY,
                            "", PortalApplication.getInstance().getSerialNumber(), R.drawable.upgrade,0,0);
                }

                /**
                 * 规则
                 * 非电影且集数大于1时：分集名字以数字结尾则显示 第X集 / 第X期
                 * 否则显示分集标题
                 * 其余情况只显示专辑名字
                 * */
                if (asset.getProgramType().equals("movie") || asset.getSimpleProgramList().size
                        () <= 1) {
                    setVideoTitle(videoName, asset);
                    return;
                }

                String name = currentProgram.getName();

                if (name == null || "".equals(name)) {
                    setVideoTitle(videoName, asset);
                    return;
                }
                // Names ending in digits get a label with spaces around the number: variety
                // programs add the date string, others the sets string, so "Show_12" yields set +
                // " 12 " + sets.
                Matcher matcher = Pattern.compile("[0-9]\\d*$").matcher(name);
                if (matcher.find()) {
                    String set = " " + name.substring(name.lastIndexOf("_") + 1) + " ";
                    setVideoTitle(videoName, asset);
                    videoNum.setText(programType.equals("variety") ? (getString(R.string.set)
                            + set + getString(R.string.date)) : (getString(R.string.set) + set +
                            getString(R.string.sets)));
                } else {
                    setVideoTitle(videoName, asset);
                    // Other names drop the "album name_" text when it appears, so album "Trip" and
                    // episode "Trip_Finale" give "Finale"; without it the full episode name is
                    // shown.
                    videoNum.setText(asset != null && !TextUtils.isEmpty(asset.getName()) && !TextUtils.isEmpty(currentProgram.getName()) ?
                            currentProgram.getName().indexOf(asset.getName() + "_") != -1 ?
                                    currentProgram.getName().replace((asset.getName() + "_"), "") :
                                    currentProgram.getName()
                            : currentProgram.getName());
                }

            }
        }
    }

    private void restartPlay(int playIndex) {
        // Resets the same flags as resetPlayState except duration, then restarts the existing
        // player on its current source.
        Logger.debug("MoviePlayActivity", "restartPlay");
        continueShowing = true;
        preparing = false;
        blankShown = false;
        lastSeekPosition = -1;
        firstPlay = true;
        seekCount = 0;
        setSeekEnabled(false);

        if (player != null){
            player.restart();
        }

    }

    private void loadAds() {
        // Reads the pause and loading ad positions at start and registers adListener.
        // AdAnimationView exists only with pause ads and AdBannerHelper only with loading ads;
        // startAdCountdown creates the helper if it is missing.
        pausePopup = AdManager.getInstance().getPosition("pause_popup");
        loadingPopup = AdManager.getInstance().getPosition("player_loading");
        if (pausePopup != null) {
            pauseAds = pausePopup.getAds();
        }
        if (loadingPopup != null) {
            loadingAds = loadingPopup.getAds();
        }
        AdManager.getInstance().addListener(adListener);
        if (pauseAds != null && pauseAds.size() > 0) {
            adAnimation = new AdAnimationView(pauseAds, adsLayout, adImageLayout, pauseAdImage, progressState);
        }
        if (loadingAds != null && loadingAds.size() > 0) {
            adBannerHelper = new AdBannerHelper();
        }
    }

    private void reloadAds() {
        // Unlike loadAds, a position that has disappeared clears its list. An existing
        // AdAnimationView just gets the new list; otherwise one is created even when the list is
        // null.
        pausePopup = AdManager.getInstance().getPosition("pause_popup");
        loadingPopup = AdManager.getInstance().getPosition("player_loading");
        if (pausePopup != null) {
            pauseAds = pausePopup.getAds();
        } else {
            pauseAds = null;
        }
        if (loadingPopup != null) {
            loadingAds = loadingPopup.getAds();
        } else {
            loadingAds = null;
        }
        if (adAnimation != null) {
            adAnimation.setAds(pauseAds);
            return;
        }
        adAnimation = new AdAnimationView(pauseAds, adsLayout, adImageLayout, pauseAdImage, progressState);
    }

    public void initList() {
        // Builds the adapter once from the asset's episode list; later calls do nothing, and
        // callers refresh the selection through refreshList.
        if (seriesAdapter == null) {
            Logger.error("MoviePlayActivity", " mVod.getLinks().size = = " + asset
                    .getSimpleProgramList().size());
            seriesAdapter = new SeriesAdapter(asset.getName(), getApplicationContext(), asset.getSimpleProgramList(), programType);
            vodBluesList.setAdapter(seriesAdapter);
            refreshList();
        }
    }

    public void refreshList() {
        // Marks playIndex in the adapter and scrolls the list to it.
        seriesAdapter.setSelected(playIndex);
        seriesAdapter.notifyDataSetChanged();
        vodBluesList.setSelection(playIndex);
    }

    public boolean isLoadingVisible(){
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    public void setDuration(int duration) {
        seekBar.setDuration(duration);
    }

    private void reportPlayEvent() {
        // Topic programs with a topic name send a topic event carrying that name; others send a
        // server event typed by getEventType plus a play event typed by umengType.
        Map<String, String> m = new HashMap<String, String>();
        m.put("channelId", asset.getContentId());
        m.put("channelName", asset.getName());
        // 专题新增自定义属性专题名称
        if (programType.equals("topic") && topicName != null && !TextUtils.isEmpty(topicName)) {
            m.put("TopicName", topicName);
            UmengEventReporter.reportTopicEvent(context, m, "CH_PLAY_TOPIC");
        } else {
            String type = getEventType(programType, programSubType);
            UmengEventReporter.reportServerEvent(context, m, type);
            UmengEventReporter.reportPlayEvent(context, m, umengType);
        }
    }

    public void updateLoadingVisibility() {
        // The buffering spinner shows only while neither the seek overlay nor a pause-ad view is
        // visible.
        if (!isControlVisible() && !isAdShowing()) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void toggleList() {
        // initList runs first so the adapter exists before the list is shown.
        initList();
        if (vodBluesLayout.getVisibility() == View.VISIBLE) {
            hideList();
        } else if (vodBluesLayout.getVisibility() == View.GONE) {
            showList();
        }
    }

    public void hideList() {
        // Focus goes back to the seek bar, and the controls shown here hide 3 s later.
        vodBluesLayout.setVisibility(View.GONE);
        animationHelper.slideOutToLeft(vodBluesLayout);
        showControls();
        progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
        seekBar.setFocusable(true);
        seekBar.requestFocus();
    }

    public void showList() {
        // The seek bar becomes unfocusable so D-pad keys reach the list; the list hides after 5 s
        // unless a new selection restarts the timer.
        vodBluesLayout.setVisibility(View.VISIBLE);
        animationHelper.slideInFromLeft(vodBluesLayout);
        hideControls();
        seekBar.setFocusable(false);
        vodBluesList.requestFocus();
        progressHandler.sendEmptyMessageDelayed(MSG_HIDE_LIST, 5000);
    }

    public void showContinueDialog(int lelapseMesc) {
        // Shows the stored position as HH:mm:ss, so 754000 ms reads 00:12:34. Both buttons clear
        // continueShowing to stop the tick thread, close the dialog and start the ad countdown;
        // Continue has focus.
        continueDialog = new Dialog(this, R.style.continue_play_dialog);
        continueDialog.setContentView(R.layout.continue_dialog);
        TextView dateText = (TextView) continueDialog.findViewById(R.id.tv_play_date);
        dateText.setText(getResources().getString(R.string.playDate) + formatDuration((long) (lelapseMesc / 1000)));
        // 重新开播
        continueDialog.findViewById(R.id.btn_toPlay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player != null && player.getMediaPlayer() != null) {
                    Log.i("MoviePlayActivity", "重置播放记录");
                    // Recording 0 means the prepare event finds record time 0 and starts from the
                    // beginning.
                    updatePlayRecord(playIndex, 0);
                    if (umengInfo != null) {
                        umengInfo.setEventKey("CH_REPLAY");
                        UmengEventReporter.reportChannelEvent(getApplicationContext(), umengInfo);
                        Logger.debug("MoviePlayActivity", "节目重新播放");
                    }
                }
                continueShowing = false;
                continueDialog.dismiss();
                startAdCountdown();
            }
        });
        continueButton = (Button) continueDialog.findViewById(R.id.btn_play_continue);
        continueButton.requestFocus();
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Continue leaves the stored record as is, so the prepare event seeks to it.
                continueShowing = false;
                continueDialog.dismiss();
                startAdCountdown();
            }
        });

        continueDialog.show();
    }

    public void switchTo(final int index) {
        // After 1 s on the clock handler, the player stops, the running ad countdown is cancelled,
        // both countdowns are reset, the old position is saved and the new index starts. Nothing
        // happens if the player has been released by then.
        hideNextPrompt();
        showControls();
        clockHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && player.getMediaPlayer() != null) {
                    player.stop();
                    adCountdownGeneration++;
                    continueCountdown = 5;
                    adCountdown = 10;
                    // saveRecord runs before playIndex changes, so the position is stored under
                    // the episode that was playing.
                    saveRecord(asset);
                    playIndex = index;
                    startPlay(playIndex);
                    initList();
                    refreshList();
                }
            }
        }, 1000);
    }

    public boolean isAdShowing() {
        // True while any part of the pause ad is on screen; the seek keys and the buffering
        // spinner are held back then.
        return progressState.getVisibility() == View.VISIBLE || adImageLayout.getVisibility() == View.VISIBLE
                || adsLayout.getVisibility() == View.VISIBLE;
    }

    public void hideControlsNow() {
        playControlLayout.setVisibility(View.GONE);
    }

    public void replay(int index) {
        // Saves the position, then, with network and a media player, restarts the same source in
        // place, refreshes the list and shows the reloading status.
        if (asset != null) {
            saveRecord(asset);
            if (CommonUtils.isNetworkAvailable(this) && player != null && player.getMediaPlayer() != null) {
                hideNextPrompt();
                showControls();
                hideLoadingLayout();
                restartPlay(index);
                initList();
                refreshList();
                Log.d("MoviePlayActivity", "replay");
                showStatus(R.string.film_reloading);
                showLoadingHint(R.string.film_reloading);
            }
        }
    }

    @Override
    public void finish() {
        // Any call to finish saves the position first; saveRecord skips the save when the player
        // is already released or the position is under 1 s.
        saveRecord(asset);
        super.finish();
    }

    public void showSeekIcon(boolean forward) {
        // Also hides the buffering spinner while the seek overlay is up.
        if (forward) {
            playControlIcon.setImageResource(R.drawable.play_control_speed);
        } else {
            playControlIcon.setImageResource(R.drawable.play_control_reverse);
        }
        playControlIcon.setVisibility(View.VISIBLE);
        if (isLoadingVisible()) {
            loadingLayout.setVisibility(View.GONE);
        }
        playControlLayout.setVisibility(View.VISIBLE);
    }

    private void initPlayer() {
        // The channel id comes from the package name, 0 when neither listed package matches; the
        // player gets the surface, the event and error handlers, the device id and the
        // load-balancer key.
        int SoluChannelId = 0;
        //根据包名给不同的渠道id
        if("com.belrivia.app".equals(AppConfig.getPackageName2())){
            SoluChannelId = 110;
        }else if("com.yuevideo.app".equals(AppConfig.getPackageName2())){
            SoluChannelId = 120;
        }
        player = new KbPlayer(this, surfaceView, playerHandler, errorHandler, KbPlayer.PlayMode.VOD, deviceId, AppConfig.getPackageName2(), SoluChannelId, "slb_des_data_vod");
        player.setDisplay(surfaceView);

    }

    private void initSeekBar() {
        seekBar.setTextSize(20);
        seekBar.setTextColor(Color.WHITE);
        seekBar.setMyPadding(120, 0, 120, 0);
        seekBar.setImagePadding(0, 0);
        seekBar.setTextPadding(0, 0);
        // The maximum matches maxProgressValue; each key step is 50 units, 0.5% of the length, so
        // 6000 ms of a 1200000 ms video.
        seekBar.setMax(10000);
        seekBar.setKeyProgressIncrement(50);
        seekBar.setTextVisiable(false);
    }

    @Override
    public void onClick(View v) {
    }

    private void initViews() {
        // initPlayer runs right after the surface is found, and applyRatio needs the player, so it
        // must stay after initPlayer.
        loadSpeedIcon = findViewById(R.id.iv_load_speed);
        seekBar = findViewById(R.id.sb_progress); // 播放进度条
        surfaceView = findViewById(R.id.VideoView); // 视频播放控件
        videoName = findViewById(R.id.tv_videoName); // 视频名称

        videoNum = findViewById(R.id.tv_videoNum); // 集数
        networkSpeed = findViewById(R.id.tv_networkSpeed); // 网速
        promptView = findViewById(R.id.tv_prompt);
        initPlayer();
        progressLayout = findViewById(R.id.rl_progress); // 查找seekbar的布局
        progressState = findViewById(R.id.iv_progress_state); // progress状态
        adsLayout = findViewById(R.id.ads_relayout);
        totalTime = findViewById(R.id.tv_progress_timelong);
        // duration is still the placeholder 1 here, so the total shows 00:00:00 until prepare.
        totalTime.setText(formatDuration((long) (duration / 1000))); // 视频总时长
        elapsedTime = findViewById(R.id.tv_progress_timepass);
        statusInfo = findViewById(R.id.status_info);
        vodBluesLayout = findViewById(R.id.ll_vodBlues); // 选集列表布局
        playTitleLayout = findViewById(R.id.ll_play_title); // 视频播放中上topbar

        vodBluesList = findViewById(R.id.lv_vodBlues); // 选集列表
        // The selector is transparent; ItemSelectedListener shows selection by scaling rows
        // instead.
        vodBluesList.setSelector(new ColorDrawable(0));
        vodBluesList.setOnItemClickListener(new ItemClickListener());
        vodBluesList.setOnItemSelectedListener(new ItemSelectedListener());

        currentTime = findViewById(R.id.tv_currentTime); // topbar 中的系统时间
        playerHold = findViewById(R.id.img_playerhold);
        playerHold.setImageResource(R.drawable.play_buffer_anime);
        // The buffering animation starts once here; later code shows and hides loadingLayout
        // instead of stopping it.
        loadingAnim = (AnimationDrawable) playerHold.getDrawable();
        if (loadingAnim != null) {
            loadingAnim.start();
        }
        loadingSpeed = findViewById(R.id.LoadingSpeed);
        loadingLayout = findViewById(R.id.LoadingLayout1);

        nextPromptLayout = findViewById(R.id.next_play_promptlayout);
        nextPromptText = findViewById(R.id.next_play_prompt);

        playControlLayout = (RelativeLayout) findViewById(R.id.ll_play_control);
        playControlIcon = (ImageView) findViewById(R.id.iv_play_control);

        adsBootLayout = findViewById(R.id.ads_bootlayout);
        playerBg = findViewById(R.id.player_bg);
        adsCountdown = findViewById(R.id.ads_cutdown);
        playerLoadingSpeed = findViewById(R.id.player_loading_speed);

        // 暂停广告显示布局
        pauseAdImage = findViewById(R.id.playpause_iv_advert);
        adImageLayout = findViewById(R.id.realayout_ad_image);
        promptLayout = findViewById(R.id.ll_prompt);
        applyRatio();
        initSeekBar();

        // 左右键快退/快进
        seekBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (duration <= 0 || isAdShowing()) {  // 防止在暂停界面中的广告展示时，可以操作播放进度条
                    return false;
                }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: // 快退
                        showControls();
                        // On press a pending seek is removed and the reverse icon shows; the seek
                        // itself waits for key release.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (player.getMediaPlayer() != null) {
                                progressHandler.removeMessages(MSG_SEEK_PROGRESS);
                                showSeekIcon(false);
                                seekBar.setTextVisiable(true);
                                playState = 1;
                            }
                            return false;
                        }
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                            return false;
                        }
                        // On release the bar's progress is sent as a seek 1 s later; a new press
                        // within that second removes it.
                        if (player.getMediaPlayer() != null) {
                            int progressValue = seekBar.getProgress();
                            progressHandler.removeMessages(MSG_SEEK_PROGRESS);
                            Message msgt = progressHandler.obtainMessage(MSG_SEEK_PROGRESS);
                            msgt.obj = progressValue;
                            progressHandler.sendMessageDelayed(msgt, 1000);
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT: // 快进
                        showControls();
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (player.getMediaPlayer() != null) {
                                progressHandler.removeMessages(MSG_SEEK_PROGRESS);
                                showSeekIcon(true);
                                seekBar.setTextVisiable(true);
                                playState = 2;
                            }
                            return false;
                        }
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                            return false;
                        }
                        if (player.getMediaPlayer() != null) {
                            int progressValue = seekBar.getProgress();
                            progressHandler.removeMessages(MSG_SEEK_PROGRESS);
                            Message msgt = progressHandler.obtainMessage(MSG_SEEK_PROGRESS);
                            msgt.obj = progressValue;
                            progressHandler.sendMessageDelayed(msgt, 1000);
                        }
                        break;

                    default:
                        return false;
                }
                // Both keys then hide the progress text and remove the auto-hide message;
                // returning false lets the bar handle the key itself.
                seekBar.setTextVisiable(false);
                progressHandler.removeMessages(MSG_HIDE_CONTROLS);
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Touch drags seek on every change, using the same progress-to-milliseconds
                // scaling as the key path.
                if (seeking && player != null)
                    player.seekTo((int) (progress * (duration / maxProgressValue)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
            }
        });

        // Created here and started and stopped by onResume and onPause.
        netStatus = new NetStatusDisplay(getApplicationContext(), networkSpeed, loadingSpeed);
        // The first clock tick; clockHandler re-posts itself from then on.
        clockHandler.sendEmptyMessageDelayed(MSG_CLOCK, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: vodDao and context exist before views, views and the player before
        // loadAds, and ads before readIntent, because readIntent starts playback and the ad
        // countdown reads loadingAds and netStatus. FloatService is started here and stopped on
        // BACK and in onDestroy.
        super.onCreate(savedInstanceState);
        vodDao = new VodDao();
        initContext();
        deviceId = CommonUtils.getDeviceId();
        initViews();
        showControls();
        seekBar.requestFocus();
        // 提前加载广告资源
        loadAds();
        readIntent();
        Intent intent = new Intent(this, FloatService.class);
        startService(intent);
        if (asset != null) {
            UmengInfo info = new UmengInfo();
            info.setName(asset.getName());
            info.setCode(asset.getContentId());
            if (info != null) {
                umengInfo = info;
            }
            // The episode label and prompt appear only for multi-episode assets.
            if (asset.getSimpleProgramList().size() > 1) {
                promptView.setVisibility(View.VISIBLE);
                videoNum.setVisibility(View.VISIBLE);
            }

            reportPlayEvent();
        }

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(true);
        // Session continuation for the analytics agent is set to 30000 ms.
        MobclickAgent.setSessionContinueMillis(30 * 1000); // 手动设置ms
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed from the clock, error, progress and player handlers, and
        // the player is released unless BACK already did it; any exception during teardown is only
        // printed.
        super.onDestroy();
        try {
            SubscriptionManager.getInstance().unsubscribe2("start_play_vod");
            stopService(new Intent(this, FloatService.class));
            SlbManager.getInstance().reset();
            AnalyticsHelper.stopTracking();
            AdManager.getInstance().removeListener(adListener);
            continueShowing = false;
            releaseAssets();

            if (clockHandler != null) {
                clockHandler.removeCallbacksAndMessages(null);
            }
            if (errorHandler != null) {
                errorHandler.removeCallbacksAndMessages(null);
            }

            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
            }

            if (playerHandler != null) {
                playerHandler.removeCallbacksAndMessages(null);
            }

            if (player != null) {
                Log.d("MoviePlayActivity", "destory:c");
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 鼠标按键触发
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // A primary click shows the controls for 3 s if they are hidden; a middle click toggles
        // pause, loading the pause ad on pause and dismissing it on resume.
        int buttonState = event.getButtonState();

        switch (buttonState) {
            case (MotionEvent.BUTTON_PRIMARY): // 鼠标左键击
                if (!isProgressVisible()) {
                    showControls();
                    progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                }
                break;
            case (MotionEvent.BUTTON_TERTIARY): // 鼠标滑轮键击
                if (player.getMediaPlayer().isPlaying()){ //播放状态
                    player.pause();
                    seekBar.setPause(true);
                    showAdPaused(); //广告界面
                }else{
                    player.resume();
                    seekBar.setPause(false);
                    resumeOrShowAd(); //隐藏广告界面
                }
                break;
        }
        return false;
    }

    // 键盘触发
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("MoviePlayActivity", "in activity-onKeyDown, keyCode=" + keyCode);
        // Every key is also forwarded to the custom seek bar before the Activity's own handling.
        seekBar.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showControls(); //播放条
                // Center does nothing more without a player, with an unknown duration, or while
                // the seek overlay is up.
                if (player == null || player.getMediaPlayer() == null || duration <= 0 || isControlVisible()) {
                    break;
                }
                // Pause is chosen only in normal play state, with playback confirmed and no
                // spinner, and either the player playing or no pause ad showing; otherwise the key
                // resumes and dismisses the ad.
                if ((player.getMediaPlayer().isPlaying() && preparing && !isLoadingVisible() && playState == 3) || (!isAdShowing() && preparing && !isLoadingVisible() && playState == 3)) {
                    hideControlsNow();
                    hideLoadingLayout();	//隐藏 loading圈圈
                    showAdPaused(); //广告页面
                    player.pause();
                    seekBar.setPause(true);
                } else {
                    player.resume();
                    seekBar.setPause(false);

                    resumeOrShowAd();
                }

                progressHandler.removeMessages(MSG_HIDE_CONTROLS);
                progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                break;

            case KeyEvent.KEYCODE_MENU: //菜单按钮处理
                // The episode list opens only when there is more than one episode.
                if (asset.getSimpleProgramList().size() > 1) {
                    toggleList();
                }

                break;

            case KeyEvent.KEYCODE_DPAD_UP:  //上按钮处理
                if (!isListFocused()) {
                    showAdIfIdle();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN: //下按钮处理
                showAdIfIdle();
                break;

            case KeyEvent.KEYCODE_SHIFT_LEFT:
                // Jumps the list selection ten items down, capped at the last item; from item 95
                // of 100 it selects 99. SHIFT_RIGHT below jumps ten up, floored at 0.
                int aint = vodBluesList.getSelectedItemPosition() + 10;
                if (aint > asset.getSimpleProgramList().size() - 1) {
                    vodBluesList.setSelection(asset.getSimpleProgramList().size() - 1);
                } else {
                    vodBluesList.setSelection(aint);
                }
                break;

            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                int vodint = vodBluesList.getSelectedItemPosition() - 10;
                if (vodint < 0) {
                    vodBluesList.setSelection(0);
                } else {
                    vodBluesList.setSelection(vodint);
                }
                break;

            case KeyEvent.KEYCODE_TAB:
                showControls();
                progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
                break;

            case KeyEvent.KEYCODE_BACK:     //返回按钮处理
                // A visible episode list is closed first; returning false skips the default BACK
                // handling.
                if(vodBluesLayout.getVisibility()==View.VISIBLE){
                    hideList();
                    return false;
                }
                // Otherwise the position is saved, the pause ad dismissed, the service stopped and
                // the player released and set to null, so onDestroy does not release it again.
                saveRecord(asset);
                clearLoading();
                resumeOrShowAd();
                Intent intent = new Intent(this, FloatService.class);
                stopService(intent);
                try {
                    if (player != null) {
                        Log.d("MoviePlayActivity", "back:c");
                        player.release();
                        player = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                overridePendingTransition(0, 0); // 取消activity动画
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 键盘触发
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug("MoviePlayActivity", "in activity-onKeyUp, keyCode=" + keyCode);
        seekBar.onKeyUp(keyCode, event);

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The network status display runs only while the Activity is in the foreground.
        netStatus.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        netStatus.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean isControlVisible() {
        return playControlLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Clicking the playing episode does nothing; another one dismisses the pause ad, clears the
     * bar's paused look and switches after switchTo's 1 s delay.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == playIndex) {
                return;
            }
            resumeOrShowAd();
            seekBar.setPause(false);
            switchTo(position);
        }

    }

    /**
     * Scales up the newly selected row and plays the reverse scale on the previous one, found from
     * focusedPosition relative to the first visible row; rows scrolled off screen give null and
     * are skipped.
     */
    class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            scheduleHideList();
            if (view != null) {
                Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
                anim1.setFillAfter(true);
                view.startAnimation(anim1);
            }
            Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.dialog_cancel_btn_scale);
            View oldFocusView = parent.getChildAt(focusedPosition - parent.getFirstVisiblePosition());
            if (oldFocusView != null) {
                anim2.setFillAfter(true);
                oldFocusView.startAnimation(anim2);
            }
            focusedPosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    public void hideLoadingLayout() {
        if (isLoadingVisible()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartPlayResult(StartPlayVODResult data) {
        Log.i("MoviePlayActivity", "点播鉴权成功");
        // Takes the first file URL of the first movie entry and hands it to the player; an empty
        // list throws into the catch, which shows the load-error status.
        if (data != null && data.getData() != null) {
            try {
                playUrl = data.getData().getMovieList().get(0)
                        .getFileUrl().get(0);
                com.pridatro.portalmvp.util.Logger.info("MoviePlayActivity", "直接请求"+",SPConstant.request_slb_done = "+ SessionStore.fullscreen);

                player.setDataSource(playUrl, "");

            } catch (Exception e) {
                e.printStackTrace();
                showStatus(R.string.film_load_error);
                showLoadingHint(R.string.film_load_error);
            }
        }
    }

    @Override
    public void onSignalLevelChanged(int level) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    @Override
    public void onError(String msg) {
        // Presenter errors use the same error dialog as activation failures.
        showSnError(msg, R.drawable.upgrade, 0, 0);
    }

    /**
     * 更新vod播放记录
     *
     * @param playIndex 播放到第几集
     * @param lduration 播放到的位置
     */
    public void updatePlayRecord(int playIndex, int lduration) {
        //获取数据库中该节目的观看记录   然后更新或增加该节目记录
        album = vodDao.queryAlbumByTypeAndId(asset.getContentId(), 2);
        // Does nothing when no album row of type 2 exists; saveRecord inserts that row first.
        if (album != null) {

            try {
                List<SimpleProgramList> simpleProgram = asset.getSimpleProgramList();
                //设置状态
                String playindex = simpleProgram.get(playIndex).getName();
                Matcher matcher = Pattern.compile("[0-9]\\d*$").matcher(playindex);
                // Multi-episode non-movies get "set N sets" for names ending in digits, otherwise
                // the raw name; other assets get an empty title.
                if (!programType.equals("movie") && simpleProgram.size() > 1) {
                    if (matcher.find()) {
                        String set = playindex.substring(playindex.lastIndexOf("_") + 1);
                        playindex = context.getResources().getString(R.string.set) + set + context.getResources().getString(R.string.sets);
                    }
                    album.setPlayIndexTitle(playindex);
                } else {
                    album.setPlayIndexTitle("");
                }
                album.setDecplayIndex(resolveIndex(this.playIndex, true));
                album.setPostiveplayIndex(resolveIndex(this.playIndex, false));
                int streamnumber = simpleProgram.size();
                album.setStreamNumber(streamnumber);
                album.setAlbumState("" + asset.getUpdateCount());
                album.setTotalNum("" + asset.getVolumnCount());
                album.setTime(CommonUtils.getCurrentDate());
                album.setAlias(asset.getAlias());

                String contentid = "";
                if (simpleProgram != null && simpleProgram.size() > 0) {
                    contentid = simpleProgram.get(playIndex).getContentId();
                }
                // An existing Links row for the episode is updated in place, otherwise a new one
                // is built; both get the finished flag and the adjusted record time before being
                // written.
                Links linkDb = vodDao.queryLinkById(contentid);
                //存在link则更新link记录
                if (linkDb != null) {
                    setFinished(linkDb, duration, lduration);
                    linkDb.setRecordTime(adjustPosition(duration, lduration));
                    linkDb.setAlbumId(asset.getContentId());

                } else {
                    //不存在link，新增link记录

                    linkDb = new Links();
                    if (simpleProgram != null && simpleProgram.size() > 0) {
                        linkDb.setMeidiaName(simpleProgram.get(playIndex).getName());
                        linkDb.setContentId(simpleProgram.get(playIndex).getContentId());
                    }
                    setFinished(linkDb, duration, lduration);
                    linkDb.setRecordTime(adjustPosition(duration, lduration));
                    linkDb.setAlbumId(asset.getContentId());

                }
                // Any exception, such as an index outside the list, is printed and stops the
                // remaining writes.
                vodDao.addLinks(linkDb);
                vodDao.addAlbums(album);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
