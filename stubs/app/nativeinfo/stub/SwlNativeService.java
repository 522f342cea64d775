package app.nativeinfo.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the box's native device service "SwlNativeService" (a device, not rebuilt). It
 * answers the transactions app.nativeinfo sends with the values it was built with:
 * reply = int 0 then the String; an unknown code gets int -1.
 */
public class SwlNativeService extends Binder {

    public static final String NAME = "SwlNativeService";

    static final int TRAN_SERIAL = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRAN_CHIPID = TRAN_SERIAL + 1;
    static final int TRAN_BOARDINFO = TRAN_CHIPID + 2;
    static final int TRAN_BOX_SN = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRAN_GET_INFO_WITH_ARG = TRAN_BOX_SN + 11;
    static final int TRAN_TEST_PARCEABLE = TRAN_GET_INFO_WITH_ARG + 1;

    private final String boxSn;
    private final String serialNo;
    private final String chipId;
    private final String boardInfo;

    public SwlNativeService(String boxSn, String serialNo, String chipId, String boardInfo) {
        this.boxSn = boxSn;
        this.serialNo = serialNo;
        this.chipId = chipId;
        this.boardInfo = boardInfo;
    }

    /** The value named by a with-arg query: "box_sn", "serial_no", "chip_id" or "board_info". */
    private String valueOf(String name) {
        if ("box_sn".equals(name)) {
            return boxSn;
        } else if ("serial_no".equals(name)) {
            return serialNo;
        } else if ("chip_id".equals(name)) {
            return chipId;
        } else if ("board_info".equals(name)) {
            return boardInfo;
        }
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        String value;
        switch (code) {
            case TRAN_SERIAL:
                value = serialNo;
                break;
            case TRAN_CHIPID:
                value = chipId;
                break;
            case TRAN_BOARDINFO:
                value = boardInfo;
                break;
            case TRAN_BOX_SN:
                value = boxSn;
                break;
            case TRAN_GET_INFO_WITH_ARG:
                data.readInt(); // caller pid
                value = valueOf(data.dataAvail() > 0 ? data.readString() : null);
                if (value == null) {
                    reply.writeInt(-1);
                    return true;
                }
                break;
            case TRAN_TEST_PARCEABLE:
                reply.writeInt(0);
                reply.writeString("box_sn");
                reply.writeString(boxSn);
                return true;
            default:
                reply.writeInt(-1);
                return true;
        }
        reply.writeInt(0);
        reply.writeString(value);
        return true;
    }
}
