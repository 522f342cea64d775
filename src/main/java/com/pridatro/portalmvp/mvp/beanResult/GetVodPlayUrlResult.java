/*
 * Holds the play address and result code of a VOD request. It uses snake_case names and has no
 * returnCode or errorMessage, so success must be judged from result_code.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 点播播放地址 (decrypted from SlbDesResult)
 */
public class GetVodPlayUrlResult {

    /**
     * 播放地址
     */
    private String redirect_url;
    /**
     * 错误码
     */
    private String result_code;

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getResult_code() {
        return result_code;
    }

    @Override
    public String toString() {
        return "GetVodPlayUrlResult{" +
                "redirect_url='" + redirect_url + '\'' +
                ", result_code='" + result_code + '\'' +
                '}';
    }
}
