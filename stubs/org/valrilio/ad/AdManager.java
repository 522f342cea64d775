package org.valrilio.ad;

import com.pridatro.portalmvp.config.UrlConfig;

import org.gartebex.domain.AdvertPosAllAdsInfo;
import org.gartebex.domain.AdvertPostionInfo;
import org.gartebex.domain.AdvertposEventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt). Every position holds one ad whose image
 * is http://{server}/poster/ad_{key}.png with ad id = key; reported ad events are kept in
 * memory, nothing is sent.
 */
public class AdManager {

    public interface OnAdsChangedListener {
        void onAdsChanged();
    }

    private static AdManager instance;

    private final List<OnAdsChangedListener> listeners = new ArrayList<OnAdsChangedListener>();
    private final List<AdvertposEventInfo> events = new ArrayList<AdvertposEventInfo>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdvertPostionInfo getPosition(String key) {
        AdvertPosAllAdsInfo ad = new AdvertPosAllAdsInfo();
        ad.setUrl("http://" + UrlConfig.server + "/poster/ad_" + key + ".png");
        ad.setAd_id(key);
        List<AdvertPosAllAdsInfo> ads = new ArrayList<AdvertPosAllAdsInfo>();
        ads.add(ad);
        AdvertPostionInfo info = new AdvertPostionInfo();
        info.setAds(ads);
        return info;
    }

    public synchronized void addListener(OnAdsChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OnAdsChangedListener listener) {
        listeners.remove(listener);
    }

    public synchronized void reportEvent(AdvertposEventInfo event) {
        events.add(event);
    }
}
