/*
 * Reports an app launch count. It formats the given URL template with the encrypted device serial
 * and with app name, version name, package name and version code. It then fetches that URL
 * asynchronously. On any reply other than "Success" it retries once against the backup URL, but
 * only when the template used was the primary one.
 */
package com.quatavia.home;

import android.text.TextUtils;

import app.nativeinfo.NativeDeviceInfo;
import com.quatavia.base.AppConfig;
import com.quatavia.util.DesEncryptor;
import com.quatavia.util.Logger;
import org.model.network.HttpFetcher;

import java.util.Locale;

public class ApkCountReporter {
    public void report(final String url) {
        try {
            // If getBoxSn returns null, trim throws NullPointerException; the catch below prints
            // it and nothing is sent.
            String sn=NativeDeviceInfo.getBoxSn().trim();
            if (!TextUtils.isEmpty(sn)){
                String encryptSn = DesEncryptor.encrypt(sn, "YOUR_KEY");
                // The template must hold five format specifiers, filled in this order: serial, apk
                // name, version name, package name, version code. Locale.US keeps the formatting
                // the same whatever the device locale.
                String accessUrl = String.format(Locale.US, url,
                        encryptSn.trim(),
                        AppConfig.getApkName(),
                        AppConfig.getVersionName(),
                        AppConfig.getPackageName2(),
                        AppConfig.getVersionCode());
                Logger.debug("PortalImple", "apk次数统计 URL = " + accessUrl);

                HttpFetcher.fetchAsync(accessUrl.trim(),new HttpFetcher.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        Logger.debug("PortalImple", "apk次数统计 result = " + result);

                        if(TextUtils.isEmpty(result)||!"Success".equals(result)){
                            //请求第一个失败则请求第二个
                            if(com.quatavia.util.AppConfig.accessUrlPrimary.equals(url)){
                                report(com.quatavia.util.AppConfig.accessUrlBackup);
                            }
                        }
                    }
                });

            }else {
                Logger.verbose("PortalImple", "sn is Empty");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
