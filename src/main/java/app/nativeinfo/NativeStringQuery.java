/*
 * Reads the serial number, chip id and board info strings from the native service with the same
 * request and reply pattern as NativeDeviceInfo. Each method sends an empty request parcel and
 * gets a reply that starts with an int status. The string is read only when that status is 0.
 * Exceptions, including those from a null binder, are printed and give null, and both parcels are
 * recycled in finally.
 */
package app.nativeinfo;

import android.os.IBinder;
import android.os.Parcel;

public class NativeStringQuery {

    public static String getSerialNo() {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_SERIAL, dataRead, dataWrite, 0);
            int retryCode = dataWrite.readInt();
            return retryCode != 0 ? null : dataWrite.readString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            dataRead.recycle();
            dataWrite.recycle();
        }
    }



    public static String getChipId() {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_CHIPID, dataRead, dataWrite, 0);
            int retryCode = dataWrite.readInt();
            return retryCode != 0 ? null : dataWrite.readString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            dataRead.recycle();
            dataWrite.recycle();
        }
    }

    public static String getBoardInfo() {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_BOARDINFO, dataRead, dataWrite, 0);
            int retryCode = dataWrite.readInt();
            return retryCode != 0 ? null : dataWrite.readString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            dataRead.recycle();
            dataWrite.recycle();
        }
    }


    private static class Constants {
        /**
         * Codes here are FIRST_CALL_TRANSACTION +0, +1 and +3. They share the service with
         * NativeDeviceInfo, whose codes start at +4, so new codes must not collide across the two
         * classes.
         */
        public static final int TRAN_SERIAL = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRAN_CHIPID = TRAN_SERIAL + 1;
        public static final int TRAN_BOARDINFO = TRAN_CHIPID + 2;


    }
}
