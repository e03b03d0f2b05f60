/*
 * Extends AdInfo with the display options of a video ad player, plus an optional slot data object
 * of type T. The options start from the defaults set in the instance initializer and change
 * through individual setters. Skip offset and position are taken from the attached data object and
 * read as 0 until setAd is called. The constructor is private, so instances come only from create
 * or createDefault.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.AdMedia;

import java.util.ArrayList;

public final class VideoAdBanner<T extends SlotData> extends AdInfo {

    private boolean autoPlayMuted;
    private boolean skippable;
    private String closeLabel;
    private String skipMessage;
    private boolean closeVisible;
    private boolean showProgress;
    private boolean showEndCard;
    private boolean showReplayButton;
    private boolean closeOnFinish;
    private String replayLabel;
    private boolean showSkipButton;

    private T ad;

    {
        new ArrayList();
        closeLabel = "Close";
        replayLabel = "Replay";
        // Contains a %d placeholder meant to be filled with an integer through String.format.
        skipMessage = "Ad can be skipped after %ds";
        skippable = false;
        closeVisible = true;
        autoPlayMuted = true;
        showProgress = true;
        showEndCard = true;
        showReplayButton = true;
        closeOnFinish = true;
        showSkipButton = true;
    }

    private VideoAdBanner() {
        super();
    }

    @NonNull
    public static VideoAdBanner<AdMedia.BannerData> createDefault() {
        return VideoAdBanner.create();
    }

    @NonNull
    public static <T extends SlotData> VideoAdBanner<T> create() {
        return new VideoAdBanner<>();
    }

    public void setAd(@NonNull T ad) {
        this.ad = ad;
    }

    public void setVolume(float f) {
    }

    public void setCompanionBanner(@Nullable AdMedia.ImageData image) {
    }

    public void setReplayLabel(@NonNull String label) {
        replayLabel = label;
    }

    public void setShowEndCard(boolean show) {
        showEndCard = show;
    }

    @NonNull
    public String getCloseLabel() {
        return closeLabel;
    }

    @NonNull
    public String getSkipMessage() {
        return skipMessage;
    }

    /**
     * Returns null until setAd has been called.
     */
    @Nullable
    public T getAd() {
        return ad;
    }

    @NonNull
    public String getReplayLabel() {
        return replayLabel;
    }

    public boolean isCloseOnFinish() {
        return closeOnFinish;
    }

    public boolean isShowReplayButton() {
        return showReplayButton;
    }

    public boolean isShowSkipButton() {
        return showSkipButton;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isShowEndCard() {
        return showEndCard;
    }

    public void setCloseOnFinish(boolean z) {
        this.closeOnFinish = z;
    }

    public void setShowReplayButton(boolean z) {
        this.showReplayButton = z;
    }

    public void setShowSkipButton(boolean z) {
        this.showSkipButton = z;
    }

    public void setShowProgress(boolean z) {
        this.showProgress = z;
    }

    public void setSkippable(boolean z) {
        this.skippable = z;
    }

    public void setCloseVisible(boolean z) {
        this.closeVisible = z;
    }

    /**
     * The value comes from the attached ad, not from the inherited skipOffset field. With no ad it
     * is 0, whatever setSkipOffset stored.
     */
    @Override
    public int getSkipOffset() {
        T adData = ad;
        return adData != null ? adData.getSkipOffset() : 0;
    }

    /**
     * Accepts null even though getCloseLabel is marked NonNull. A null stored here is returned
     * unchanged.
     */
    public void setCloseLabel(@Nullable String str) {
        closeLabel = str;
    }

    public void setSkipMessage(@Nullable String str) {
        skipMessage = str;
    }

    public void setAutoPlayMuted(boolean z) {
        this.autoPlayMuted = z;
    }

    /**
     * Returns the attached ad's position, or 0 when there is none. The inherited position field is
     * ignored.
     */
    @Override
    public int getPosition() {
        T videoData = ad;
        return videoData != null ? videoData.getPosition() : 0;
    }

    public void setPlaybackSpeed(float f) {
    }

    public void setProgress(float f) {
    }
}
