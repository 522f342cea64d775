/*
 * Supplies the device's public IP, fetched through a JSON lookup service and persisted under
 * "user_ip_key" in AppConfig's preferences. getIp fetches only while the static cachedIp is empty,
 * then always answers from the saved preference. That preference gives the string "null" when
 * nothing was ever saved.
 */
package com.quatavia.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatavia.base.AppConfig;
import com.quatavia.entity.IPModel;
import com.quatavia.util.Logger;
import org.model.network.HttpFetcher;

public class PublicIpFetcher {
    private static String cachedIp;
    private static PublicIpFetcher instance;

    private PublicIpFetcher() {

    }

    public static PublicIpFetcher getInstance() {
        // All state is static, so every instance sees the same cached IP.
        if (instance == null) {
            instance = new PublicIpFetcher();
        }
        return instance;
    }

    /**
     * Runs synchronously on the caller's thread. An empty reply, unparsable JSON or a missing ip
     * field leaves both the cache and the saved value unchanged.
     */
    private static void fetchPublicIp() {
        String urlpath = "https://api.ipify.org/?format=json";
        String result_data = HttpFetcher.fetchText(urlpath);

        Gson gson = new Gson();

        if (!TextUtils.isEmpty(result_data)) {
            IPModel ipModel = null;
            try {
                ipModel = gson.fromJson(result_data, IPModel.class);

                if (ipModel != null && !TextUtils.isEmpty(ipModel.getIp())) {
                    cachedIp = ipModel.getIp();
                    Logger.debug("GetIpTask", "ip="+cachedIp);
                    AppConfig.editor.putString("user_ip_key", cachedIp).commit();
                }
            }catch (Exception e){
                // keep the previously saved ip
            }
        }
    }

    public String getIp() {
        // After one successful fetch in this process, later calls skip the network; until then
        // each call tries again.
        if (!TextUtils.isEmpty(cachedIp)) {

        } else {
            fetchPublicIp();
        }

        String saveIp = AppConfig.prefs.getString("user_ip_key", "null");
        Logger.debug("GetIpTask", "saveIp="+saveIp);
        return saveIp;
    }


}
