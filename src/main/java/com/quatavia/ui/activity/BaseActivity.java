/*
 * Base for the app's landscape screens without a title bar. onCreate sets the window flags, keeps
 * the activity in context and attaches a HomeKeyObserver whose home-press callback unsubscribes
 * all requests in SubscriptionManager. Error codes reach the screen along one path.
 * postServiceError or postMessage checks the network and sends a Message to messageHandler, whose
 * handleMessage calls showError with EXIT_RETRY. showError then maps the code to localized text
 * and posts an error dialog to the main thread. Subclasses implement the five abstract hooks and
 * choose when to call them, while onResume and onStop register and unregister the observer.
 */
package com.quatavia.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.home.HomeKeyObserver;
import com.quatavia.ui.R;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Picks the message ending in some showError branches: EXIT_RETRY appends the try-again text,
     * any other mode the load-data-error text; codes outside those branches ignore it.
     */
    public enum RetryMode {EXIT_RETRY, SWITCH_CATEGORY_RETRY}

    /**
     * Created in onCreate, registered in onResume and unregistered in onStop.
     */
    protected HomeKeyObserver networkMonitor;
    /**
     * Set to this in onCreate; the posted dialog runnable passes it to AnalyticsHelper, so it must
     * be set before any error is shown.
     */
    protected Context context;
    private String lastMessage = null;
    /**
     * Holds the text built by the latest showError call; the dialog runnable reads this field when
     * it runs, not when it is posted.
     */
    private String errorMessage = "";

    /**
     * BaseActivity never calls these hooks itself, so each subclass picks the order, e.g.
     * TopshiActivity's initialize runs initViews, initData and then reads intent extras.
     */
    protected abstract void initialize();

    protected abstract void setupBackground();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void bindListeners();

    //初始化网络监控
    protected void initNetworkMonitor() {
        // Guard for a call made before onCreate has created the observer.
        if (networkMonitor != null) {
            networkMonitor.setListener(new HomeKeyObserver.HomeKeyCallback() {
                @Override
                public void onHomePressed() {
                    // Pressing home asks SubscriptionManager to unsubscribe every request it
                    // holds.
                    SubscriptionManager.getInstance().unsubscribeAll();
                }

                @Override
                public void onRecentAppsPressed() {
                }
            });
        }
    }


    //显示错误消息
    public void showError(String message, RetryMode retryMode, int adultBtnStyle, int logonBtnStyle, int cancelBtnStyle) {
        // Cleared first, so a null or empty message, or one matching no branch below, leaves it
        // empty and no dialog is shown.
        errorMessage = "";

        if (!TextUtils.isEmpty(message)) {
            // Codes match literally and case-sensitively; each branch builds type label + digit +
            // text, e.g. "eb2" with EXIT_RETRY gives error_code_cateory_type, "2",
            // error_cateory_string, error_code_try_agan.
            if ("EE1".equals(message)) {
                errorMessage = this.getString(R.string.error_code_net_type) + "1" + this.getString(R.string.error_code_net_string);
            } else if ("aaa100027".equals(message) || "aaa100028".equals(message) || "aaa100029".equals(message) || "aaa100030".equals(message)) {
                errorMessage = this.getString(R.string.error_code_net_type) + "2" + this.getString(R.string.error_cateory_string) + this.getString(R.string.error_code_try_agan);
            } else if ("eb2".equals(message)) {
                if (retryMode == RetryMode.EXIT_RETRY) {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "2" + this.getString(R.string.error_cateory_string) + this.getString(R.string.error_code_try_agan);
                } else {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "2" + this.getString(R.string.load_data_error);
                }
            } else if ("portal100023".equals(message) || "portal100022".equals(message)) {
                if (retryMode == RetryMode.EXIT_RETRY) {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "1" + this.getString(R.string.error_cateory_string) + this.getString(R.string.error_code_try_agan);
                } else {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "1" + this.getString(R.string.load_data_error);
                }
            } else if ("portal100000".equals(message) || "1".equals(message) || "500".equals(message) || "1000".equals(message)
                    || "800".equals(message)) {
                if (retryMode == RetryMode.EXIT_RETRY) {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "3" + this.getString(R.string.error_cateory_string) + this.getString(R.string.error_code_try_agan);
                } else {
                    errorMessage = this.getString(R.string.error_code_cateory_type) + "3" + this.getString(R.string.load_data_error);
                }
            } else if ("portal100024".equals(message)) {
                if (retryMode == RetryMode.EXIT_RETRY) {
                    // This branch takes the category type string, and below the load-data-error
                    // text, from the portalmvp library's resources instead of this module's.
                    errorMessage = this.getString(com.pridatro.portalmvp.R.string.error_code_cateory_type) + "4" + this.getString(R.string.error_cateory_string) + this.getString(R.string.error_code_try_agan);
                } else {
                    errorMessage = this.getString(com.pridatro.portalmvp.R.string.error_code_cateory_type) + "4" + this.getString(com.pridatro.portalmvp.R.string.load_data_error);
                }
            } else if ("ed1".equals(message)){
                errorMessage = this.getString(R.string.error_code_product_type) + "1" + this.getString(R.string.error_code_product_string);
            } else if ("ed2".equals(message)) {
                errorMessage = this.getString(R.string.error_code_product_type) + "2" + this.getString(R.string.error_code_product_string);
            }
        }

        // No dialog is shown for an activity that is already finishing.
        if (!TextUtils.isEmpty(errorMessage) && !this.isFinishing()) {
            Log.d("BaseActivity", "显示激活失败或节目单获取失败错误码");
            //显示错误码
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsHelper.showErrorDialog(context, errorMessage, adultBtnStyle, logonBtnStyle, cancelBtnStyle);
                }
            });
        }
    }

    // 显示收到的错误码
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that creates the activity; every message is shown with EXIT_RETRY, the upgrade drawable
        // and 0 for the other two button styles.
        public void handleMessage(android.os.Message msg) {
            showError(msg.obj.toString(), RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
        };
    };

    //修改Activity过度动画
    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the fade replaces the default exit animation.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //网络可用时显示服务返回的错误码
    public void postServiceError() {
        // Without a network nothing is sent and the stored code is not shown.
        if (CommonUtils.isNetworkAvailable(this)) {
            //错误码
            Message m = messageHandler.obtainMessage();
            // Shows whatever code ErrorReporter holds at this moment, so callers store the code
            // first, as TopshiActivity does.
            m.obj = ErrorReporter.getInstance().getErrorCode();
            // obtainMessage leaves what = 0, the value onStop removes while still queued.
            messageHandler.sendMessage(m);
        }
    }

    //网络可用时显示错误信息
    public void postMessage(String message) {
        if (CommonUtils.isNetworkAvailable(this)) {
            Message m = messageHandler.obtainMessage();
            m.obj = message;
            messageHandler.sendMessage(m);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.info("BaseActivity", "BaseActivity... onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which is why both subclasses call super.onCreate before
        // inflating their layouts.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        context = this;
        networkMonitor = new HomeKeyObserver(this);
        initNetworkMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng tracking is paused here and resumed in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info("BaseActivity", "BaseActivity... onRestoreInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (networkMonitor != null) {
            networkMonitor.register();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("BaseActivity", "BaseActivity... onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (messageHandler != null) {
            // Drops queued error messages (what = 0), so none reaches showError after the activity
            // stops.
            messageHandler.removeMessages(0);
        }
    }
}
