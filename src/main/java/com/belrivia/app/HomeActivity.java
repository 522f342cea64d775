/*
 * Runs the home screen: onCreate builds a two-page ViewPager behind four focusable tab buttons,
 * starts a clock that ticks once a second and registers a connectivity receiver, then, if the
 * network is up, runs a registration check that leads to the auth-info request, the content check
 * and the heartbeat. Those requests fill static stores (SessionStore, AppConfig) that
 * applyAuthFragments reads to decide which poster rows the home page loads. Errors travel as
 * Message objects to two handlers, which show them only while the activity is not finishing.
 * Leaving needs two Back presses within two seconds, and onDestroy ends the whole process.
 */
package com.belrivia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatro.portalmvp.error.BaseActivity;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.bean.GetAuthInfoBean;
import com.pridatro.portalmvp.mvp.beanResult.AuthInfoList;
import com.pridatro.portalmvp.mvp.beanResult.GetAuthInfoResult;
import com.pridatro.portalmvp.mvp.presenter.AuthInfoPresenter;
import com.pridatro.portalmvp.mvp.presenter.HeartBeatPresenter;
import com.pridatro.portalmvp.mvp.view.GetAuthInfoView;
import com.pridatro.portalmvp.mvp.view.MessageView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.config.SessionStore;
import com.supernet.swlauthnew.region.AuthRegion;
import com.supernet.swlauthnew.request.AuthRequest;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.AppConfig;
import com.quatavia.base.YueApplication;
import com.quatavia.home.MenuLoadTask;
import com.quatavia.home.RegisterCheckTask;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.ui.adapter.FragmentListAdapter;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.AppState;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.util.FixedDurationScroller;
import com.quatavia.util.Logger;
import com.quatavia.util.SdkUtils;
import com.quatavia.view.CustomTextView;
import app.nativeinfo.NativeDeviceInfo;
import org.model.notice.NoticeBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public class HomeActivity extends BaseActivity implements GetAuthInfoView, MessageView {
	private String logTag2 = "HomeActivity";
	public Context context2 = this;
	/**
	 * The what value IndexFragment's handler receives from the first three tabs.
	 */
	private final int defaultMessageWhat=16;
	private NoticeBanner noticeManager;
	private RegisterCheckTask pendingTask = new RegisterCheckTask();
	private boolean initialized;
	private HeartBeatPresenter loginPresenter;
	private int layoutBase;
	private CustomTextView maintainTextView;
	private TextView versionNameView;
	private int baseDimension = 540;
	/**
	 * Sent as arg1, with what 16, to the index fragment when the second tab gains focus; set once
	 * in onCreate from the version code, so it is zero until onCreate runs.
	 */
	public int focusIndexTwo;
	/**
	 * Same as focusIndexTwo but for the third tab, with a larger dp offset.
	 */
	public int focusIndexThree;
	private Button firstTabButton, secondTabButton, thirdTabButton,
			fourthTabButton;
	private ViewPager pager;
	/**
	 * Written by tabHandler, saved under "index_postion" in onSaveInstanceState and read back by
	 * restorePagerPosition to refocus a tab after a restore.
	 */
	public int selectedIndex = 0;
	private AnimationHelper focusAnimator;
	private TextView systemTimeView;
	private ArrayList<Fragment> fragments;
	private IndexFragment homeFragment;
	private SettingFragment channelFragment;
	private FragmentListAdapter pagerAdapter;
	private ImageView networkStateIcon;
	private RegisterCheckTask registerTask = new RegisterCheckTask();
	private RelativeLayout networkLayout;
	private Button networkSettingButton;
	/**
	 * Time of the last Back press that showed the exit toast; it starts at zero, so the first Back
	 * press always shows the toast.
	 */
	private long lastBackPressTime;
	private MenuLoadTask verifyTask = new MenuLoadTask(); // 验证信息的异步请求
	private AuthInfoPresenter authInfoPresenter;

	/**
	 * A what of 1 to 4 gives the matching tab the history background and clears the other three;
	 * any other what changes no background, yet selectedIndex still takes that value. This handler
	 * also carries the delayed resetSettingsFlag post from onResume.
	 */
	public Handler tabHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					firstTabButton.setBackgroundResource(R.drawable.history);
					secondTabButton.setBackgroundDrawable(null);
					thirdTabButton.setBackgroundDrawable(null);
					fourthTabButton.setBackgroundDrawable(null);
					break;
				case 2:
					firstTabButton.setBackgroundDrawable(null);
					secondTabButton.setBackgroundResource(R.drawable.history);
					thirdTabButton.setBackgroundDrawable(null);
					fourthTabButton.setBackgroundDrawable(null);
					break;
				case 3:
					firstTabButton.setBackgroundDrawable(null);
					secondTabButton.setBackgroundDrawable(null);
					thirdTabButton.setBackgroundResource(R.drawable.history);
					fourthTabButton.setBackgroundDrawable(null);
					break;
				case 4:
					firstTabButton.setBackgroundDrawable(null);
					secondTabButton.setBackgroundDrawable(null);
					thirdTabButton.setBackgroundDrawable(null);
					fourthTabButton.setBackgroundResource(R.drawable.history);
					break;
				default:
					break;
			}
			selectedIndex = msg.what;

		}

	};

	/**
	 * Must stay paired with the unregisterReceiver call in onDestroy, which runs for every created
	 * instance.
	 */
	private void registerNetworkReceiver2() {
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver3, networkFilter);
	}

	/**
	 * Shows the loading dialog first. In non-debug runs the registration task must report true
	 * before checkRegisterAndLoad runs, and on false nothing more happens here; in debug runs the
	 * check is skipped.
	 */
	public void getAvailableMemory(){
		CommonUtils.showSearchLoading(context2, R.string.wait_sn);
		if (!com.quatavia.util.AppConfig.debugEnabled) {
			registerTask.execute(null, new RegisterCheckTask.RegisterCallback() {
				@Override
				public void onResult(Boolean goRegister) {
					if (goRegister){
						Logger.debug(logTag2, "registerTask REGISTER DONE HERE");
						checkRegisterAndLoad();
					}
				}
			});
		} else {
			checkRegisterAndLoad();
		}
	}
	public void getTotalMemory(){
	}

	/**
	 * The null and isFinishing checks keep a message that was queued before finish from opening a
	 * dialog on a closing activity.
	 */
	Handler programErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && !isFinishing()) {
				showProductError(msg.obj.toString(), R.drawable.upgrade, 0, 0);
				Log.d(logTag2, "节目单获取失败msg.obj=" + msg.obj.toString());
			}
		}
	};

	Handler activateErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && !isFinishing()) {
				showSnError(msg.obj.toString(), R.drawable.upgrade, 0, 0);
				Log.d(logTag2, "激活失败msg.obj=" + msg.obj.toString());
			}
		}
	};

	private void requestAuthInfo(){
		Logger.debug(logTag2, "getAuthInfo");

		AuthRequest portal = new AuthRequest(this, AppConfig.getAuthType(),AppConfig.getTips(),AppConfig.getRemainingDays(),
				AuthRegion.SOUTHAMERICA,NativeDeviceInfo.getBoxSn());
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	private int networkRetryCount = 0;
	/**
	 * The checks run ethernet first and Wi-Fi second, so when both are connected the Wi-Fi icon is
	 * the one left showing. networkRetryCount is never reset: the first report with both links up
	 * counts ethernet to 1, which calls getTotalMemory, then Wi-Fi to 2, which does not, and no
	 * later report calls it.
	 */
	private BroadcastReceiver networkReceiver3 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent paramIntent) {
			String str = paramIntent.getAction();
			// 检查网络状态是否发生改变
			if (!isFinishing() && str.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mgrs = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo localNetworkInfo = mgrs.getActiveNetworkInfo();
				if (localNetworkInfo == null || localNetworkInfo.isConnected()) {
					networkStateIcon.setImageResource(R.drawable.wifi_off);
				}
				// 得到网络提供的信息，然后显示出当前的网络状态
				NetworkInfo netInfo = mgrs.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
				if (netInfo != null && netInfo.isConnected()) {
					networkStateIcon.setImageResource(R.drawable.net_work_icon);
					if (networkLayout.getVisibility() == View.VISIBLE) {
						if (!settingsOpened) {
							networkLayout.setVisibility(View.GONE);
						}
						Log.d(logTag2, "network.isConnected()");
					}
					networkRetryCount++;
					if (networkRetryCount < 2 && isSnRegistered()) {
						getTotalMemory();

					}


				} else {
					networkStateIcon.setImageResource(R.drawable.network_off);
				}

				// 得到网络提供的信息，然后显示出当前的网络状态
				NetworkInfo wifiInfo = mgrs.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null && wifiInfo.isConnected()) {
					networkStateIcon.setImageResource(R.drawable.wifi);
					if (networkLayout.getVisibility() == View.VISIBLE) {
						if (!settingsOpened) {
							networkLayout.setVisibility(View.GONE);
						}
						Log.d(logTag2, " wifi.isConnected()");
					}
					networkRetryCount++;
					if (networkRetryCount < 2 && isSnRegistered()) {
						getTotalMemory();

					}


				}



				// With no active network, or one that is not available, any open dialog is
				// dismissed and the network layout is shown with focus on its settings button, so
				// the remote can reach it at once.
				if (localNetworkInfo == null || !localNetworkInfo.isAvailable()) {
					// 网络不可用
					if (!isFinishing()) {
						CommonUtils.dismissCurrentDialog();
						networkLayout.setVisibility(View.VISIBLE);
						networkSettingButton.setOnClickListener(networkSettingClickListener);
						networkSettingButton.requestFocus();
					}

				}

			}

		}
	};

	/**
	 * On what 5 it writes the time and schedules the next what 5 one second later, so one message
	 * sent in getDiskFreeRatio keeps the clock ticking; any other what is ignored and does not
	 * reschedule.
	 */
	private void updateClock(Message msg) {
		if (msg != null)
			switch (msg.what) {
				case 5:
					systemTimeView.setText(CommonUtils.formatTime(":"));
					clockHandler.sendEmptyMessageDelayed(5, 1000);
					break;
			}
	}


	/**
	 * Index 4 deliberately requests no focus, and any index outside 1 to 4 does nothing.
	 */
	private void requestTabFocus(int index) {
		switch (index) {
			case 1:
				firstTabButton.requestFocus();
				break;
			case 2:
				secondTabButton.requestFocus();
				break;
			case 3:
				thirdTabButton.requestFocus();
				break;
			case 4:
				break;

			default:
				break;
		}
	}

	/**
	 * A bundle without the key yields 0, which matches no tab, so focus stays where initViews put
	 * it; the focus request runs one second after the restore rather than at once.
	 */
	private void restorePagerPosition(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			final int index = savedInstanceState.getInt("index_postion");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					requestTabFocus(index);
				}
			}, 1000);

		}
	}


	/**
	 * A null or empty msg falls back to the ErrorReporter message; it also dismisses the loading
	 * dialog, which postActivateError does not.
	 */
	private void postProgramError(String msg) {
		CommonUtils.dismissSearchLoading();
		Message error = programErrorHandler.obtainMessage();
		error.obj = TextUtils.isEmpty(msg) ? ErrorReporter.getInstance().getErrorMessage() : msg;
		programErrorHandler.sendMessage(error);
	}

	/**
	 * Uses the same fallback as postProgramError but leaves the loading dialog in place.
	 */
	private void postActivateError(String msg) {
		Message activate = activateErrorHandler.obtainMessage();
		activate.obj = TextUtils.isEmpty(msg) ? ErrorReporter.getInstance().getErrorMessage() : msg;
		activateErrorHandler.sendMessage(activate);
	}

	/**
	 * Work runs only when util.AppConfig.updateChecked is set. The remaining-days query, the content
	 * check and the heartbeat start in that order. Otherwise the default activation error is
	 * shown.
	 */
	private void checkRegisterAndLoad() {
		if(com.quatavia.util.AppConfig.updateChecked){
			requestRemainingDays();
			checkAuthState();
			loadAuthStatus();

		}else{
			Logger.error(logTag2, "REGISTER failure");
			showDefaultActivateError();
		}

	}

	private void checkAuthState() {
		// Content is applied at once when all five flags are set, or when vodLoading is set and
		// cachedUrl is non-empty; otherwise MenuLoadTask runs first and the content is applied
		// only if it reports true.
		if((SessionStore.vodLoading && SessionStore.liveLoading && SessionStore.recordingOn
				&& SessionStore.bufferingOn && SessionStore.updateAvailable) || SessionStore.vodLoading&&(!TextUtils.isEmpty(SessionStore.cachedUrl))){
			applyAuthFragments();
		}else{
			verifyTask.start(null, new MenuLoadTask.MenuLoadCallback() {
				@Override
				public void onResult(Boolean menuRefreshed) {
					if (menuRefreshed) {
						applyAuthFragments();
					}
				}
			});
		}
	}

	/**
	 * Only the first non-empty value of cachedUrl, cachedId and cachedTitle, in that order, is
	 * posted as the program error. Each non-null column store then triggers its poster load; when
	 * the fragment is not yet added, the call is posted to the pager so it runs later on the UI
	 * thread.
	 */
	private void applyAuthFragments() {
		CommonUtils.dismissSearchLoading();
		String url = "";
		if(!TextUtils.isEmpty(SessionStore.cachedUrl)) {
			url = SessionStore.cachedUrl;
			postProgramError(url);
		}else if(!TextUtils.isEmpty(SessionStore.cachedId)) {
			url = SessionStore.cachedId;
			postProgramError(url);
		}else if(!TextUtils.isEmpty(SessionStore.cachedTitle)){
			url = SessionStore.cachedTitle;
			postProgramError(url);
		}
		if (homeFragment != null){
			if(SessionStore.columnContentsSecond != null){
				if (homeFragment.isAdded()){
					homeFragment.loadCategoryPosters();
				}else{
					pager.post(new Runnable() {
						@Override
						public void run() {
							homeFragment.loadCategoryPosters();
						}
					});
				}

			}
			if(SessionStore.columnContentsThird != null){
				if (homeFragment.isAdded()){
					homeFragment.loadSpecialTopicPosters();
				}else{
					pager.post(new Runnable() {
						@Override
						public void run() {
							homeFragment.loadSpecialTopicPosters();
						}
					});
				}
			}
			if(SessionStore.recommendsResult != null){
				if (homeFragment.isAdded()){
					homeFragment.loadRecommendBanners();
				}else{
					pager.post(new Runnable() {
						@Override
						public void run() {
							homeFragment.loadRecommendBanners();
						}
					});
				}
			}
			if(SessionStore.columnContentsFourth != null){
				if (homeFragment.isAdded()){
					homeFragment.loadTopPosters();
				}else{
					pager.post(new Runnable() {
						@Override
						public void run() {
							homeFragment.loadTopPosters();
						}
					});
				}
			}
		}
	}

	/**
	 * Page 0 is the index fragment and page 1 the settings fragment; an offscreen limit of 2 keeps
	 * both pages alive at the same time.
	 */
	private void initViews() {
		maintainTextView = (CustomTextView) findViewById(R.id.tv_maintain);
		versionNameView = (TextView) findViewById(R.id.app_versionName);
		
		firstTabButton = (Button) findViewById(R.id.index_tj);
		secondTabButton = (Button) findViewById(R.id.index_yingyin);
		thirdTabButton = (Button) findViewById(R.id.index_zhuanti);
		fourthTabButton = (Button) findViewById(R.id.index_setting);

		networkStateIcon = (ImageView) findViewById(R.id.netstate);
		systemTimeView = (TextView) findViewById(R.id.system_time);

		firstTabButton.requestFocus();

		pager = (ViewPager) findViewById(R.id.pager);
		networkLayout = (RelativeLayout) findViewById(R.id.setting_network_layout);
		networkSettingButton = (Button) findViewById(R.id.setting_network);

		fragments = new ArrayList<Fragment>();
		homeFragment = new IndexFragment();
		channelFragment = new SettingFragment();

		fragments.add(homeFragment);
		fragments.add(channelFragment);

		pagerAdapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0);
		versionNameView.setText(AppConfig.getVersionName());

		// 通过反射替换 ViewPager 的滚动器以设置翻页时长
		try {
			// The lookup relies on the ViewPager's private field name; if it is absent, the
			// exception is caught and logged and the default scroll speed stays.
			Field mScroller = ViewPager.class
					.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(
					pager.getContext(), new AccelerateInterpolator());
			mScroller.set(pager, scroller);

			// Each page change now takes 700 ms with an accelerating curve.
			scroller.setDuration(700);
		} catch (Exception e) {
			Logger.verbose(logTag2, "Exception" + e);
		}

	}

	/**
	 * Setting settingsOpened keeps the receiver from hiding the network layout while the user is
	 * in Wi-Fi settings; onResume clears it once the network is back.
	 */
	private View.OnClickListener networkSettingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			settingsOpened = true;
			Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			context2.startActivity(mIntent);
		}
	};

	/**
	 * On focus, each of the first three tabs highlights itself, returns the pager from page 1 to
	 * page 0, sends what 16 to the fragment handler with arg1 of 0, focusIndexTwo or
	 * focusIndexThree, and scales up to 1.1. The fourth tab instead moves to page 1 and sends
	 * nothing. On focus loss each tab scales back from 1.1.
	 */
	private void setupTabFocusListeners() {
		firstTabButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean b) {
						if (b) {
							firstTabButton.setBackgroundResource(R.drawable.categroy_focus);
							secondTabButton.setBackgroundDrawable(null);
							thirdTabButton.setBackgroundDrawable(null);
							fourthTabButton.setBackgroundDrawable(null);
							if (pager != null && pager.getCurrentItem() == 1) {
								pager.setCurrentItem(0);
							}
							Message msg = new Message();
							msg.what = defaultMessageWhat;
							msg.arg1=0;
							// homeFragment is created in initViews, which getDiskFreeRatio runs
							// before this listener is attached, so it is non-null here.
							homeFragment.handler.sendMessage(msg);
							focusAnimator.scaleTo(v, 1.1f);
						} else {
							firstTabButton.setSelected(false);
							focusAnimator.scaleFrom(v, 1.1f);
						}
					}
				});

		secondTabButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean b) {
						if (b) {
							firstTabButton.setBackgroundDrawable(null);
							secondTabButton.setBackgroundResource(R.drawable.categroy_focus);
							thirdTabButton.setBackgroundDrawable(null);
							fourthTabButton.setBackgroundDrawable(null);
							if (pager != null && pager.getCurrentItem() == 1) {
								pager.setCurrentItem(0);
							}
							Message msg = new Message();
							msg.what = defaultMessageWhat;
							msg.arg1=focusIndexTwo;
							homeFragment.handler.sendMessage(msg);
							focusAnimator.scaleTo(v, 1.1f);
						} else {
							secondTabButton.setSelected(false);
							focusAnimator.scaleFrom(v, 1.1f);
						}
					}
				});

		thirdTabButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean b) {
						if (b) {
							firstTabButton.setBackgroundDrawable(null);
							secondTabButton.setBackgroundDrawable(null);
							thirdTabButton.setBackgroundResource(R.drawable.categroy_focus);
							fourthTabButton.setBackgroundDrawable(null);
							if (pager != null && pager.getCurrentItem() == 1) {
								pager.setCurrentItem(0);
							}
							Message msg = new Message();
							msg.what = defaultMessageWhat;
							msg.arg1= focusIndexThree;

							homeFragment.handler.sendMessage(msg);
							focusAnimator.scaleTo(v, 1.1f);
						} else {
							thirdTabButton.setSelected(false);
							focusAnimator.scaleFrom(v, 1.1f);
						}
					}
				});

		fourthTabButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean b) {
						if (b) {
							firstTabButton.setBackgroundDrawable(null);
							secondTabButton.setBackgroundDrawable(null);
							thirdTabButton.setBackgroundDrawable(null);
							fourthTabButton.setBackgroundResource(R.drawable.categroy_focus);

							if (pager != null) {
								pager.setCurrentItem(1);
							}

							focusAnimator.scaleTo(v, 1.1f);
						} else {
							fourthTabButton.setSelected(false);
							focusAnimator.scaleFrom(v, 1.1f);
						}
					}
				});
		firstTabButton.setSelected(true);
	}



	private void initExtras() {

	}

	/**
	 * True while the user has been sent to Wi-Fi settings from the network layout.
	 */
	private boolean settingsOpened = false;

	/**
	 * Posted by onResume 1.5 s after returning still offline, so the flag clears even without a
	 * network change.
	 */
	private Runnable resetSettingsFlag = new Runnable() {
		public void run() {
			settingsOpened = false;
		}
	};

	@Override
	protected void initListeners(Bundle savedInstanceState) {
	}

	@Override
	protected void retrieveMetaData() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	/**
	 * Delegates to updateClock, which sustains the one-second tick.
	 */
	private Handler clockHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HomeActivity.this.updateClock(msg);

		}
	};

	/**
	 * The order matters: focusAnimator must exist before the focus listeners use it, initViews
	 * assigns the buttons the listeners attach to, and the receiver is registered last because
	 * onReceive touches networkStateIcon and networkLayout.
	 */
	protected void getDiskFreeRatio() {
		focusAnimator = new AnimationHelper();
		initExtras();
		initViews();
		setupTabFocusListeners();
		registerNetworkReceiver2();
		clockHandler.sendEmptyMessageDelayed(5, 1000);
	}
	/**
	 * Returns false when the preference has never been written.
	 */
	private Boolean isSnRegistered(){
		return AppConfig.prefs.getBoolean("sn_registerstate", false);
	}

	@Override
	protected int runConfiguredTasks() {
		return R.layout.activity_main;
	}

	/**
	 * Uses maintainTextView, so it must run after initViews, as onCreate arranges.
	 */
	public void initNoticeManager() {

		noticeManager = new NoticeBanner(context2, maintainTextView,
				AppConfig.getNoticeUrl(), AppConfig.getNoticeChannel(),
				null, CommonUtils.getDeviceId());

	}

	public void releaseNoticeManager() {
		if (noticeManager != null) {
			noticeManager.release();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.setDefaultType(17);
		AppState.setAppContext(this);
		getDiskFreeRatio();
		// For example, a version code of 10 gives a layoutBase of 550, so focusIndexTwo is
		// dpToPx(2000) and focusIndexThree is dpToPx(3300).
		layoutBase = SdkUtils.getVersionCode() + baseDimension;
		focusIndexTwo = DensityUtils.dpToPx(context2, (layoutBase + 1450));
		focusIndexThree = DensityUtils.dpToPx(context2, (layoutBase + 2750));
		initialized = CommonUtils.isFirstEntry();
		// Offline, the "EE1" activation error is shown and the registration and auth chain does
		// not start in this create.
		if (CommonUtils.isNetworkAvailable(this)){
			getAvailableMemory();
		} else {
			postActivateError("EE1");
		}
		initNoticeManager();
		UmengEventReporter.reportHomeEvent(context2);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * System.exit ends the process after the cleanup, so static state in SessionStore and
	 * AppConfig does not carry over to the next launch; the receiver must be unregistered before
	 * that point.
	 */
	@Override
	protected void onDestroy() {
		PortalApplication.getInstance().stopKcpProcesses();
		pager= null;
		com.quatavia.util.AppConfig.debugEnabled=false;
		releaseNoticeManager();
		unregisterReceiver(networkReceiver3);
		CommonUtils.finishAllActivities();
		super.onDestroy();
		MobclickAgent.onKillProcess(context2);
		System.exit(0);

	}

	/**
	 * Menu and Home are consumed. Back first closes the network layout if it is visible. Otherwise
	 * a press more than 2000 ms after the last toast shows the toast again, and a closer one
	 * finishes: presses at 0 ms and 1500 ms finish, while 0 ms and 2500 ms show the toast twice.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				return true;
			case KeyEvent.KEYCODE_HOME:
				return true;
			//返回键
			case KeyEvent.KEYCODE_BACK:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(networkLayout.getVisibility() == View.VISIBLE){
						networkLayout.setVisibility(View.GONE);
					}else{
						if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
							CommonUtils.showExitToast(YueApplication.appContext2.getApplicationContext(),(ViewGroup)findViewById(R.id.rl_toast));
							lastBackPressTime = System.currentTimeMillis();
						}else{
							finish();
						}
					}
					return false;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(logTag2, "onPause()");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.v(logTag2, "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		restorePagerPosition(savedInstanceState);
	}

	/**
	 * Once online, it clears settingsOpened and hides the layout; still offline after visiting
	 * settings, it schedules the flag reset in 1.5 s and leaves the layout up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d(logTag2, "onResume()");
		MobclickAgent.onResume(this);
		if(CommonUtils.isNetworkAvailable(this)){
			settingsOpened=false;
			if(networkLayout.getVisibility() == View.VISIBLE){
				networkLayout.setVisibility(View.GONE);
			}
		}else{
			if(settingsOpened && networkLayout.getVisibility() == View.VISIBLE){
				Log.d(logTag2, "没有网络");

				tabHandler.postDelayed(resetSettingsFlag, 1500);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		Log.v(logTag2, "onSaveInstanceState");
		// The key must match the one read in restorePagerPosition, spelling included.
		savedInstanceState.putInt("index_postion", selectedIndex);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(logTag2, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// obtainMessage() without arguments leaves what at 0, so these calls drop every error
		// message still queued when the activity stops.
		if (programErrorHandler != null) {
			programErrorHandler.removeMessages(0);
		}
		if (activateErrorHandler != null) {
			activateErrorHandler.removeMessages(0);
		}
		Log.d(logTag2, "onStop()");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * authDate joins the date part of nowTime with the date part of the first entry's invalidTime.
	 * For example, "X 10:00" and "Y 23:59" give "X:Y". Any exception, such as an empty auth list,
	 * skips every later setter and the follow-up request, and is logged.
	 */
	@Override
	public void onAuthInfoSuccess(GetAuthInfoResult getAuthInfoResult) {
		try {
			Logger.error(logTag2, "requestGetAuthInfoSuccess:returnCode = "
					+ getAuthInfoResult.getReturnCode());// 请求成功
			Logger.error(logTag2, "Auth bean: "	+ getAuthInfoResult.getData().toString());// 获取要显示的数据
			String authDate = getAuthInfoResult.getData().getNowTime().split(" ")[0]
					+":"+((AuthInfoList) getAuthInfoResult.getData().getAuthInfoList().get(0)).getInvalidTime().split(" ")[0];
			AppConfig.setAuthDate(authDate);
			AppConfig.setAuthType(getAuthInfoResult.getData().getType());
			AppConfig.setRemainingDays(getAuthInfoResult.getData().getRemainingDays());
			AppConfig.setTips(getAuthInfoResult.getData().getTips());
			// The return code is recorded as the error code only when both the tips and the return
			// code are non-empty.
			if(!TextUtils.isEmpty(getAuthInfoResult.getData().getTips())){
				if(!TextUtils.isEmpty(getAuthInfoResult.getReturnCode())){
					ErrorReporter.getInstance().setErrorCode(getAuthInfoResult.getReturnCode());
				}
			}

			Logger.debug(logTag2, "requestGetAuthInfoSuccess authDate="+authDate+" ..days: "+
					AppConfig.getRemainingDays());
			requestAuthInfo();
		}catch (Exception e){
			Logger.error(logTag2, "requestGetAuthInfoSuccess parse error: " + e);
		}

	}

	@Override
	public void onAuthInfoError(String errorCode) {
		// A null or empty code is ignored entirely, so no error is shown and the loading dialog
		// stays.
		if (!TextUtils.isEmpty(errorCode)){
			Logger.error(logTag2, "显示getAuthInfo错误码");
			ErrorReporter.getInstance().setErrorCode(errorCode);
			showDefaultActivateError();
		}
	}

	/**
	 * The request carries the session token, user name, type "1", portal code and the device
	 * language. The presenter gets this activity as its GetAuthInfoView, so the answer lands in
	 * onAuthInfoSuccess or onAuthInfoError.
	 */
	private void requestRemainingDays(){
		Logger.debug(logTag2, "查询授权剩余天数接口");
		authInfoPresenter = new AuthInfoPresenter(this);
		GetAuthInfoBean getAuthInfoBean = new GetAuthInfoBean(SessionStore.getUserToken(), //标识
				SessionStore.getUserName(), //用户名
				"1",	//辨别类型
				SessionStore.getPortalCode(), //运营平台编码
				Locale.getDefault().getLanguage()); //语言类型
		authInfoPresenter.fetchAuthInfo(getAuthInfoBean);
	}
	private void loadAuthStatus() {
		// Each call builds a new presenter and replaces the previous one.
		loginPresenter = new HeartBeatPresenter(this);
		loginPresenter.sendHeartBeat();

	}
	/**
	 * Unlike postActivateError, this always uses the reporter's current message, so it should run
	 * after the error code has been set, as onAuthInfoError does.
	 */
	private void showDefaultActivateError() {
		CommonUtils.dismissSearchLoading();
		Message activate = activateErrorHandler.obtainMessage();
		activate.obj = ErrorReporter.getInstance().getErrorMessage();
		activateErrorHandler.sendMessage(activate);
	}

	@Override
	public void onSignalLevelChanged(int level) {

	}

	@Override
	public void onMessage(String errorCode) {
	}
}
