/*
 * Runs the app's self-update. It asks UpdateChecker whether a newer build of the running package
 * exists. When one does, it either shows a confirmation dialog or installs directly through
 * UpdateHelper. For one launcher package on SDK 17, it instead copies a bundled raw APK into app
 * storage and installs that on a worker thread. The create factory runs startUpdateCheck, which
 * reports every outcome to finishCallback and shows download progress through the handler. The
 * createWithCallback factory runs checkForUpdate, which takes a nullable callback and shows no
 * progress. Both paths retry a "no apk" result while retryCount is below maxRetries.
 */
package org.gartebex.applicationupdate;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.HiddenPackageInstaller;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.nativeinfo.NativeStringQuery;
import org.gartebex.util.Logger;
import org.gartebex.util.UpdateConfig;
import org.gartebex.updatedialog.AppCustomDialog;
import org.gartebex.widget.ToastWindow;

public class UpdateDelegation {
    public static String appInfoKey = "app_info";
    /**
     * Static and overwritten by every constructor, so all instances use the context of whichever
     * instance was created last.
     */
    private static Context context;
    /**
     * Static, so showToast replaces it and dismissToast or the delayed hide only reach the most
     * recently shown window.
     */
    public static ToastWindow toastWindow;
    private String channel;
    /**
     * Absolute path of the downloaded APK. The check listeners set it, including
     * UpdateDelegationListener through package access, before dialog or install use it.
     */
    String apkPath = null;
    /**
     * Latest percentage from onProgress, read by message 769 each time the progress display
     * refreshes.
     */
    private int progress = 0;
    private TextView progressText = null;
    /**
     * Passed to UpdateChecker.check and only incremented here, so an instance spends its retry
     * budget once.
     */
    private int retryCount = 0;
    /**
     * With the value 2, a package with no apk is checked at most three times: the first call plus
     * two retries.
     */
    public static int maxRetries = 2;
    /**
     * Cleared after the first 769 is sent, so the once-per-second refresh loop in showProgress is
     * started only once.
     */
    private boolean progressPending = true;
    private boolean showDoneNotice = true;
    /** 启动时的检查：检查结束（无新版本、已安装或升级提示框关闭）时通知 */
    private Callback finishCallback;
    // 768: clear pending messages, 769: refresh the download progress, 770: report insufficient storage
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handler() binds to the looper of the thread that creates this instance, so these
            // cases run on that thread.
            switch (msg.what) {
                case 768:
                    UpdateDelegation.this.handler.removeCallbacksAndMessages(null);
                    return;
                // showProgress resends 769 every second while progress is under 95, which makes
                // this case a polling loop.
                case 769:
                    UpdateDelegation.this.showProgress(UpdateDelegation.this.progress);
                    return;
                case 770:
                    UpdateDelegation.this.showInsufficientStorageToast();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Progress toast, built lazily by showProgress and cancelled by showInsufficientStorageToast.
     */
    private Toast toast = null;

    public interface Callback {
        void onFinished();
    }

    private UpdateDelegation(Context context2, String channel) {
        context = context2;
        this.channel = channel;
    }

    /**
     * finishCallback must be set before the check starts and must not be null, because the
     * startUpdateCheck listener calls it on every final outcome.
     */
    public static UpdateDelegation create(Context context2, String channel, Callback finishCallback) {
        UpdateDelegation instance = new UpdateDelegation(context2, channel);
        instance.finishCallback = finishCallback;
        instance.startUpdateCheck();
        return instance;
    }

    /**
     * Unlike create, the callback here may be null and no download progress is displayed.
     */
    public static UpdateDelegation createWithCallback(Context context2, String channel, Callback callback) {
        context = context2;
        UpdateDelegation instance = new UpdateDelegation(context2, channel);
        instance.checkForUpdate(callback);
        return instance;
    }

    /**
     * The window is shown with duration -1 and then hidden by a Handler on the calling thread
     * after 4000 ms. The caller's thread therefore needs a Looper.
     */
    public static void showToast(Context context2, int toastMsg, int duration) {
        View toastView = LayoutInflater.from(context2).inflate(R.layout.layout_toast, null);
        ((TextView) toastView.findViewById(R.id.toasttext)).setText(context2.getString(toastMsg));
        toastWindow = new ToastWindow(context2);
        toastWindow.setView(toastView);
        toastWindow.setGravity(80, 0, 20);
        toastWindow.setDuration(-1);
        toastWindow.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UpdateDelegation.toastWindow != null && UpdateDelegation.toastWindow.isShowing()) {
                    UpdateDelegation.toastWindow.hide();
                }
            }
        }, 4000L);
    }

    /**
     * Checks the running package against its own installed versionCode. A lookup failure for its
     * own package is treated as fatal below.
     */
    private void checkForUpdate(final Callback callback) {
        String packageName = context.getPackageName();
        Logger.debug("UpdateDelegation", "packageName-------------->" + packageName);
        try {
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Logger.debug("UpdateDelegation", "versionCode-------------->" + versionCode);
            new UpdateChecker(context).check(this.retryCount, packageName, versionCode, this.channel, new UpdateChecker.UpdateListener() {
                @Override
                public void onCheckFinished(String packageName2, UpdateChecker.UpdateInfo newVersion, File apkPath) {
                    // No apk: the check is repeated recursively, raising retryCount from 0 to 1 to
                    // 2. The third null result dismisses the toast and reports finished.
                    if (apkPath == null) {
                        Logger.info("UpdateDelegation", "Test no new release yet!");
                        if (UpdateDelegation.this.retryCount < UpdateDelegation.maxRetries) {
                            UpdateDelegation.this.retryCount++;
                            UpdateDelegation.this.checkForUpdate(callback);
                            return;
                        }
                        UpdateDelegation.dismissToast();
                        if (callback != null) {
                            callback.onFinished();
                        }
                    } else {
                        UpdateDelegation.this.apkPath = apkPath.getAbsolutePath();
                        int androidSDKVersion = Integer.parseInt(Build.VERSION.SDK);
                        // This launcher on SDK 17 installs the bundled raw resource through
                        // CopyAndInstallTask, not the downloaded file whose path was just stored.
                        if (packageName2.equals("org.gartebex.htvlauncher") && androidSDKVersion == 17) {
                            new Thread(UpdateDelegation.this.new CopyAndInstallTask()).start();
                            return;
                        }
                        String chipIdString = NativeStringQuery.getChipId();
                        // An empty chip id becomes 0 and so always takes the dialog branch. A
                        // non-numeric id makes parseInt throw.
                        int chipid = TextUtils.isEmpty(chipIdString) ? 0 : Integer.parseInt(chipIdString);
                        // Example: chip 100110 shows the dialog. Chip 100111 with installType 1
                        // skips it and installs directly, with no failure callback on this path.
                        if (chipid < 100111 || newVersion.installType != 1) {
                            try {
                                Dialog dialog = UpdateDelegation.this.buildDialog(packageName2, newVersion, apkPath);
                                dialog.setCancelable(false);
                                dialog.show();
                                return;
                            } catch (Exception e) {
                                Logger.info("UpdateDelegation", "Activity is not running, ignore update");
                                e.printStackTrace();
                                return;
                            }
                        }
                        Logger.info("version update filePath", "doWorkTest(linstener)==" + UpdateDelegation.this.apkPath);
                        UpdateHelper.installApk(UpdateDelegation.this.apkPath, null);
                    }
                }

                @Override
                public void onProgress(final int progress) {
                }
            }, false);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("System fault!!!", e);
        }
    }

    /**
     * Hands the APK to the system installer with an ACTION_VIEW intent carrying a file Uri and the
     * package-archive MIME type, started from a new thread.
     */
    private void buildAppInstallIntent(final Context context2, final String apkPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(apkPath);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context2.startActivity(intent);
            }
        }).start();
    }

    public static void dismissToast() {
        if (toastWindow != null && toastWindow.isShowing()) {
            toastWindow.hide();
        }
    }

    /**
     * Same decision tree as checkForUpdate, except that each final branch calls finishCallback.
     * Only the retry branch does not, since the repeated check reports instead.
     */
    private void startUpdateCheck() {
        String packageName = context.getPackageName();
        try {
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            new UpdateChecker(context).check(this.retryCount, packageName, versionCode, this.channel, new UpdateChecker.UpdateListener() {
                @Override
                public void onCheckFinished(String packageName2, UpdateChecker.UpdateInfo newVersion, File apkPath) {
                    if (apkPath == null) {
                        Logger.info("UpdateDelegation", "Test no new release yet!");
                        if (UpdateDelegation.this.retryCount < UpdateDelegation.maxRetries) {
                            UpdateDelegation.this.retryCount++;
                            UpdateDelegation.this.startUpdateCheck();
                            return;
                        }
                        UpdateDelegation.dismissToast();
                        UpdateDelegation.this.finishCallback.onFinished();
                        return;
                    }
                    UpdateDelegation.this.apkPath = apkPath.getAbsolutePath();
                    int androidSDKVersion = Integer.parseInt(Build.VERSION.SDK);
                    if (packageName2.equals("org.gartebex.htvlauncher") && androidSDKVersion == 17) {
                        new Thread(UpdateDelegation.this.new CopyAndInstallTask()).start();
                        // finishCallback runs as soon as the copy thread starts, not after the
                        // background install completes.
                        UpdateDelegation.this.finishCallback.onFinished();
                        return;
                    }
                    String chipIdString = NativeStringQuery.getChipId();
                    int chipid = TextUtils.isEmpty(chipIdString) ? 0 : Integer.parseInt(chipIdString);
                    if (chipid < 100111 || newVersion.installType != 1) {
                        try {
                            Dialog dialog = UpdateDelegation.this.buildDialog(packageName2, newVersion, apkPath);
                            dialog.setCancelable(false);
                            // In the dialog branch, finishCallback fires only when the dialog is
                            // dismissed, so the caller waits for the user.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    UpdateDelegation.this.finishCallback.onFinished();
                                }
                            });
                            dialog.show();
                            return;
                        } catch (Exception e) {
                            Logger.info("UpdateDelegation", "Activity is not running, ignore update");
                            e.printStackTrace();
                            UpdateDelegation.this.finishCallback.onFinished();
                            return;
                        }
                    }
                    Logger.info("version update filePath", UpdateDelegation.this.apkPath);
                    UpdateHelper.installApk(UpdateDelegation.this.apkPath, new UpdateHelper.InstallCallback() {
                        @Override
                        public void onInstallFailure(String failureReason) {
                            // Insufficient storage is posted as 770 so the toast is built on the
                            // handler's thread. Other reasons besides the two matched here are
                            // ignored.
                            if ("[INSTALL_FAILED_INSUFFICIENT_STORAGE]".equals(failureReason)) {
                                UpdateDelegation.this.handler.sendEmptyMessage(770);
                            } else if ("status_failure_install".equals(failureReason)) {
                                Logger.info("UpdateDelegation", "静默安装失败，改成手动安装");
                                try {
                                    // A failed silent install falls back to the system installer
                                    // screen for the same file.
                                    UpdateDelegation.this.buildAppInstallIntent(UpdateDelegation.context, UpdateDelegation.this.apkPath);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    });
                    // Runs right after installApk returns, before any install result arrives
                    // through the callback above.
                    UpdateDelegation.this.finishCallback.onFinished();
                }

                @Override
                public void onProgress(final int progress) {
                    // Every call stores the value, but 769 is sent only once. That happens the
                    // first time the chip id is at least 100111, updateMode is 1 and the package
                    // is not the launcher. Later values are picked up by the refresh loop.
                    UpdateDelegation.this.progress = progress;
                    if (UpdateDelegation.this.progressPending) {
                        String chipIdString = NativeStringQuery.getChipId();
                        int chipid = TextUtils.isEmpty(chipIdString) ? 0 : Integer.parseInt(chipIdString);
                        if (chipid >= 100111 && UpdateConfig.updateMode == 1 && !packageName.equals("org.gartebex.htvlauncher")) {
                            UpdateDelegation.this.handler.sendEmptyMessage(769);
                            UpdateDelegation.this.progressPending = false;
                        }
                    }
                }
            }, false);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("System fault!!!", e);
        }
    }

    /**
     * Each ';'-separated note gets a leading "*" and a trailing newline, so "Fix A;Fix B" becomes
     * "*Fix A\n*Fix B\n". A null or empty note gives "".
     */
    Dialog buildDialog(String packageName, UpdateChecker.UpdateInfo newInfo, File apk) {
        String releaseNotes;
        if (newInfo.releaseNote == null || newInfo.releaseNote.equals("")) {
            releaseNotes = "";
        } else {
            String[] notes = newInfo.releaseNote.split(";");
            String releaseNotes2 = "";
            for (int i = 0; i < notes.length; i++) {
                releaseNotes2 = (releaseNotes2 + "*") + notes[i] + "\n";
            }
            releaseNotes = releaseNotes2;
        }
        PackageManager pm = context.getPackageManager();
        // Stays null if the package lookup fails, and the dialog is still built.
        String appName = null;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 16384);
            appName = info.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppCustomDialog dialog = new AppCustomDialog(context, R.style.dialog_style, R.layout.application_customdialog, appName, releaseNotes, apk);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Cancels the progress toast and the static toast window first, so only the storage message
     * remains visible. this.toast is kept, so showProgress can reuse it.
     */
    public void showInsufficientStorageToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
        dismissToast();
        Toast storageToast = new Toast(context);
        storageToast.setGravity(80, 0, 20);
        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ((TextView) toastView.findViewById(R.id.toasttext)).setText(R.string.install_failed_insufficient_storage);
        storageToast.setView(toastView);
        storageToast.setDuration(1);
        storageToast.show();
    }

    /**
     * From 95 up, with showDoneNotice set, the text becomes the finished notice and is hidden
     * after 3000 ms. No 769 is resent, so the loop stops. Below 95, for example 42, the text shows
     * the downloading notice plus "42%" and a refresh is scheduled 1000 ms later.
     */
    public void showProgress(int progress) {
        boolean isForeground;
        if (this.toast == null) {
            this.toast = new Toast(context);
            this.toast.setGravity(85, 100, 0);
            this.progressText = new TextView(context);
            this.progressText.setTextColor(-16711936);
            this.progressText.setTextSize(19.0f);
            this.toast.setView(this.progressText);
            this.toast.setDuration(0);
        }
        if (progress >= 95 && this.showDoneNotice) {
            this.progressText.setText(context.getString(R.string.download_over_notify));
            this.progressText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateDelegation.this.progressText.setVisibility(View.INVISIBLE);
                }
            }, 3000L);
        } else if (progress < 95) {
            this.progressText.setText(context.getString(R.string.download_ing_notify) + progress + "%");
            this.handler.sendEmptyMessageDelayed(769, 1000L);
        }
        // The refresh loop keeps running in the background; the toast is only shown while this app
        // owns the top task.
        if (isAppInForeground()) {
            isForeground = true;
        } else {
            isForeground = false;
        }
        if (isForeground) {
            this.toast.show();
        } else {
            this.toast.cancel();
        }
    }

    /**
     * Compares the base activity of the most recent task with this package. No task info means
     * false.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        ComponentName topActivity = runningTaskInfos.get(0).baseActivity;
        return context.getPackageName().equals(topActivity.getPackageName());
    }

    /**
     * Only logs the returned code; nothing else in this class reacts to the install outcome.
     */
    private class InstallObserver extends IPackageInstallObserver.Stub {
        private InstallObserver() {
        }

        @Override
        public void packageInstalled(String packageName, int returnCode) throws RemoteException {
            Logger.info("UpdateDelegation", "packageInstalled " + packageName + " returnCode=" + returnCode);
        }
    }

    /**
     * Used only on the failure path of copyApkToStorage; a close error is printed rather than
     * thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the raw launcherupdate resource into the app's files directory in 1444-byte chunks.
     * The file is made world readable so another process can open it.
     */
    public void copyApkToStorage() {
        InputStream ins = null;
        FileOutputStream fos = null;
        try {
            ins = context.getResources().openRawResource(R.raw.launcherupdate);
            Logger.info("UpdateDelegation", "" + context.getFileStreamPath("launcherupdate.apk"));
            fos = context.openFileOutput("launcherupdate.apk", Context.MODE_WORLD_READABLE);
            byte[] buffer = new byte[1444];
            while (true) {
                int count = ins.read(buffer);
                if (count == -1) {
                    ins.close();
                    fos.close();
                    return;
                }
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(ins);
            closeQuietly(fos);
            // Removing the partial file makes the exists check in CopyAndInstallTask skip the
            // install after a failed copy.
            context.deleteFile("launcherupdate.apk");
        }
    }

    /**
     * Installs the file written by copyApkToStorage through HiddenPackageInstaller, passing
     * InstallObserver to receive the result.
     */
    public void installOnBackground() {
        Logger.info("UpdateDelegation", "installOnBackground()");
        Uri mPackageUri = Uri.fromFile(context.getFileStreamPath("launcherupdate.apk"));
        HiddenPackageInstaller.installPackage(context, mPackageUri, new InstallObserver(), 2, "com.example.update");
    }

    /**
     * Runs on its own thread. The copy must finish before the install, and the install runs only
     * if the file exists afterwards.
     */
    class CopyAndInstallTask implements Runnable {
        CopyAndInstallTask() {
        }

        @Override
        public void run() {
            UpdateDelegation.this.copyApkToStorage();
            if (UpdateDelegation.context.getFileStreamPath("launcherupdate.apk").exists()) {
                UpdateDelegation.this.installOnBackground();
            }
        }
    }
}
