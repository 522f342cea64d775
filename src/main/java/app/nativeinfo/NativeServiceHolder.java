/*
 * Lazily creates one shared holder and keeps a static binder to the native service. That binder is
 * looked up again by name through ServiceManager whenever it is null or fails pingBinder. Both
 * getInstance and getBinder make this check, so a restarted service is found on the next call. The
 * result can still be null when the service is not registered.
 */
package app.nativeinfo;

import android.os.IBinder;
import android.os.ServiceManager;

public class NativeServiceHolder {
    private static NativeServiceHolder instance;
    private static IBinder serviceBinder;

    public static NativeServiceHolder getInstance() {
        if(instance == null){
            instance = new NativeServiceHolder();
            serviceBinder = ServiceManager.getService("SwlNativeService");
        }

        if(serviceBinder == null || !serviceBinder.pingBinder())
        {
            serviceBinder = ServiceManager.getService("SwlNativeService");
        }
        return instance;
    }

    public IBinder getBinder(){
    	if(serviceBinder == null)
		serviceBinder = ServiceManager.getService("SwlNativeService");
    	if(serviceBinder == null || !serviceBinder.pingBinder())
        {
            serviceBinder = ServiceManager.getService("SwlNativeService");
        }
    	return serviceBinder;
    }

}
