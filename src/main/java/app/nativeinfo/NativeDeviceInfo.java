/*
 * Asks a native system service for device strings and a key/value pair over raw Binder
 * transactions. Each method obtains two Parcels, fills the request parcel, and sends it with a
 * fixed transaction code through the binder that NativeServiceHolder resolves. The reply starts
 * with an int status, and the payload is read only when that status is 0. Any exception, including
 * one from a missing service, is printed and turned into null. Both parcels are recycled in
 * finally.
 */
package app.nativeinfo;

import android.os.IBinder;
import android.os.Parcel;

public class NativeDeviceInfo {

    /**
     * The request is empty. Despite their names, dataRead carries the request and dataWrite
     * receives the reply. A non-zero leading status returns null without reading the string.
     */
    public static String getBoxSn() {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_BOX_SN, dataRead, dataWrite, 0);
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

    /**
     * The request holds this process's pid and then arg, written before the try so the transaction
     * sends both. The reply is handled as in getBoxSn.
     */
    public static String queryWithArg(String arg) {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
			dataRead.writeInt(android.os.Process.myPid());
			dataRead.writeString(arg);
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_GET_INFO_WITH_ARG, dataRead, dataWrite, 0);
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
        /**
         * Uses the same transaction code as queryWithArg, but the request holds only the pid, with
         * no string after it.
         */
        public static String queryByPid() {
        Parcel dataWrite = Parcel.obtain();
        Parcel dataRead = Parcel.obtain();
			dataRead.writeInt(android.os.Process.myPid());
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_GET_INFO_WITH_ARG, dataRead, dataWrite, 0);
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

    /**
     * After a zero status, reads two strings in order, key then value. A non-zero status or an
     * exception returns null rather than a half-filled pair.
     */
    public NativeInfoPair getInfoPair() {
        Parcel dataWrite = Parcel.obtain();
	Parcel dataRead = Parcel.obtain();

	NativeInfoPair p = new NativeInfoPair();
        try {
            NativeServiceHolder.getInstance().getBinder().transact(Constants.TRAN_TEST_PARCEABLE, dataRead, dataWrite, 0);
            int retryCode = dataWrite.readInt();
            if(retryCode != 0)
		    return null;
	p.key = dataWrite.readString();
	p.value = dataWrite.readString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            dataRead.recycle();
            dataWrite.recycle();
        }
	return p;
    }

public static class NativeInfoPair {
    public String key;
    public String value;
}

    private static class Constants {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: +4 for the box serial, +15 for the info
         * query and +16 for the pair query.
         */
        public static final int TRAN_BOX_SN = IBinder.FIRST_CALL_TRANSACTION+4;
        public static final int TRAN_GET_INFO_WITH_ARG = (TRAN_BOX_SN + 11);
        public static final int TRAN_TEST_PARCEABLE = (TRAN_GET_INFO_WITH_ARG + 1);
    }
}
