package com.zenvitec.exoplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zenvitec.buzzscreen.sdk.R;

/**
 * The player's controller (bsExoControllerLayout in exo_player_view): play and pause buttons, the
 * description, the reward progress with the time left for it, the incentive check and, when the
 * video has ended, the replay and go-to buttons.
 */
public class ControllerView extends PlayerControlView {
    private TextView descriptionText;
    private View incentiveCheck;
    private View playControlButtonLayout;
    private View playEndLayout;
    private View replayButton;
    private View gotoButton;
    private TextView timeLeftForRewardText;
    private ProgressBar rewardProgress;

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        descriptionText = findViewById(R.id.bsExoControllerDescription);
        incentiveCheck = findViewById(R.id.bsExoControllerIncentiveCheck);
        playControlButtonLayout = findViewById(R.id.bsExoControllerPlayControlLayout);
        playEndLayout = findViewById(R.id.bsExoControllerPlayEndLayout);
        replayButton = findViewById(R.id.bsExoControllerReplayButton);
        gotoButton = findViewById(R.id.bsExoControllerGotoButton);
        timeLeftForRewardText = findViewById(R.id.bsExoControllerTimeLeftForRewardText);
        rewardProgress = findViewById(R.id.bsExoControllerRewardProgress);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
    }

    public void alignDescriptionTextToTop() {
        if (descriptionText != null && descriptionText.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) descriptionText.getLayoutParams()).gravity = Gravity.TOP | Gravity.START;
            descriptionText.requestLayout();
        }
    }

    public void setDescriptionText(String text) {
        if (descriptionText != null) descriptionText.setText(text);
    }

    public void showDescription() {
        setVisible(descriptionText, true);
    }

    public void hideDescription() {
        setVisible(descriptionText, false);
    }

    public void showIncentiveCheck() {
        setVisible(incentiveCheck, true);
    }

    public void hideIncentiveCheck() {
        setVisible(incentiveCheck, false);
    }

    public void showPlayControlButtonLayout() {
        setVisible(playControlButtonLayout, true);
    }

    public void hidePlayControlButtonLayout() {
        setVisible(playControlButtonLayout, false);
    }

    public void showPlayEndLayout() {
        setVisible(playEndLayout, true);
    }

    public void hidePlayEndLayout() {
        setVisible(playEndLayout, false);
    }

    public void showReplayButtonInPlayEndLayout() {
        setVisible(replayButton, true);
    }

    public void hideReplayButtonInPlayEndLayout() {
        setVisible(replayButton, false);
    }

    public void showTimeLeftForRewardText() {
        setVisible(timeLeftForRewardText, true);
    }

    public void hideTimeLeftForRewardText() {
        setVisible(timeLeftForRewardText, false);
    }

    public void setTimeLeftForRewardText(String text) {
        if (timeLeftForRewardText != null) timeLeftForRewardText.setText(text);
    }

    /** Progress towards the reward, 0 to 1000. */
    public void setRewardProgress(int progress) {
        if (rewardProgress != null) rewardProgress.setProgress(progress);
    }

    public void setOnReplayButtonClickListener(OnClickListener listener) {
        if (replayButton != null) replayButton.setOnClickListener(listener);
    }

    public void setOnGotoButtonClickListener(OnClickListener listener) {
        if (gotoButton != null) gotoButton.setOnClickListener(listener);
    }
}
