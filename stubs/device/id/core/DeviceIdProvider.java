package device.id.core;

import app.nativeinfo.NativeStringQuery;

/**
 * Stand-in for the device id library: the device id is the box serial number read from the
 * native device service (SwlNativeService); null when the service is not there.
 */
public class DeviceIdProvider {

    public static String getDeviceIdSource() {
        return NativeStringQuery.getSerialNo();
    }
}
