package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetVodPlayUrlResult;

public interface GetVodPlayUrlView {
    /**
     * Both outcomes carry the contentId, and failure uses an int response code.
     */
    void onSuccess(GetVodPlayUrlResult getVodPlayUrlResult, String contentId);

  void onError(int responseCode, String contentId);

}
