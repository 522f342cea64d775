/*
 * Declares the report of a play error record, with its outcome sent to a DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;

public interface PlayErrorCollectApi {

    void reportPlayError(PlayErrorCollectBean bean, DataCallback callback);
}
