package com.pridatro.portalmvp.entity;

/**
 * 播放错误信息: the last SLB error code, shared by the whole process. 0 means no error is pending.
 */
public class PlayErrorMessage {

    private static final PlayErrorMessage instance = new PlayErrorMessage();

    /**
     * slb错误码
     */
    private int slbError;

    private PlayErrorMessage() {
    }

    public static PlayErrorMessage getInstace() {
        return instance;
    }

    public int getSlbError() {
        return slbError;
    }

    public void setSlbError(int slbError) {
        this.slbError = slbError;
    }

    /**
     * Resets the SLB error to 0.
     */
    public void clearMessage() {
        slbError = 0;
    }
}
