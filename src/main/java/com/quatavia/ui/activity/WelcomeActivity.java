/*
 * Drives the start-up chain of a launch screen. It checks the network, requests an address, sends
 * an activation request built from device identifiers, then preloads column and recommendation
 * data into static SessionStore fields before opening the home screen. Each step starts from the
 * callback of the step before, beginning in onStart. Every failure branch sets the AppConfig
 * fallback flags and calls openHome at once, while getAvailableMemory starts the follow-up
 * requests and then opens home.
 */
package com.quatavia.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.bean.ActiveBean;
import com.pridatro.portalmvp.mvp.bean.ApkReportBean;
import com.pridatro.portalmvp.mvp.bean.GetAddrBean;
import com.pridatro.portalmvp.mvp.bean.GetColumnContentsBean;
import com.pridatro.portalmvp.mvp.bean.GetRecommendsBean;
import com.pridatro.portalmvp.mvp.bean.GetSlbInfoBean;
import com.pridatro.portalmvp.mvp.bean.VodColumnContentBean;
import com.pridatro.portalmvp.mvp.beanResult.ApkReportResult;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;
import com.pridatro.portalmvp.mvp.presenter.ActivePresenter;
import com.pridatro.portalmvp.mvp.presenter.AddrPresenter;
import com.pridatro.portalmvp.mvp.presenter.ApkReportPresenter;
import com.pridatro.portalmvp.mvp.presenter.ColumnContentPresenter;
import com.pridatro.portalmvp.mvp.presenter.GetRecommendsPresenter;
import com.pridatro.portalmvp.mvp.presenter.GetSlbInfoPresenter;
import com.pridatro.portalmvp.mvp.view.ErrorCompleteView;
import com.pridatro.portalmvp.mvp.view.ErrorView;
import com.pridatro.portalmvp.mvp.view.GetColumnContentsView;
import com.pridatro.portalmvp.mvp.view.GetRecommendsView;
import com.pridatro.portalmvp.mvp.view.GetSlbInfoView;
import com.pridatro.portalmvp.mvp.view.SlbView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.DeviceInfoUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.util.MacAddressUtil;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.BaseApp;
import com.quatavia.home.ApkCountReporter;
import com.quatavia.util.AppConfig;
import com.quatavia.util.CommonUtils;

import org.gartebex.applicationupdate.GarteBexMainActivity;

/**
 * Passes itself as the view to each presenter it creates, so the reply to every request arrives as
 * one of the interface callbacks below.
 */
public class WelcomeActivity extends GarteBexMainActivity implements ErrorCompleteView, SlbView, ErrorView, GetColumnContentsView, GetRecommendsView, GetSlbInfoView {

    private String TAG = "BaseWelcomeActivity";
    private ActivePresenter activePresenter;
    private AddrPresenter addrPresenter;
    /**
     * Built at construction so getTotalMemory has a presenter to use. The 1001 branch of
     * onColumnContentsLoaded replaces it with a new instance for each follow-up load, so
     * afterwards the field refers to the last one created.
     */
    private ColumnContentPresenter columnPresenter = new ColumnContentPresenter(this);
    private GetRecommendsPresenter recommendPresenter = new GetRecommendsPresenter(this);
    private ApkReportPresenter apkReportPresenter = new ApkReportPresenter(this);

    private String sessionToken = null;

    /**
     * Reached only from onAddrResult when no error code came back. Without a MAC address it ends
     * the chain: it reports "no_macaddr", sets the fallback flags and opens home. Otherwise it
     * creates the activation presenter here, so activePresenter stays null until this point.
     */
    private void retrieveMetaData() {
        if (TextUtils.isEmpty(MacAddressUtil.getMacAddress())) {
            AppConfig.updateChecked = false;
            AppConfig.debugEnabled = true;
            ErrorReporter.getInstance().report("no_macaddr");
            openHome();
            return;
        }

        activePresenter = new ActivePresenter(this);
        activePresenter.activate(new ActiveBean("1", PortalApplication.getInstance().getSerialNumber(),
                DeviceInfoUtil.getDeviceId(), DeviceInfoUtil.getImei(),
                MacAddressUtil.getMacAddress(), DeviceInfoUtil.getOsVersion(),
                Build.DISPLAY, BaseApp.getAppPackageName()));
    }

    /**
     * Reached only from getAvailableMemory. The SLB request goes out whether or not the network is
     * up. Integer.parseInt throws NumberFormatException if the app id is not a plain integer,
     * which would also stop the rest of getAvailableMemory.
     */
    private void runConfiguredTasks() {
        GetSlbInfoPresenter slbInfoPresenter = new GetSlbInfoPresenter(this);
        slbInfoPresenter.requestSlbInfo(new GetSlbInfoBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(), Integer.parseInt(AppInfo.getAppId()), "zh", "vod", SessionStore.localMacAddress), "slb_des_data_vod", false);
        if (CommonUtils.isNetworkAvailable(this)) {
            // sessionHelper is assigned in onCreate, which runs before onStart begins this chain.
            sessionHelper.report(AppConfig.accessUrlPrimary);
            apkReportPresenter.reportApk(new ApkReportBean(PortalApplication.getInstance().getSerialNumber(), BaseApp.getAppLabel(), AppInfo.getAppId(), PortalApplication.getInstance().getPackageName(), "", AppInfo.getAppVersion(), Build.MODEL, MacAddressUtil.getMacAddress(), SessionStore.localMacAddress));
        }
    }

    @Override
    public void onConfigLoaded(int clickCount) {
        SessionStore.fullscreen = true;
        SessionStore.networkReady = true;
    }

    @Override
    public void onApkReportResult(ApkReportResult result) {
        Logger.log("TReport", "result---" + result.toString());
    }

    /**
     * One handler serves all four column loads, told apart by status: 1001 comes from
     * getTotalMemory, and 1002 to 1004 come from the loads sent in the 1001 branch. Each branch
     * stores its result in its own SessionStore slot and raises its own ready flag.
     */
    @Override
    public void onColumnContentsLoaded(GetColumnContentsResult result, int status) {
        AppConfig.firstRun = true;
        if (status == 1001) {
            Log.i("msg","获取一级栏目成功");
            SessionStore.vodLoading = true;
            SessionStore.columnContentsMain = result;
            // When the child list is null or empty, no column id changes, so the follow-up loads
            // below go out with whatever ids SessionStore already held.
            if (result.getData().getChildColumnList() != null && result.getData().getChildColumnList().size() > 0) {
                for (int index = 0; index < result.getData().getChildColumnList().size(); index++) {
                    ChildColumnList childColumnList = (ChildColumnList) result.getData().getChildColumnList().get(index);
                    if (childColumnList == null) {
                        continue;
                    }
                    // A later entry overwrites an earlier one. The yue codes are checked after the
                    // chinese ones, so a yue match wins movieColumnId and topicColumnId within the
                    // same entry.
                    if (AppConfig.chineseMovieCategory.equals(childColumnList.getCode())) {
                        SessionStore.movieColumnId = childColumnList.getId();
                    }
                    if (AppConfig.chineseTopicCategory.equals(childColumnList.getCode())) {
                        SessionStore.topicColumnId = childColumnList.getId();
                    }
                    if (AppConfig.chineseTopCategory.equals(childColumnList.getCode())) {
                        SessionStore.topColumnId = childColumnList.getId();
                    }
                    if (AppConfig.yueMovieCategory.equals(childColumnList.getCode())) {
                        SessionStore.movieColumnId = childColumnList.getId();
                    }
                    if (AppConfig.yueTopicCategory.equals(childColumnList.getCode())) {
                        SessionStore.topicColumnId = childColumnList.getId();
                    }
                }
            }
            // code stays null for package names not listed below, and then no recommendation
            // request is sent.
            String[] code = null;
            String packageName = AppInfo.getCurrentPackage(this);
            //============================根据包名选择推荐位编码==========================================================
            if ("com.belrivia.app".equals(packageName)) {
                SessionStore.updateAvailable = false;
                code = new String[]{AppConfig.belriViaOne, AppConfig.belriViaTwo, AppConfig.belriViaThree};
            } else if ("com.yuevideo.app".equals(packageName)) {
                SessionStore.updateAvailable = true;
                code = new String[]{AppConfig.yueVideoOne, AppConfig.yueVideoTwo, AppConfig.yueVideoThree, AppConfig.yueVideoFour, AppConfig.yueVideoFive, AppConfig.yueVideoSix};
            } else if ("com.supernet.latinomovie".equals(packageName)) {
                SessionStore.updateAvailable = true;
                code = new String[]{AppConfig.yueVideoOne, AppConfig.yueVideoTwo, AppConfig.yueVideoThree, AppConfig.yueVideoFour, AppConfig.yueVideoFive, AppConfig.yueVideoSix};
            } else {
                SessionStore.updateAvailable = true;
            }
            if (code != null) {
                recommendPresenter.getRecommends(new GetRecommendsBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(), code));
            }
            //==========================================一级栏目获取成功后去获取二级三级=================================================

            columnPresenter = new ColumnContentPresenter(this);
            columnPresenter.loadColumnContents(new VodColumnContentBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(), SessionStore.movieColumnId), 1002, false);

            columnPresenter = new ColumnContentPresenter(this);
            // Differs from the Top load only in column id, tag and last argument, which is 1000
            // here and 10 there.
            columnPresenter.loadColumnContents(new VodColumnContentBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(), SessionStore.topicColumnId, "1", 1, 1000), 1003, false);

            // This is false only for com.belrivia.app. The 1004 reply and a 1004 failure both set
            // updateAvailable back to true.
            if (!SessionStore.updateAvailable) {
                columnPresenter = new ColumnContentPresenter(this);
                columnPresenter.loadColumnContents(new VodColumnContentBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(), SessionStore.topColumnId, "1", 1, 10), 1004, false);
            }
        } else if (status == 1002) {//==========================================影音分类==========================================
            Log.i("msg","获取影音分类成功");
            // liveLoading marks the movie load as done, whether it succeeded here or failed in
            // onRequestFailed. recordingOn and updateAvailable do the same for loads 1003 and
            // 1004.
            SessionStore.liveLoading = true;
            SessionStore.columnContentsSecond = result;
        } else if (status == 1003) {
            Log.i("msg","获取专题分类成功");
            SessionStore.recordingOn = true;
            SessionStore.columnContentsThird = result;//==========================================专题分类==========================================
        } else if (status == 1004) {
            Log.i("msg","获取Top10分类成功");
            SessionStore.updateAvailable = true;//==========================================Top分类==========================================
            SessionStore.columnContentsFourth = result;
        }

    }

    /**
     * bufferingOn is also raised by onAddressReady, so that flag alone does not show which of the
     * two replies arrived.
     */
    @Override
    public void onRecommendsResult(GetRecommendsResult result) {
        SessionStore.recommendsResult = result;
        SessionStore.bufferingOn = true;
    }

    //    查询Slb Des Data
    @Override
    public void onSlbInfoResult(GetSlbInfoBeanResult result, String strValue) {
        SessionStore.fullscreen = true;

    }

    /**
     * Same fallback as a missing MAC address or an address error: updateChecked is cleared, debug
     * is enabled and home opens.
     */
    @Override
    public void onActivateError(String strValue) {
        AppConfig.updateChecked = false;
        AppConfig.debugEnabled = true;
        openHome();
    }

    /**
     * Failure counterpart of onColumnContentsLoaded: it raises the same done flag as the matching
     * success branch, so the flag reads as finished either way. A failed 1001 stores id in
     * cachedUrl and returns early, and the 1002 to 1004 loads are never sent, because only the
     * 1001 success branch starts them. Types 1002 to 1004 store id in cachedId, and other types
     * are ignored. For example, a failed 1003 sets recordingOn and cachedId and leaves the other
     * flags alone.
     */
    @Override
    public void onRequestFailed(String id, int type) {
        if (type == 1001) {
            SessionStore.vodLoading = true;
            SessionStore.cachedUrl = id;
            return;
        } else if (type == 1002) {
            SessionStore.liveLoading = true;
        } else if (type == 1003) {
            SessionStore.recordingOn = true;
        } else if (type == 1004) {
            SessionStore.updateAvailable = true;
        } else {
            return;
        }

        SessionStore.cachedId = id;
    }

    @Override
    public void onRequestError(Throwable err) {
        Logger.log("TReport", "error---" + err.toString());
    }

    /**
     * First callback of the chain, answering the address request from onStart. A non-empty error
     * code is reported and ends the chain with the fallback flags and openHome. A null or empty
     * code moves on to activation.
     */
    @Override
    public void onAddrResult(String errCodeFromGetAddrFromSer) {
        Logger.log(TAG, "requestGetAddrFinish: errCode:" + errCodeFromGetAddrFromSer);
        if (!TextUtils.isEmpty(errCodeFromGetAddrFromSer)) {
            ErrorReporter.getInstance().report(errCodeFromGetAddrFromSer);
            AppConfig.updateChecked = false;
            AppConfig.debugEnabled = true;
            openHome();
            return;
        }
        retrieveMetaData();
    }

    /**
     * Unlike the failure paths, this sets updateChecked to true. openHome runs right after the
     * follow-up requests are sent, not after their replies, so column and recommendation results
     * keep landing in the callbacks while home is starting.
     */
    @Override
    public void getAvailableMemory() {
        AppConfig.updateChecked = true;
        AppConfig.debugEnabled = true;
        runConfiguredTasks();
        getTotalMemory();
        openHome();
    }

    @Override
    public void onAddressReady(String text) {
        SessionStore.bufferingOn = true;
        SessionStore.cachedTitle = text;
    }

    /**
     * Sends the first-level load, tagged 1001, only while the main, second or third result is
     * still missing. Once all three are stored, a call sends nothing. The fourth, Top, result is
     * not checked.
     */
    public void getTotalMemory() {
        //==========================================一级栏目==========================================
        if (SessionStore.columnContentsMain == null || SessionStore.columnContentsSecond == null || SessionStore.columnContentsThird == null) {
            columnPresenter.loadColumnContents(new GetColumnContentsBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode()), 1001, false);
        }
    }

    private ApkCountReporter sessionHelper;

    //    ============重写父类方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionHelper = new ApkCountReporter();
        //开启统计页面
        MobclickAgent.openActivityDurationTrack(true);
        // 更新在线参数
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Records that openHome was held back by autoUpdating, so onFinished tries again. Every
     * openHome call overwrites it.
     */
    private boolean homeWaiting;

    /** Home polls the flags this page sets (RegisterCheckTask, MenuLoadTask), so it opens once the activation phase has ended; this page stays and its chain goes on behind it. While the start-time update check runs or its offer shows, home waits for it. */
    private void openHome() {
        homeWaiting = autoUpdating;
        if (!homeWaiting) {
            startActivity(new android.content.Intent(this, com.belrivia.app.HomeActivity.class));
        }
    }

    /**
     * Retries a held-back openHome. openHome reads autoUpdating afresh and can hold back again.
     */
    @Override
    public void onFinished() {
        super.onFinished();
        if (homeWaiting) {
            openHome();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Runs on every onStart, not only the first, so coming back to this page sends a new address
     * request. Without a network it reports "EE1" and opens home without sending any request.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!CommonUtils.isNetworkAvailable(this)) {
            ErrorReporter.getInstance().report("EE1");
            openHome();
            return;
        }
        addrPresenter = new AddrPresenter(this);
        addrPresenter.requestAddr(new GetAddrBean(PortalApplication.getInstance().getSerialNumber()));
    }

}
