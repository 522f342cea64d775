/*
 * Handles an UpdateChecker result for an UpdateDelegation, following the same decision steps as
 * its checkForUpdate path but without any retry. A missing apk reports to the callback if there is
 * one. The launcher package on SDK 17 uses the copy-and-install task. Other packages get either
 * the dialog or a direct install, chosen by chip id and installType. It writes the delegation's
 * apkPath through package access before installing.
 */
package org.gartebex.applicationupdate;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import app.nativeinfo.NativeStringQuery;
import org.gartebex.util.Logger;

class UpdateDelegationListener implements UpdateChecker.UpdateListener {
    UpdateDelegation.Callback callback;
    UpdateDelegation delegation;

    public UpdateDelegationListener(UpdateDelegation delegation, UpdateDelegation.Callback callback) {
        this.delegation = delegation;
        this.callback = callback;
    }

    @Override
    public void onProgress(final int progress) {
    }

    @Override
    public void onCheckFinished(String packageName, UpdateChecker.UpdateInfo newVersion, File apkPath) {
        if (apkPath == null) {
            Logger.info("UpdateDelegation", "no new release yet!");
            if (this.callback != null) {
                this.callback.onFinished();
                return;
            }
            return;
        }
        this.delegation.apkPath = apkPath.getAbsolutePath();
        int androidSDKVersion = Integer.parseInt(Build.VERSION.SDK);
        // Here the stored apkPath is unused; the bundled raw APK is installed instead.
        if (packageName.equals("org.gartebex.htvlauncher") && androidSDKVersion == 17) {
            new Thread(this.delegation.new CopyAndInstallTask()).start();
            return;
        }
        String chipIdString = NativeStringQuery.getChipId();
        int chipid = TextUtils.isEmpty(chipIdString) ? 0 : Integer.parseInt(chipIdString);
        // An empty chip id counts as 0 and shows the dialog. Only chip 100111 or higher with
        // installType 1 installs directly.
        if (chipid < 100111 || newVersion.installType != 1) {
            try {
                Dialog dialog = this.delegation.buildDialog(packageName, newVersion, apkPath);
                dialog.setCancelable(false);
                dialog.show();
                return;
            } catch (Exception e) {
                Logger.info("UpdateDelegation", "Activity is not running, ignore update");
                e.printStackTrace();
                return;
            }
        }
        Logger.info("version update filePath", "doWork(linstener)=" + this.delegation.apkPath);
        UpdateHelper.installApk(this.delegation.apkPath, null);
    }
}
