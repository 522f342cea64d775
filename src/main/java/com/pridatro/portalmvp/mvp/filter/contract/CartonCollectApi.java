/*
 * Declares the report of a carton collect record, with its outcome sent to a DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkCartonCollectBean;

public interface CartonCollectApi {

    void reportCartonCollect(VodApkCartonCollectBean cartonCollect, DataCallback callback);
}
