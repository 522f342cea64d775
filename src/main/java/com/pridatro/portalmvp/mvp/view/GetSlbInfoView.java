/*
 * Receives a GetSlbInfoBeanResult with a URL, or an int code via onConfigLoaded.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;

public interface GetSlbInfoView {
    void onSlbInfoResult(GetSlbInfoBeanResult result, String url);
    void onConfigLoaded(int responseCode);
}
