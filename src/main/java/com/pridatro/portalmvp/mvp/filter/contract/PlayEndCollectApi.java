/*
 * Declares the report of a play-end collect record, with its outcome sent to a DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayEndCollectBean;

public interface PlayEndCollectApi {

    void reportPlayEndCollect(VodApkPlayEndCollectBean playEnd, DataCallback callback);
}
