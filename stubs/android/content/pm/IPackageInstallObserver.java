package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden platform callback IPackageInstallObserver (removed from current
 * Android), in its AIDL shape; answered by HiddenPackageInstaller.
 */
public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void packageInstalled(String packageName, int returnCode) throws RemoteException {
        }
    }
}
