/*
 * Dialog that shows an application name and release notes in a caller-supplied layout and, on the
 * confirm button, hands the given package file to HiddenPackageInstaller.installPackage. Both the
 * confirm and cancel buttons close the dialog.
 */
package org.gartebex.updatedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.HiddenPackageInstaller;
import android.content.pm.IPackageInstallObserver;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.gartebex.applicationupdate.R;

import java.io.File;

/**
 * 升级提示框：应用名、更新说明，确认后安装下载好的安装包
 */
public class AppCustomDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private File apk;

    public AppCustomDialog(Context context, int theme, int layoutRes, String appName, String releaseNotes, File apk) {
        super(context, theme);
        this.context = context;
        this.apk = apk;
        // The layout must contain app_appname, app_releasenote, app_confirm_btn and
        // app_cancel_btn, since the lines below look them up.
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.app_appname)).setText(appName);
        ((TextView) findViewById(R.id.app_releasenote)).setText(releaseNotes);
        findViewById(R.id.app_confirm_btn).setOnClickListener(this);
        findViewById(R.id.app_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only confirm installs; cancel and any other clicked view just dismiss.
        if (view.getId() == R.id.app_confirm_btn) {
            // Passes the file as a file URI, an observer with no overridden methods, the value 2
            // and this app's package name.
            HiddenPackageInstaller.installPackage(context, Uri.fromFile(apk), new IPackageInstallObserver.Stub() {
            }, 2, context.getPackageName());
        }
        // The dialog closes right after the install call, without waiting for the observer.
        dismiss();
    }
}
