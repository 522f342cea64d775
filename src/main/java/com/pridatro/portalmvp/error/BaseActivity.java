/*
 * Provides an abstract activity base that runs a fixed startup order in onCreate, ties a home-key
 * observer and a connectivity receiver to the resume and pause cycle, and turns numeric or string
 * error codes into messages for the user. Subclasses supply the layout id and their setup steps
 * through four abstract hooks, which onCreate calls right after super.onCreate. The three show
 * methods share the errorMessage field: each clears it, picks a message by matching the code, and
 * if one was found and the activity is not finishing, posts a runnable to the main looper that
 * opens the dialog through AnalyticsHelper. prepareErrorTip fills the public displayText,
 * errorSource, errorParam and retryEnabled fields without showing anything, and showSnError also
 * writes errorSource and errorCode for some codes.
 */
package com.pridatro.portalmvp.error;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pridatro.portalmvp.R;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.receiver.ConnectivityReceiver;
import com.quatavia.home.HomeKeyObserver;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.util.ErrorCodeReporter;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.push.PushManager;
import com.umeng.analytics.MobclickAgent;

import org.gartebex.applicationupdate.GarteBexMainActivity;

/**
 * The activity itself is handed to the ConnectivityReceiver as its listener in
 * registerNetworkReceiver, so connectivity callbacks arrive on this object while the receiver is
 * registered.
 */
public abstract class BaseActivity extends GarteBexMainActivity implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Passed to showPlayError along with the category and channel ids by its callers.
     */
    public enum ExitAction {
        EXIT_RETRY_PLAY,

        CHANGE_CHANNEL
    }

    /**
     * Taken from the runtime class, so log lines from each concrete subclass carry that subclass's
     * simple name rather than BaseActivity.
     */
    protected String logTag = this.getClass().getSimpleName();

    /**
     * Held so releaseResources can cancel it through cancelToast; it stays null until a subclass
     * assigns it, which cancelToast tolerates.
     */
    protected Toast toast;

    /**
     * Shared by the three show methods; each resets it to empty first, so an empty value after
     * matching means the code was not recognized and nothing is shown.
     */
    private String errorMessage = "";

    /**
     * Created in initHomeKeyListener during onCreate, registered in onResume and unregistered in
     * onPause; both lifecycle calls check it for null first.
     */
    protected HomeKeyObserver homeKeyObserver;

    protected long lastExitTime = 0;

    /**
     * Non-null while a receiver is registered; registerNetworkReceiver checks it to avoid
     * registering a second receiver, and unregisterNetworkReceiver sets it back to null.
     */
    protected ConnectivityReceiver networkReceiver2;

    /**
     * Written only by the GSLB branches of showSnError, as the play-type prefix plus the
     * sub-number, e.g. the prefix plus "1" for "25100"; every other path leaves the earlier value
     * in place.
     */
    public String errorCode;

    /**
     * Set by prepareErrorTip to a short label such as the play-type prefix plus "12", without the
     * longer text that the dialog messages carry.
     */
    public String displayText;

    /**
     * Set to "EVLSS" by prepareErrorTip and to "GSLB" by showSnError for its play-error branches;
     * both methods reset it to empty first.
     */
    public String errorSource;

    public String errorParam;

    /**
     * Reset to true on every prepareErrorTip call.
     */
    public boolean retryEnabled = true;

    public boolean loadingEnabled = true;

    /**
     * Called first in onCreate after super; its return value goes straight to setContentView, so
     * it must return a valid layout resource id.
     */
    protected abstract int runConfiguredTasks();

    /**
     * Runs after the content view is set and PushManager is initialized, and before initData.
     */
    protected abstract void retrieveMetaData();

    /**
     * Receives the same savedInstanceState as onCreate and runs before initListeners.
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners(Bundle savedInstanceState);

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Called at the start of onDestroy; an override that does not call super leaves any shown
     * toast uncancelled.
     */
    protected void releaseResources() {
        cancelToast();
    }

    protected void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Clears every subscription held by the SubscriptionManager singleton; the home-key callback
     * below calls it.
     */
    public void clearSession() {
        SubscriptionManager.getInstance().unsubscribeAll();
    }

    /**
     * Creates the observer without registering it; registration waits for onResume and is undone
     * in onPause.
     */
    protected void initHomeKeyListener() {
        Logger.d(logTag, "initHomeListener"); //$NON-NLS-1$
        homeKeyObserver = new HomeKeyObserver(this);
        // A home press clears all subscriptions, while a recent-apps press does nothing.
        homeKeyObserver.setListener(new HomeKeyObserver.HomeKeyCallback() {
            @Override
            public void onHomePressed() {
                Logger.d(logTag, "initHomeListener键监听回调");
                clearSession();
            }

            @Override
            public void onRecentAppsPressed() {
            }
        });
    }

    /**
     * The null check keeps repeated onResume calls from registering a second receiver; the filter
     * listens for CONNECTIVITY_ACTION broadcasts only.
     */
    protected void registerNetworkReceiver() {
        if (networkReceiver2 == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver2 = new ConnectivityReceiver();
            networkReceiver2.setListener(this);
            registerReceiver(networkReceiver2, filter);
        }
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver2 != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the field is cleared on both paths so the next registerNetworkReceiver
            // builds a fresh receiver.
            try {
                this.unregisterReceiver(networkReceiver2);
                networkReceiver2 = null;
            } catch (IllegalArgumentException e) {
                networkReceiver2 = null;
            }
        }
    }

    /**
     * 显示播放类错误代码
     *
     * @param playErrorCode 错误代码
     * @param exitAction 退出操作（重新播放和切换频道）
     * @param mCategoryId 频道组id
     * @param mChannelId 频道id
     */
    public void showPlayError(int playErrorCode, final ExitAction exitAction, final String mCategoryId, final String mChannelId, final int mProgramId, final int playType, final int mEpisodeId) {
        // Reset so that an unmatched code leaves it empty and the dialog step at the end is
        // skipped.
        errorMessage = "";
        // Each message is built from a type prefix resource, a sub-number and a text resource;
        // e.g. 25100 yields the play prefix, "1" and cdn_ec1, and also sends an EC1 report with
        // the category and channel ids.
        switch (playErrorCode) {
            // These four codes share one message that uses the sn-type prefix and "6", unlike most
            // cases below, which use the play-type prefix.
            case 1:
            case 500:
            case 800:
            case 1000:
                errorMessage = getString(R.string.error_code_sn_type) + "6" + getString(R.string.cdn_ec8);
                break;
            case 25100:
                errorMessage = getString(R.string.error_code_play_type) + "1" + getString(R.string.cdn_ec1);
                // The report is sent before the dialog check, so it goes out even when the
                // activity is finishing or no dialog is posted.
                ErrorCodeReporter.report(getApplicationContext(), mCategoryId, mChannelId, ErrorCodeReporter.ReportCode.ERCODE_EC1);
                break;
            case 20600:
                errorMessage = getString(R.string.error_code_play_type) + "2" + getString(R.string.cdn_ec2);
                break;
            case 20700:
                errorMessage = getString(R.string.error_code_play_type) + "3" + getString(R.string.cdn_ec3);
                break;
            case 20800:
                errorMessage = getString(R.string.error_code_play_type) + "4" + getString(R.string.cdn_ec4);
                break;
            case 20900:
                errorMessage = getString(R.string.error_code_play_type) + "5" + getString(R.string.cdn_ec5);
                break;
            case 25200:
            case 31000:
            case 20174:
                errorMessage = getString(R.string.error_code_play_type) + "6" + getString(R.string.cdn_ec6);
                // The 25200, 31000 and 20174 group is the only other play-error group that sends a
                // report, with the EC2 report code.
                ErrorCodeReporter.report(getApplicationContext(), mCategoryId, mChannelId, ErrorCodeReporter.ReportCode.ERCODE_EC2);
                break;
            case 25400:
            case 20172:
                if (exitAction == ExitAction.EXIT_RETRY_PLAY) {
                    // On first launch the fixed label "EP-1" with cdn_ep1 replaces the play-type
                    // 12 message; SessionStore.isFirstLaunch is read at call time.
                    if (SessionStore.isFirstLaunch)
                        errorMessage = "EP-1" + getString(R.string.cdn_ep1);
                    else
                        errorMessage = getString(R.string.error_code_play_type) + "12" + getString(R.string.cdn_ec12);
                } else {
                    if (SessionStore.isFirstLaunch)
                        errorMessage = "EP-1" + getString(R.string.cdn_ep1);
                    else
                        errorMessage = getString(R.string.error_code_play_type) + "12" + getString(R.string.cdn_ec12);
                }
                break;
            case 25500:
                errorMessage = getString(R.string.error_code_play_type) + "13" + getString(R.string.cdn_ec13);
                break;
            case 25600:
            case 31500:
                errorMessage = getString(R.string.error_code_play_type) + "14" + getString(R.string.cdn_ec14);
                break;
            case 20173:
            case 25700:
                if (exitAction == ExitAction.EXIT_RETRY_PLAY) {
                    errorMessage = getString(R.string.error_code_play_type) + "15" + getString(R.string.cdn_ec15);
                } else {
                    errorMessage = getString(R.string.error_code_play_type) + "15" + getString(R.string.cdn_ec15);
                }
                break;
            case 503:
            case 21300:
            case 31503:
                errorMessage = getString(R.string.error_code_play_type) + "10" + getString(R.string.cdn_ec10);
                break;
            case 404:
            case 21200:
            case 31404:
            case 32404:
            case 31406:
                if (exitAction == ExitAction.EXIT_RETRY_PLAY) {
                    errorMessage = getString(R.string.error_code_play_type) + "9" + getString(R.string.cdn_ec9);
                } else {
                    errorMessage = getString(R.string.error_code_play_type) + "9" + getString(R.string.cdn_ec9);
                }
                break;
            case 401:
            case 21100:
            case 31401:
            case 31410:
            case 32410:
                errorMessage = getString(R.string.error_code_play_type) + "8" + getString(R.string.cdn_ec8);
                break;
            // 10021 is the only code giving sub-number 21, as 51111 is the only one giving 20.
            case 10021:
                errorMessage = getString(R.string.error_code_play_type) + "21" + getString(R.string.cdn_ec21);
                break;
            case 400:
            case 21000:
            case 31403:
            case 32403:
                errorMessage = getString(R.string.error_code_play_type) + "7" + getString(R.string.cdn_ec7);
                break;
            // 32502 and 32412 give sub-number 18 and 32500 gives 17, all with the
            // error_code_sn_string2 text instead of a cdn_ text.
            case 32502:
            case 32412:
                errorMessage = getString(R.string.error_code_play_type) + "18" + getString(R.string.error_code_sn_string2);
                break;
            case 32500:
                errorMessage = getString(R.string.error_code_play_type) + "17" + getString(R.string.error_code_sn_string2);
                break;
            case 51111:
                errorMessage = getString(R.string.error_code_play_type) + "20" + getString(R.string.cdn_ec20);
                break;
            // The 4000x codes use the pcdn prefix; 40000 takes the cdn_ee2 text, while 40001 to
            // 40004 share cdn_ep12 and differ only in sub-numbers 2 to 5.
            case 40000:
                errorMessage = getString(R.string.error_code_pcdn_type) + "1" + getString(R.string.cdn_ee2);
                break;
            case 40001:
                errorMessage = getString(R.string.error_code_pcdn_type) + "2" + getString(R.string.cdn_ep12);
                break;
            case 40002:
                errorMessage = getString(R.string.error_code_pcdn_type) + "3" + getString(R.string.cdn_ep12);
                break;
            case 40003:
                errorMessage = getString(R.string.error_code_pcdn_type) + "4" + getString(R.string.cdn_ep12);
                break;
            case 40004:
                errorMessage = getString(R.string.error_code_pcdn_type) + "5" + getString(R.string.cdn_ep12);
                break;
            // Any other code leaves errorMessage empty, so no dialog is posted.
            default:
                break;
        }
        // isFinishing is checked when posting, not when the runnable runs; posting to the main
        // looper opens the dialog on the UI thread even when this method is called from another
        // thread.
        if (!TextUtils.isEmpty(errorMessage) && !isFinishing()) {
            final String message = errorMessage;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The message is captured when the runnable is posted, so a later show call
                    // does not change the text this dialog shows.
                    AnalyticsHelper.showErrorDialog(context, message, mProgramId, playType, mEpisodeId);
                }
            });
        }
    }

    /**
     * 准备错误提示信息,不触发显示错误信息
     *
     * @param playErrorCode 错误代码
     */
    public void prepareErrorTip(int playErrorCode, String mCategoryId) {
        // All four fields are reset first, so a code outside the two groups leaves an empty label,
        // source and param, with retry enabled.
        displayText = "";
        errorSource = "";
        errorParam = "";
        retryEnabled = true;
        switch (playErrorCode) {
            case 25400:
            case 20172:
                // Uses the same first-launch switch as showPlayError but keeps only the label;
                // both groups record source "EVLSS" and the category id as the param.
                if (SessionStore.isFirstLaunch)
                    displayText = "EP-1";
                else
                    displayText = getString(R.string.error_code_play_type) + "12";
                errorSource = "EVLSS";
                errorParam = mCategoryId;
                break;
            case 20173:
            case 25700:
                displayText = getString(R.string.error_code_play_type) + "15";
                errorSource = "EVLSS";
                errorParam = mCategoryId;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = runConfiguredTasks();
        setContentView(layoutResID);
        PushManager.init(this);
        retrieveMetaData();
        initData(savedInstanceState);
        initListeners(savedInstanceState);
        initHomeKeyListener();
        Logger.d(logTag, "onCreate mHomeKeyObserver: " + homeKeyObserver); //$NON-NLS-1$
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        // When SessionStore.autoRetry is set, the error dialog is left open across this destroy
        // and the flag is reset to false, so the next destroy dismisses the dialog.
        if (!SessionStore.autoRetry)
            releaseErrorDialog();
        else
            SessionStore.autoRetry = false;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters both listeners so no home-key or connectivity callbacks arrive while paused;
        // onResume registers them again.
        super.onPause();

        Logger.d(logTag, "onPause mHomeKeyObserver: " + homeKeyObserver); //$NON-NLS-1$
        if (null != homeKeyObserver) {
            homeKeyObserver.unregister();
        }
        unregisterNetworkReceiver();
        // Pairs with MobclickAgent.onResume in onResume for Umeng page-session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.d(logTag, "onResume mHomeKeyObserver: " + homeKeyObserver); //$NON-NLS-1$
        // A new receiver is created here on each resume, because onPause set the field back to
        // null.
        registerNetworkReceiver();
        if (null != homeKeyObserver) {
            homeKeyObserver.register();
        }
        MobclickAgent.onResume(this);
    }
    /**
     * Called from onDestroy unless SessionStore.autoRetry is set.
     */
    public void releaseErrorDialog(){
        AnalyticsHelper.dismissErrorDialog();
    }

    public void showProductError(String errorCode, final int mCategoryId, final int mChannelId, final int mProgramId) {
        // A null or empty code returns before errorMessage is touched, so the previous message
        // text stays in the field.
        if (TextUtils.isEmpty(errorCode))
            return;
        errorMessage = "";
        // Codes are compared case-sensitively, e.g. "EE1" matches but "ee1" does not; a code that
        // matches no branch shows nothing.
        if ("EE1".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_net_type) + "1" + getString(R.string.cdn_ee1);
        } else if ("aaa100027".equals(errorCode) || "aaa100028".equals(errorCode) || "aaa100029".equals(errorCode) || "aaa100030".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_net_type) + "2" + getString(R.string.cdn_ee2);
        } else if ("portal100023".equals(errorCode) || "portal100022".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "1" + getString(R.string.cdn_eb1);
        } else if ("eb2".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "2" + getString(R.string.cdn_eb2);
            // The EB2 report passes an empty first id and the device serial number, unlike the
            // play-error reports, which pass category and channel ids.
            ErrorCodeReporter.report(getApplicationContext(), "", PortalApplication.getInstance().getSerialNumber(), ErrorCodeReporter.ReportCode.ERCODE_EB2);
        } else if ("portal100000".equals(errorCode) || "1".equals(errorCode) || "500".equals(errorCode) || "1000".equals(errorCode) || "800".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "3" + getString(R.string.cdn_eb3);
        } else if ("ed1".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "1" + getString(R.string.cdn_ed1);
        } else if ("ed2".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "2" + getString(R.string.cdn_ed2);
        } else if ("ed3".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "3" + getString(R.string.cdn_ed3);
        } else if ("ea14".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "14" + getString(R.string.cdn_ea14);
        } else if ("EA17".equals(errorCode) || "portal200001".equals(errorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "17" + getString(R.string.cdn_ea17);
        }

        if (!TextUtils.isEmpty(errorMessage) && !isFinishing()) {
            Log.d(logTag, "显示激活失败或节目单获取失败错误码");
            final String message = errorMessage;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The dialog receives category, channel and program ids here, while
                    // showPlayError passes program id, play type and episode id in the same
                    // argument positions.
                    AnalyticsHelper.showErrorDialog(context, message, mCategoryId, mChannelId, mProgramId);
                }
            });
        }
    }

    /**
     * 显示服务器返回的错误码,SN相关操作
     *
     * @param serverErrorCode 错误代码
     */
    public void showSnError(String serverErrorCode, final int mCategoryId, final int mChannelId, final int mProgramId) {
        if (TextUtils.isEmpty(serverErrorCode))
            return;
        // Only message, param and source are reset; errorCode keeps its earlier value unless a
        // GSLB branch below sets it.
        errorMessage = "";
        errorParam = "";
        errorSource = "";
        // The chain is tested top to bottom and the first match wins, so a code listed in more
        // than one branch, such as "500", takes the earliest one, which is sn-type 6 here.
        if ("no_macaddr".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "8" + getString(R.string.cdn_ea8);
        } else if ("EA9".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "9" + getString(R.string.cdn_ea9);
        } else if ("portal100040".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "10" + getString(R.string.cdn_ea10);
        } else if ("portal100052".equals(serverErrorCode) || "DCS0001".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "11" + getString(R.string.cdn_ea11);
        } else if ("EA12".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "12" + getString(R.string.cdn_ea12);
        } else if ("portal100024".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "13" + getString(R.string.cdn_ea13);
        } else if ("EA16".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "16" + getString(R.string.cdn_ea16);
        } else if ("portal100053".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "18" + getString(R.string.cdn_ea18);
        } else if ("portal100054".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "19" + getString(R.string.cdn_ea19);
        } else if ("portal100056".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "20" + getString(R.string.cdn_ea20);
        } else if ("aaa100010".equals(serverErrorCode) || "aaa100011".equals(serverErrorCode) || "aaa100040".equals(serverErrorCode) || "aaa100042".equals(serverErrorCode)
                || "aaa100044".equals(serverErrorCode) || "aaa100041".equals(serverErrorCode)
                || "aaa100045".equals(serverErrorCode) || "aaa100039".equals(serverErrorCode)
                || "aaa100003".equals(serverErrorCode) || "aaa100022".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "1" + getString(R.string.cdn_ea1);
        } else if ("aaa100019".equals(serverErrorCode) || "aaa100004".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "2" + getString(R.string.cdn_ea2);
        } else if ("aaa100017".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "3" + getString(R.string.cdn_ea3);
        } else if ("aaa100018".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "4" + getString(R.string.cdn_ea4);
        } else if ("aaa100050".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "5" + getString(R.string.cdn_ea5);
        } else if ("portal100000".equals(serverErrorCode) || "1".equals(serverErrorCode) || "500".equals(serverErrorCode) || "1000".equals(serverErrorCode) || "800".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "6" + getString(R.string.cdn_ea6);
        } else if ("EA7".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "7" + getString(R.string.cdn_ea7);
            ErrorCodeReporter.report(getApplicationContext(), "", PortalApplication.getInstance().getSerialNumber(), ErrorCodeReporter.ReportCode.ERCODE_EA7);
        } else if ("EA17".equals(serverErrorCode) || "portal200001".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "17" + getString(R.string.cdn_ea17);
        } else if ("ed1".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "1" + getString(R.string.cdn_ed1);
        } else if ("ed2".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "2" + getString(R.string.cdn_ed2);
        } else if ("ed3".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "3" + getString(R.string.cdn_ed3);
        } else if ("ea14".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_sn_type) + "14" + getString(R.string.cdn_ea14);
        } else if ("portal100041".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "4" + getString(R.string.cdn_ed4);
        } else if ("portal100042".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "5" + getString(R.string.cdn_ed5);
        } else if ("portal100043".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "6" + getString(R.string.cdn_ed6);
        } else if ("aaa100048".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_product_type) + "7" + getString(R.string.cdn_ed7);
        } else if ("EE1".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_net_type) + "1" + getString(R.string.cdn_ee1);
        } else if ("aaa100027".equals(serverErrorCode) || "aaa100028".equals(serverErrorCode) || "aaa100029".equals(serverErrorCode) || "aaa100030".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_net_type) + "2" + getString(R.string.cdn_ee2);
        } else if (serverErrorCode.equals("25100")) {
            // The GSLB branches also set errorSource and errorCode; e.g. "25100" sets errorCode to
            // the play prefix plus "1" and builds the message with cdn_ec1 appended.
            errorSource = "GSLB";
            errorMessage = getString(R.string.error_code_play_type) + "1" + getString(R.string.cdn_ec1);
            errorCode = getString(R.string.error_code_play_type) + "1";
        } else if (serverErrorCode.equals("20600") || serverErrorCode.equals("400")) {
            errorSource = "GSLB";
            errorMessage = getString(R.string.error_code_play_type) + "2" + getString(R.string.cdn_ec2);
            errorCode = getString(R.string.error_code_play_type) + "2";
        } else if (serverErrorCode.equals("20700")) {
            errorSource = "GSLB";
            errorMessage = getString(R.string.error_code_play_type) + "3" + getString(R.string.cdn_ec3);
            errorCode = getString(R.string.error_code_play_type) + "3";
        } else if (serverErrorCode.equals("20800") || serverErrorCode.equals("400")) {
            errorSource = "GSLB";
            errorMessage = getString(R.string.error_code_play_type) + "4" + getString(R.string.cdn_ec4);
            errorCode = getString(R.string.error_code_play_type) + "4";
        } else if (serverErrorCode.equals("20900") || serverErrorCode.equals("400")) {
            errorSource = "GSLB";
            errorMessage = getString(R.string.error_code_play_type) + "5" + getString(R.string.cdn_ec5);
            errorCode = getString(R.string.error_code_play_type) + "5";
        } else if ("portal100023".equals(serverErrorCode) || "portal100022".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "1" + getString(R.string.cdn_eb1);
        } else if ("eb2".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "2" + getString(R.string.cdn_eb2);
            ErrorCodeReporter.report(getApplicationContext(), "", PortalApplication.getInstance().getSerialNumber(), ErrorCodeReporter.ReportCode.ERCODE_EB2);
        } else if ("portal100000".equals(serverErrorCode) || "1".equals(serverErrorCode) || "500".equals(serverErrorCode) || "1000".equals(serverErrorCode) || "800".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_cateory_type) + "3" + getString(R.string.cdn_eb3);
        } else if ("aaa100027".equals(serverErrorCode) || "aaa100028".equals(serverErrorCode) || "aaa100029".equals(serverErrorCode) || "aaa100030".equals(serverErrorCode)) {
            errorMessage = getString(R.string.error_code_net_type) + "2" + getString(R.string.cdn_ee2);
        } else {
            errorMessage = getString(R.string.error_code_sn_type) + "7" + getString(R.string.cdn_ea7);
        }

        // Posting to the main looper gives the same thread handling as showPlayError, and the
        // final copy keeps the chosen text even if another show call overwrites the field first.
        if (!TextUtils.isEmpty(errorMessage) && !isFinishing()) {
            Log.d(logTag, "显示激活失败或节目单获取失败错误码");
            final String message = errorMessage;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    AnalyticsHelper.showErrorDialog(context, message, mCategoryId, mChannelId, mProgramId);
                }
            });
        }

    }
}
