/*
 * Keeps three separate round-robin cursors (image, payload, playpause) in one private
 * SharedPreferences file, so successive calls pick the next ad URL from a list and the position
 * survives restarts. Each next…Url method reads its stored index, advances it, wraps to 0 past the
 * end, writes it back and returns that entry's URL. The get…Index methods default to -1, so the
 * first advance lands on 0. The …IndexDefault variants read the same keys with 0 as the default.
 */
package com.quatavia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.gartebex.domain.AdvertPosAllAdsInfo;

public class AdsVersionStore {
    private String prefsName = "adsver_file";
    private String imageIndexKey = "adsver_image_index";
    private String payloadIndexKey = "adsver_playload_index";
    private String playpauseIndexKey = "adsver_playpause_index";

    /**
     * All three cursors share this file; the keys above keep their values apart.
     */
    private SharedPreferences prefs;

    public AdsVersionStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getImageIndex() {
        return prefs.getInt(imageIndexKey, -1);
    }

    public String nextImageUrl(List<AdvertPosAllAdsInfo> data) {
        if (data == null || data.size() <= 0) {
            return null;
        }

        int index;
        // A one-element list always uses index 0 and ignores the stored cursor. With three
        // entries, a stored 1 gives index 2, and a stored 2 gives 3, which is out of range, so the
        // index resets to 0. A fresh install reads -1 and advances to 0.
        if (data == null || data.size() != 1) {
            index = getImageIndex();
            index++;
            if (index < 0 || index >= data.size()) {
                index = 0;
                setImageIndex(index);
                return data.get(index).getUrl();
            }
        } else {
            index = 0;
        }

        setImageIndex(index);
        return data.get(index).getUrl();
    }

    public void setImageIndex(int index) {
        // commit writes to disk before returning, so the new index is kept even if the process
        // ends right after.
        prefs.edit().putInt(imageIndexKey, index).commit();
    }

    /**
     * Reads the same key as getImageIndex but returns 0 instead of -1 when nothing has been
     * stored.
     */
    public int getImageIndexDefault() {
        return prefs.getInt(imageIndexKey, 0);
    }

    /**
     * Uses the same rotation as nextImageUrl, on its own key.
     */
    public String nextPayloadUrl(List<AdvertPosAllAdsInfo> data) {
        if (data == null || data.size() <= 0) {
            return null;
        }

        int index;
        if (data == null || data.size() != 1) {
            index = getPayloadIndex();
            index++;
            if (index < 0 || index >= data.size()) {
                index = 0;
                setPayloadIndex(index);
                return data.get(index).getUrl();
            }
        } else {
            index = 0;
        }

        setPayloadIndex(index);
        return data.get(index).getUrl();
    }

    public void setPayloadIndex(int index) {
        prefs.edit().putInt(payloadIndexKey, index).commit();
    }

    public int getPayloadIndex() {
        return prefs.getInt(payloadIndexKey, -1);
    }

    /**
     * The list passed in sets the wrap point. A stored index at or beyond a shorter list's end
     * resets to 0; for example, stored 4 with size 3 advances to 5 and wraps.
     */
    public String nextPlaypauseUrl(List<AdvertPosAllAdsInfo> data) {
        if (data == null || data.size() <= 0) {
            return null;
        }

        int index;
        if (data == null || data.size() != 1) {
            index = getPlaypauseIndex();
            index++;
            if (index < 0 || index >= data.size()) {
                index = 0;
                setPlaypauseIndex(index);
                return data.get(index).getUrl();
            }
        } else {
            index = 0;
        }

        setPlaypauseIndex(index);
        return data.get(index).getUrl();
    }

    public void setPlaypauseIndex(int index) {
        prefs.edit().putInt(playpauseIndexKey, index).commit();
    }

    public int getPayloadIndexDefault() {
        return prefs.getInt(payloadIndexKey, 0);
    }

    public int getPlaypauseIndex() {
        return prefs.getInt(playpauseIndexKey, -1);
    }

    public int getPlaypauseIndexDefault() {
        return prefs.getInt(playpauseIndexKey, 0);
    }
}
