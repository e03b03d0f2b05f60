/*
 * Models a VAST video ad whose fields Gson fills through the @SerializedName keys and which
 * Android components pass to each other as a Parcel. The Parcel constructor reads minimumTime,
 * finalLandingBeacon, postbackUrl, sessionId and visibleFinal in exactly the order writeToParcel
 * writes them. The nested MinimumTime turns a type and a value into a skip delay in seconds for a
 * given video length, and getMinimumTimeInSecond reaches it. isValid checks the four reference
 * fields, and getMinimumTimeInSecond needs minimumTime to be non-null.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VastVideoAd extends VideoAd {
    public static final Parcelable.Creator<VastVideoAd> CREATOR = new Parcelable.Creator<VastVideoAd>() {
        @Override
        public VastVideoAd createFromParcel(Parcel source) {
            return new VastVideoAd(source);
        }

        @Override
        public VastVideoAd[] newArray(int size) {
            return new VastVideoAd[size];
        }
    };

    /**
     * It is Serializable because the Parcel path stores it with writeSerializable. The type picks
     * the rule, and value is read as seconds for "time" and as a percent for "percentage".
     */
    public static class MinimumTime implements Serializable {
        private final static long serialVersionUID = 3567879956093139766L;

        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public int value;

        private MinimumTime(String type, int value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Example with 30500 ms: integer division gives 30 s. A "time" value of 45 is clamped to
         * 30, "percentage" 50 gives 15, "play_start" gives 1, and any other type gives 30. A
         * negative duration counts as 0 and yields 1. A null type throws NullPointerException at
         * the switch.
         */
        public int makeMinimumTimeInSecond(long durationInMs) {
            long duration = adjustDuration(durationInMs);
            int durationInSec = (int) (duration / 1000);
            int skipTimeInSec;
            switch (type) {
                case "time":
                    skipTimeInSec = value;
                    break;
                case "percentage":
                    skipTimeInSec = durationInSec * value / 100;
                    break;
                case "play_start":
                    skipTimeInSec = 1;
                    break;
                default:
                    skipTimeInSec = durationInSec;
                    break;
            }
            // Never longer than the video, never shorter than one second
            skipTimeInSec = Math.min(skipTimeInSec, durationInSec);
            // Max is applied after min, so a 0-second video still returns 1.
            return Math.max(skipTimeInSec, 1);
        }

        private long adjustDuration(long duration) {
            if (duration < 0) {
                duration = 0L;
            }
            return duration;
        }
    }

    @SerializedName("minimum_time")
    private MinimumTime minimumTime;

    @SerializedName("final_landing_beacon")
    private String finalLandingBeacon;

    @SerializedName("postback_url")
    private String postbackUrl;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("visible_final")
    private boolean visibleFinal;

    /**
     * The keys differ from the JSON names, and visibleFinal is exposed as
     * showLandingPageOnOverlay.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("minimumTime", minimumTime);
        map.put("finalLandingBeacon", finalLandingBeacon);
        map.put("sessionId", sessionId);
        map.put("showLandingPageOnOverlay", visibleFinal);
        return map;
    }

    /**
     * Must mirror writeToParcel field for field. The flag travels as an int, and only 1 is read
     * back as true.
     */
    protected VastVideoAd(Parcel in) {
        minimumTime = (MinimumTime) in.readSerializable();
        finalLandingBeacon = in.readString();
        postbackUrl = in.readString();
        sessionId = in.readString();
        visibleFinal = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(minimumTime);
        dest.writeString(finalLandingBeacon);
        dest.writeString(postbackUrl);
        dest.writeString(sessionId);
        dest.writeInt(visibleFinal ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFinalLandingBeacon() {
        return finalLandingBeacon;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        Map<String, String> postbackParamsMap = new HashMap<>();
        postbackParamsMap.put("session_id", sessionId);

        return postbackParamsMap;
    }

    @Override
    public String getPostbackUrl() {
        return postbackUrl;
    }

    @Override
    public int getMinimumTimeValue() {
        // When minimumTime is absent, these getters report -1 and an empty type instead of
        // throwing.
        return minimumTime == null ? -1 : minimumTime.value;
    }

    @Override
    public String getMinimumTimeType() {
        return minimumTime == null ? "" : minimumTime.type;
    }

    @Override
    public int getMinimumTimeInSecond(long durationInMs) {
        // Throws NullPointerException when minimumTime is null; a true result from isValid rules
        // that out.
        return minimumTime.makeMinimumTimeInSecond(durationInMs);
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return visibleFinal;
    }

    @Override
    public boolean isValid() {
        return minimumTime != null
                && finalLandingBeacon != null
                && postbackUrl != null
                && sessionId != null;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
