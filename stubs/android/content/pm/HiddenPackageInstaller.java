package android.content.pm;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hidden PackageManager.installPackage(Uri, IPackageInstallObserver, int,
 * String) (the system package installer, not rebuilt). It installs nothing: it records the
 * requested package file (see requests()) and answers the observer with success (1).
 */
public class HiddenPackageInstaller {

    public static final int INSTALL_SUCCEEDED = 1;

    private static final List<Uri> REQUESTS = new ArrayList<Uri>();

    public static void installPackage(Context context, Uri packageUri, IPackageInstallObserver observer, int flags, String installer) {
        Log.d("HiddenPackageInstaller", "installPackage " + packageUri + " flags=" + flags + " installer=" + installer);
        synchronized (REQUESTS) {
            REQUESTS.add(packageUri);
        }
        if (observer != null) {
            try {
                observer.packageInstalled(context.getPackageName(), INSTALL_SUCCEEDED);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static List<Uri> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<Uri>(REQUESTS);
        }
    }
}
