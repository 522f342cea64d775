/*
 * Declares a scheduling-info request for a service id, with its outcome sent to a DataCallback,
 * plus reads of the cost and delay times.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetSlbInfoBean;

public interface SlbInfoModel {

    long getCostTime();

    long getDelayTime();

    void requestSlbInfo(GetSlbInfoBean bean, DataCallback dataCallback, String serviceId);
}
