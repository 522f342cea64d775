/*
 * Receives a GetVodPlayUrlResult or an int response code, each with its content id.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetVodPlayUrlResult;

public interface GetVodPlayUrlView {
    void onRedirect(GetVodPlayUrlResult getVodPlayUrlResult, String contentId);

  void onErrorCode(int responseCode, String contentId);

}
