/*
 * Declares an address request with a separate retry entry, a cancel call and a duration getter,
 * all answering through a DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetAddrBean;

public interface GetAddrModel {

    long getDuration();

    void getAddr(GetAddrBean getAddrBean, DataCallback callback);

    void retryGetAddr(GetAddrBean getAddrBean2, DataCallback callback);

    void cancel();
}
