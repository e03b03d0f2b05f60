package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcelable;

import java.util.Map;

/**
 * A video fetched after a video ad's click: where to report that it was watched, and how long it
 * has to be watched for the reward.
 */
public abstract class VideoAd implements Parcelable {
    public abstract Map<String, Object> toMap();

    public abstract Map<String, String> getPostbackParams();

    public abstract String getPostbackUrl();

    public abstract int getMinimumTimeValue();

    public abstract String getMinimumTimeType();

    public abstract int getMinimumTimeInSecond(long durationInMs);

    public abstract boolean isShowLandingPageOnOverlay();

    public abstract boolean isValid();

    public abstract String getSessionId();
}
