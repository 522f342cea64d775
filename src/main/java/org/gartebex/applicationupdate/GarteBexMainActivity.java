/*
 * Hosts a host app's startup self-update and launch recording, driven by boolean flags read from
 * this activity's manifest meta-data. If the network is up in onCreate, it reads the config and
 * runs the enabled tasks at once. Otherwise it registers connectivity and Wi-Fi receivers, and the
 * first connected broadcast runs the same two steps through onNetworkReady. The static
 * autoUpdatePending flag keeps that deferred run to a single pass. Reading the config also checks
 * free memory and disk ratios and can show a repeating low-storage toast.
 */
package org.gartebex.applicationupdate;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gartebex.util.Logger;
import org.gartebex.collector.InfoCollector;

/**
 * 外部系统主Activity的替代类。主Activity需要替换父类继承，以获得自动升级的能力。
 * 配置从MANIFEST里该Activity的meta-data中读取。<br>
 */
public class GarteBexMainActivity extends FragmentActivity implements UpdateDelegation.Callback{

    /**
     * Points at the activity itself, so the receivers, update delegation, collector and toast all
     * use the activity context; appContext is static and is overwritten with the base context on
     * each onCreate.
     */
    public Context context = this;
    public static Context appContext;
    /**
     *  从Manifest读取的配置
     */
    private GarteBexMainActivity.ActivityConfig config = this.new ActivityConfig();

    /** 内存可用率*/
    private double memoryFreeRatio;
    /** 存储空间可用率*/
    private double diskFreeRatio;
    /** 存储空间不足提示临界值*/
    private double lowSpaceThreshold = 0.04d;


    /**
     * Reads the config before running tasks because runConfiguredTasks only looks at the config
     * flags, which stay false until retrieveMetaData fills them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getBaseContext();
        if (NetworkUtils.isNetworkConnected(context)) {
            autoUpdatePending = false;
            receiversRegistered = false;
            retrieveMetaData();
            runConfiguredTasks();
        } else {
            Log.d("GarteBexMainActivity", "net is not ok!");
            // Marks the tasks as deferred so that onNetworkReady runs them once the first
            // connected broadcast arrives.
            autoUpdatePending = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Both receivers are registered because either a general connectivity change or a
            // Wi-Fi state change can be the first to report a usable network.
            context.registerReceiver(networkReceiver, filter);
            IntentFilter filterwifi = new IntentFilter();
            filterwifi.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiReceiver, filterwifi);
            receiversRegistered = true;
        }
    }

    protected void onDestroy(){
        // Unregisters only when onCreate took the offline branch; the fields are nulled so a
        // second pass cannot unregister them again.
        if (networkReceiver != null && receiversRegistered) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (wifiReceiver != null && receiversRegistered) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.d(TAG, "onPause");
        // The toast is dismissed through a static UpdateDelegation call, and only once
        // startAutoUpdate or initDelegation has created a delegation.
        if (updateDelegation != null) {
            UpdateDelegation.dismissToast();
        }
        super.onPause();
    }


    /**
     *  是否仍在等待网络以执行任务，默认为true
     */
    private static boolean autoUpdatePending = true;

    /**
     * True only after the offline branch of onCreate registered both receivers, and it gates their
     * removal in onDestroy.
     */
    private boolean receiversRegistered = false;

    /**
     * Acts only when the broadcast carries NetworkInfo that is both CONNECTED and available; any
     * other state is only logged.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()
                        && networkInfo.isAvailable()) {
                    onNetworkReady(true);
                    Log.d("GarteBexMainActivity", "网络可用...");
                } else {
                    Log.w("GarteBexMainActivity", "网络不可用...");
                }
            }
        }
    };

    /**
     * Uses the same check as networkReceiver but reads NetworkInfo from the Wi-Fi state broadcast,
     * so both can fire and rely on onNetworkReady to run the tasks once.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()
                        && networkInfo.isAvailable()) {
                    onNetworkReady(true);
                    Log.d("GarteBexMainActivity", "网络可用...");
                } else {
                    Log.w("GarteBexMainActivity", "网络不可用...");
                }
            }
        }
    };

    protected void onResume() {
        super.onResume();
    }

    /**
     * 从Manifest中读取Activity的配置。
     */
    private void retrieveMetaData() {
        ComponentName cn = new ComponentName(this, this.getClass());
        PackageManager pm = getPackageManager();
        Bundle data = new Bundle();
        try {
            // If the lookup throws, data keeps the empty Bundle, so every flag below reads as
            // false; a null metaData returns early and leaves the config unchanged.
            ActivityInfo actInfo = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            data = actInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(TAG, "in retrieveMetaData, NameNotFoundException");
        }
        if (data == null) {
            Logger.d(TAG, "in retrieveMetaData, no meta data");
            return;
        }

        // Bundle.getBoolean returns false for a missing key, so an unset flag turns that task off.
        config.autoUpdate      = data.getBoolean("org.gartebex.AUTO_UPDATE");
        config.collectRecord   = data.getBoolean("org.gartebex.RECORD_COLLECT");
        config.showToast       = data.getBoolean("org.gartebex.SHOW_TOAST");

        Logger.d(TAG, "in retrieveMetaData, mActivityConfig="+config);
        if (Build.VERSION.SDK_INT > 18) {
            try {
                // Total memory comes from /proc/meminfo and is 0 when that read fails, so the
                // double division gives Infinity and the memory check cannot trigger the toast.
                this.memoryFreeRatio = (double) this.getAvailableMemory() / this.getTotalMemory();
                this.diskFreeRatio = this.getDiskFreeRatio();

                if (BuildConfig.DEBUG){
                    Log.d(TAG, "--内存可用率--" + this.memoryFreeRatio + "--磁盘可用率--" + this.diskFreeRatio);
                }

                // With the 0.04 threshold, 300 MB free out of 8 GB (about 0.037) triggers the
                // toast, and so does a disk ratio of 0 returned when external storage is not
                // mounted.
                if (config.showToast && (this.memoryFreeRatio < lowSpaceThreshold || this.diskFreeRatio < lowSpaceThreshold)) {
                    this.showLowStorageToast();
                    if (BuildConfig.DEBUG){
                        Log.d(TAG, "内存或磁盘已满！");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the three flags read from meta-data; all default to false until retrieveMetaData sets
     * them.
     */
    class ActivityConfig {

        /**
         * 是否需要联网进行自动升级
         */
        boolean autoUpdate;
        /**
         * 是否需要进行记录打点
         */
        boolean collectRecord;
        /**
         * 是否需要提示内存不足
         */
        boolean showToast;

        @Override
        public String toString() {
            return "ActivityConfig: needToAutoUpdate="+autoUpdate+", needCollectRecord="+collectRecord+", needShowToastMsg="+showToast;
        }
    }

    /**
     * Clearing the static flag before running the tasks means a later broadcast from either
     * receiver finds it false and does nothing.
     */
    private void onNetworkReady(boolean isStart) {
        if (isStart && autoUpdatePending) {
            autoUpdatePending = false;
            retrieveMetaData();
            runConfiguredTasks();
        }
    }

    /**
     * 执行已配置的任务
     */
    private void runConfiguredTasks() {
        // 处理自动更新
        if (config.autoUpdate) {
            startAutoUpdate();
        }
        // 处理记录收集
        if (config.collectRecord) {
            new InfoCollector(context).recordLaunch();
        }
    }

	/**
	 *  自动更新委托
	 */
	private UpdateDelegation updateDelegation;
    private static final String TAG = "GarteBexMainActivity";
	/**
	 * Maps only the "zh" language code to "htv_zh" and passes every other code unchanged, then
	 * sets autoUpdating before creating the delegation, which reports back through onFinished.
	 */
	public void startAutoUpdate() {
        Logger.i(TAG, "transactAutoUpdate");
		String lang = Locale.getDefault().getLanguage();

		if ("zh".equals(lang)) {
            lang = "htv_zh";
        }

        autoUpdating = true;
        updateDelegation = UpdateDelegation.create(this.context, lang, this);
	}

    /** 启动时的自动升级检查进行中：有新版本时直到升级提示框关闭 */
    protected boolean autoUpdating;

    /** 自动升级检查结束：无新版本、已安装，或升级提示框已关闭 */
    @Override
    public void onFinished() {
        // Called by UpdateDelegation through the Callback interface to end the autoUpdating state
        // set in startAutoUpdate.
        autoUpdating = false;
    }

    /**
     * Returns the free memory in bytes as reported by ActivityManager.MemoryInfo.availMem.
     */
    private long getAvailableMemory() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 获取系统总内存,单位是字节
     */
    private long getTotalMemory() {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            // Reads only the first line of /proc/meminfo, and the loop keeps the last number
            // matched on it, scaled by 1024 so that a value of 4000000 gives 4096000000 bytes.
            String memoryLine = br.readLine();
            Matcher matcher = Pattern.compile("[0-9\\.]+").matcher(memoryLine);
            while (matcher.find()) {
                totalMemorySize = Integer.valueOf(matcher.group()) * 1024L;
            }
            br.close();
        } catch (IOException e) {

        }
        return totalMemorySize;
    }

    private double getDiskFreeRatio() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            // Both sizes are turned into KB before dividing: 1000 free blocks and 10000 total
            // blocks of 4096 bytes give 4000 / 40000 = 0.1.
            return (double) (availableBlocks * blockSize / 1024)
                    / (totalBlocks * blockSize / 1024);
        }
        return 0d;
    }

    /**
     * 自定义升级处理
     */
    public void initDelegation(Context context,UpdateDelegation.Callback callback) {
        // Unlike startAutoUpdate, this passes the language code unmapped and lets the caller
        // choose the callback.
        updateDelegation = UpdateDelegation.createWithCallback(context, Locale.getDefault().getLanguage(), callback);
    }

    /**
     * 悬浮框提示存储空间不足
     */

    public void showLowStorageToast() {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 20);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        View picview = view.findViewById(R.id.toastpic);
        // Hides the picture in the shared toast layout so that only the storage text is shown.
        picview.setVisibility(View.GONE);
        TextView text = (TextView) view.findViewById(R.id.toasttext);
        text.setText(R.string.insufficient_storage);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Keeps the toast up for 5000 ms, which is longer than Toast.LENGTH_LONG alone.
        this.showRepeatingToast(toast, 5000);

    }

    /**
     * One timer calls show every 100 ms starting at once, and a second timer fires after
     * millsecond to cancel the toast and both timers; 5000 ms gives about 50 show calls.
     */
    public void showRepeatingToast(final Toast toast, int millsecond) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }
        }, 0, 100);//每隔100ms运行一次，相当于增加显示时间

        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                cancelTimer.cancel();
            }
        }, millsecond);//设置显示时间
    }
}
