/*
 * Parcelable carrier of a media code, a streaming name and a short title for passing between
 * Android components. writeToParcel puts the three strings into one Bundle under fixed keys, and
 * CREATOR reads that Bundle back and copies the same keys into a new instance.
 */
package com.quatavia.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    /**
     * Fields are public as well as reachable through getters and setters; both paths change the
     * same value.
     */
    public String mediacode;
    // 类型
    public String streaming_name;

    public String short_title;

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Looks up the same three keys writeToParcel uses; a key renamed on only one side
            // comes back null.
            Bundle bundle = source.readBundle();
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.mediacode = bundle.getString("mediacode");
            videoInfo.streaming_name = bundle.getString("streaming_name");
            videoInfo.short_title = bundle.getString("short_title");
            return videoInfo;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            // Required by Parcelable for typed arrays; every slot starts null.
            return new VideoInfo[size];
        }
    };

    public String getMediacode() {
        return mediacode;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getStreaming_name() {
        return streaming_name;
    }

    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public void setStreaming_name(String streaming_name) {
        this.streaming_name = streaming_name;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no file descriptors needing special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wrapping the strings in a Bundle keys them by name, so read order need not match write
        // order.
        Bundle bundle = new Bundle();
        bundle.putString("mediacode", this.mediacode);
        bundle.putString("streaming_name", this.streaming_name);
        bundle.putString("short_title", this.short_title);
        dest.writeBundle(bundle);
    }
}
