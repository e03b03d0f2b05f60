package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A video served directly (not through a VAST tag): its file and the postback of a full view.
 */
public class DirectVideoAd extends VideoAd {
    public static final Parcelable.Creator<DirectVideoAd> CREATOR = new Parcelable.Creator<DirectVideoAd>() {
        @Override
        public DirectVideoAd createFromParcel(Parcel source) {
            return new DirectVideoAd(source);
        }

        @Override
        public DirectVideoAd[] newArray(int size) {
            return new DirectVideoAd[size];
        }
    };

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("postback_url")
    private String postbackUrl;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("minimum_time")
    private int minimumTime;

    protected DirectVideoAd(Parcel in) {
        videoUrl = in.readString();
        postbackUrl = in.readString();
        sessionId = in.readString();
        minimumTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(postbackUrl);
        dest.writeString(sessionId);
        dest.writeInt(minimumTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("videoUrl", videoUrl);
        map.put("sessionId", sessionId);
        return map;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        return params;
    }

    @Override
    public String getPostbackUrl() {
        return postbackUrl;
    }

    @Override
    public int getMinimumTimeValue() {
        return minimumTime;
    }

    @Override
    public String getMinimumTimeType() {
        return "time";
    }

    @Override
    public int getMinimumTimeInSecond(long durationInMs) {
        return Math.max(1, Math.min(minimumTime, (int) (Math.max(durationInMs, 0) / 1000)));
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return false;
    }

    @Override
    public boolean isValid() {
        return videoUrl != null && postbackUrl != null && sessionId != null;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
