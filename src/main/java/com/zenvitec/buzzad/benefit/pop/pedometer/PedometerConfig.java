package com.zenvitec.buzzad.benefit.pop.pedometer;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopPedometerMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView;

/**
 * The set-up of the pop's pedometer: the ad units of its reward sheet and intro, its tutorial, the
 * texts, images and colours of its screens and pop icon, and the preview that shows the steps. The
 * builder reads the texts and colours from the resources.
 */
public class PedometerConfig {

    private final String rewardUnitId;
    @Nullable
    private final String pedometerIntroUnitId;
    private final String tutorialUrl;
    private final String toolbarTitle;
    private final int introImageResId;
    private final String introTitle;
    private final String introDescription;
    private final int switchThumbActiveColor;
    private final int switchThumbInactiveColor;
    private final int switchTrackInactiveColor;
    private final int milestoneProgressColor;
    private final int milestoneProgressGuideColor;
    @Nullable
    private final Integer milestoneRewardIconResId;
    private final int rewardAvailableTextColor;
    private final int rewardAvailableBackgroundResId;
    private final int stepHistoryPrimaryColor;
    private final int bottomSheetImageResId;
    private final String bottomSheetSuccessString;
    private final String bottomSheetInProgressString;
    private final int popIconBackgroundColor;
    private final int popIconRewardIconResId;
    private final Class<? extends PopPedometerMessageView> pedometerMessageViewClass;
    private final float pedometerMessageViewVisibleThreshold;

    private PedometerConfig(Builder builder) {
        Context context = builder.context;
        this.rewardUnitId = builder.rewardUnitId;
        this.pedometerIntroUnitId = builder.pedometerIntroUnitId;
        this.tutorialUrl = builder.tutorialUrl;
        this.toolbarTitle = context.getString(R.string.pop_pedometer_toolbar_title);
        this.introImageResId = R.drawable.bz_pop_pedometer_intro;
        this.introTitle = context.getString(R.string.pop_pedometer_intro_title);
        this.introDescription = context.getString(R.string.pop_pedometer_intro_description);
        this.switchThumbActiveColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_primary);
        this.switchThumbInactiveColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_switch_thumb_inactive);
        this.switchTrackInactiveColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_switch_track_inactive);
        this.milestoneProgressColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_primary);
        this.milestoneProgressGuideColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_progress_guide);
        this.milestoneRewardIconResId = null;
        this.rewardAvailableTextColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_reward_available_text);
        this.rewardAvailableBackgroundResId = R.drawable.bz_pop_pedometer_reward_available_background;
        this.stepHistoryPrimaryColor = ContextCompat.getColor(context, R.color.bz_pop_pedometer_primary);
        this.bottomSheetImageResId = R.drawable.bz_pop_pedometer_reward;
        this.bottomSheetSuccessString = context.getString(R.string.pop_pedometer_bottom_sheet_success);
        this.bottomSheetInProgressString = context.getString(R.string.pop_pedometer_bottom_sheet_in_progress);
        this.popIconBackgroundColor = ContextCompat.getColor(context, R.color.bz_pop_icon_pedometer_bg_color);
        this.popIconRewardIconResId = R.drawable.bz_pop_ic_pedometer_reward;
        this.pedometerMessageViewClass = DefaultPopPedometerMessageView.class;
        this.pedometerMessageViewVisibleThreshold = 80f;
    }

    public String getRewardUnitId() {
        return rewardUnitId;
    }

    @Nullable
    public String getPedometerIntroUnitId() {
        return pedometerIntroUnitId;
    }

    public String getTutorialUrl() {
        return tutorialUrl;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public int getIntroImageResId() {
        return introImageResId;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public String getIntroDescription() {
        return introDescription;
    }

    public int getSwitchThumbActiveColor() {
        return switchThumbActiveColor;
    }

    public int getSwitchThumbInactiveColor() {
        return switchThumbInactiveColor;
    }

    public int getSwitchTrackInactiveColor() {
        return switchTrackInactiveColor;
    }

    public int getMilestoneProgressColor() {
        return milestoneProgressColor;
    }

    public int getMilestoneProgressGuideColor() {
        return milestoneProgressGuideColor;
    }

    @Nullable
    public Integer getMilestoneRewardIconResId() {
        return milestoneRewardIconResId;
    }

    public int getRewardAvailableTextColor() {
        return rewardAvailableTextColor;
    }

    public int getRewardAvailableBackgroundResId() {
        return rewardAvailableBackgroundResId;
    }

    public int getStepHistoryPrimaryColor() {
        return stepHistoryPrimaryColor;
    }

    public int getBottomSheetImageResId() {
        return bottomSheetImageResId;
    }

    /**
     * Formatted with the points given.
     */
    public String getBottomSheetSuccessString() {
        return bottomSheetSuccessString;
    }

    /**
     * Formatted with the steps still to walk.
     */
    public String getBottomSheetInProgressString() {
        return bottomSheetInProgressString;
    }

    public int getPopIconBackgroundColor() {
        return popIconBackgroundColor;
    }

    public int getPopIconRewardIconResId() {
        return popIconRewardIconResId;
    }

    public Class<? extends PopPedometerMessageView> getPedometerMessageViewClass() {
        return pedometerMessageViewClass;
    }

    /**
     * The percentage of the steps to the next milestone walked from which the steps preview shows.
     */
    public float getPedometerMessageViewVisibleThreshold() {
        return pedometerMessageViewVisibleThreshold;
    }

    public static class Builder {
        private final Context context;
        private final String rewardUnitId;
        private String pedometerIntroUnitId;
        private String tutorialUrl = "";

        public Builder(Context context, String rewardUnitId) {
            this.context = context;
            this.rewardUnitId = rewardUnitId;
        }

        public Builder pedometerIntroUnitId(String pedometerIntroUnitId) {
            this.pedometerIntroUnitId = pedometerIntroUnitId;
            return this;
        }

        public Builder tutorialUrl(String tutorialUrl) {
            this.tutorialUrl = tutorialUrl;
            return this;
        }

        public PedometerConfig build() {
            return new PedometerConfig(this);
        }
    }
}
