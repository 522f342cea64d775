/*
 * Declares the report of a play-start collect record, with its outcome sent to a DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayStartCollectBean;

public interface PlayStartCollectApi {

    void reportPlayStartCollect(VodApkPlayStartCollectBean playStart, DataCallback callback);
}
