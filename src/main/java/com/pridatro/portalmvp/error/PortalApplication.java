/*
 * Defines an abstract Application base that, when the process starts, stores itself and its
 * application context in static fields and then runs a fixed start-up sequence. That sequence sets
 * up push and analytics, starts the KCP client, crash reporting and device setup, looks up a LAN
 * MAC address, records the start time, runs app and security initialisation, and loads default
 * credentials into SessionStore. Subclasses supply getProductKey, which push registration uses.
 * The MAC lookup runs getHostIp, then scanLocalSubnet, then scanArpForMac, which writes
 * SessionStore.localMacAddress. stopKcpProcesses destroys any held KCP processes and clears their
 * running and ready flags; onTerminate calls it.
 */
package com.pridatro.portalmvp.error;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.AppInitializer;
import com.pridatro.portalmvp.util.DeviceSetup;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.push.PushManager;
import com.pridatro.push.model.PushDeviceType;
import com.pridatro.security.core.manager.SecurityManager;
import app.nativeinfo.NativeDeviceInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public abstract class PortalApplication extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null before then.
     */
    protected static Application instance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    protected String tag;
    public boolean isTerminating = false;
    public boolean isLiveTerminating = false;
    private boolean initialized = false;
    /**
     * This class only destroys and clears these process handles and their Boolean running flags;
     * assignment happens outside this class.
     */
    public Process kcpProcess = null;
    public Process liveKcpProcess = null;
    public Boolean kcpRunning = false;
    public Boolean liveKcpRunning = false;
    /**
     * Seconds since the epoch, captured in onCreate.
     */
    private static long startTime;
    /**
     * Static cache of the serial number shared by all callers; getSerialNumber fills it.
     */
    protected static String serialNumber;

    public static Context getAppContext() {
        return appContext;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Fetches the serial from NativeDeviceInfo.getBoxSn only while the cache is null or empty,
     * trimming it, so an empty native result is retried on the next call. It logs on every call.
     */
    public String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = NativeDeviceInfo.getBoxSn();
            if (!TextUtils.isEmpty(serialNumber)) {
                serialNumber = serialNumber.trim();
            }
        }
        Logger.debug(tag, "sn = " + serialNumber);
        return serialNumber;
    }

    /**
     * Parses /proc/net/arp as fixed-width text: IP in characters 0–16, flags in 29–31, MAC in
     * 41–62, so rows shorter than 63 characters are skipped. The first row whose IP equals ipLocal
     * or ipGt wins, with colons stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A bad
     * row is logged and the loop moves on; failing to open the file is swallowed, leaving
     * localMacAddress unchanged.
     */
    private void scanArpForMac(String ipLocal, String ipGt) {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    line = line.trim();
                    if (line.length() < 63)
                        continue;
                    // Skips the header row, which contains "IP".
                    if (line.toUpperCase(Locale.US).contains("IP"))
                        continue;
                    String ip = line.substring(0, 17).trim();
                    String mac = line.substring(41, 63).trim();
                    String flag = line.substring(29, 32).trim();
                    // All-zero MACs are skipped so they can never overwrite localMacAddress.
                    if (mac.contains("00:00:00:00:00:00"))
                        continue;
                    if (TextUtils.isEmpty(mac))
                        continue;
                    Logger.debug(tag, "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag);
                    if ((!TextUtils.isEmpty(ipLocal) && ipLocal.equals(ip)) || (!TextUtils.isEmpty(ipGt) && ipGt.equals(ip))) {
                        SessionStore.localMacAddress = mac.replaceAll(":", "");
                        Logger.debug(tag, "localMac=" + SessionStore.localMacAddress);
                        break;
                    }
                } catch (Exception e) {
                    Logger.warn("scanner", "Exception");
                }
            }
            br.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Passed to PushManager.init in initPush.
     */
    public abstract String getProductKey();

    /**
     * The cast is unchecked, so asking for the wrong subclass fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public static <AT extends PortalApplication> AT getInstance() {
        return (AT) instance;
    }

    /**
     * Turns off analytics debug mode and activity duration tracking, registers push as a box
     * device with getProductKey, enables push, then runs ServiceSetup.INSTANCE.init().
     */
    private void initPush() {
        //友盟初始化
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        PushManager.init(this, PushDeviceType.DEVICE_TYPE_BOX, getProductKey());
        PushManager.setEnabled(true);
        ServiceSetup.INSTANCE.init();
    }

    /**
     * Uses appContext, so it must run after onCreate has assigned it.
     */
    private void initKcpClient() {
        org.valrilio.client.KcpClient.getInstance().init(appContext, AppInfo.getClientConfig());
        org.valrilio.client.KcpClient.getInstance().start(30, null);
    }

    /**
     * The terminating flags are set first, then each non-null process is destroyed, and only then
     * are the handles nulled and the flags cleared. A repeat call finds both handles null and only
     * resets the flags.
     */
    public void stopKcpProcesses() {
        isTerminating = true;
        isLiveTerminating = true;
        if (kcpProcess != null) {
            kcpProcess.destroy();
            Logger.debug(tag, "onTerminatedestoryKcpProcess");
        }
        if (liveKcpProcess != null) {
            liveKcpProcess.destroy();
            Logger.debug(tag, "onTerminatedestoryLiveKcpProcess");
        }
        kcpProcess = null;
        liveKcpProcess = null;
        kcpRunning = false;
        liveKcpRunning = false;
        SessionStore.kcpReady = false;
        SessionStore.liveReady = false;
    }

    /**
     * Walks every interface and every address, keeping the first non-loopback IPv4 address of each
     * interface. The inner break leaves only that interface's loop, so a later interface
     * overwrites an earlier one and the result comes from the last interface that has one. Returns
     * null when there is none or when a SocketException occurs.
     */
    public String getHostIp() {
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (!(ia instanceof Inet6Address) && !"127.0.0.1".equals(ia.getHostAddress())) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Logger.error("alex", "SocketException");
            e.printStackTrace();
        }
        return hostIp;
    }

    /**
     * scan local subnet
     */
    public void scanLocalSubnet() {
        String ipAddress = getHostIp();
        String ipGatt;
        String ipLocal;
        Logger.debug(tag, "getHostIP() = " + ipAddress);
        if (null != ipAddress) {
            String[] values = ipAddress.split("\\.");
            if (values.length < 4) return;
            values[3] = "1";
            ipLocal = values[0] + "." + values[1] + "." + values[2] + "." + values[3];
            values[3] = "254";
            ipGatt = values[0] + "." + values[1] + "." + values[2] + "." + values[3];
            scanArpForMac(ipLocal, ipGatt);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance, tag and appContext are set before any other start-up step because
        // initKcpClient, the Logger calls and SessionStore's preference accessors depend on them.
        instance = this;
        tag = getClass().getSimpleName();
        appContext = getApplicationContext();
        initPush();
        initKcpClient();
        CrashReport.initCrashReport(getApplicationContext());
        DeviceSetup.init();
        scanLocalSubnet();
        // Stored in whole seconds: 1234567 ms becomes 1234.
        startTime = System.currentTimeMillis() / 1000;
        AppInitializer.init(this);
        SecurityManager.init(AppInfo.getSecurityConfig(this));
        loadDefaultCredentials();
    }

    /**
     * Copies DEFAULT_USERNAME and DEFAULT_PASSWORD from AppInfo config into SessionStore; only the
     * username is logged.
     */
    private void loadDefaultCredentials() {
        SessionStore.defaultUsername = AppInfo.getConfigValue(this, "DEFAULT_USERNAME");
        SessionStore.defaultPassword = AppInfo.getConfigValue(this, "DEFAULT_PASSWORD");
        Logger.debug(tag, "DEFAULT_USERNAME: " + SessionStore.defaultUsername);
    }

    /**
     * Android does not call onTerminate on production devices, only in emulated processes, so
     * stopKcpProcesses must also be called elsewhere for cleanup to happen on real hardware.
     */
    @Override
    public void onTerminate() {
        Log.d(tag, "onTerminate:destoryKcpProcess");
        stopKcpProcesses();
        super.onTerminate();
        Log.d(tag, "onTerminate:end");
    }
}
