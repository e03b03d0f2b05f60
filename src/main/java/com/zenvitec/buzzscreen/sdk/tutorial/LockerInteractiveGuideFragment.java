package com.zenvitec.buzzscreen.sdk.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * The SDK's guide view: a line of text per step over the lock screen, a next button that skips
 * the step, and an unlock hint for the last step.
 */
public class LockerInteractiveGuideFragment extends BaseLockerInteractiveGuideFragment {
    private static final String ARG_LAYOUT = "layout_res_id";
    private static final String ARG_IMAGE_URL = "landing_image_url";
    private static final String ARG_IMAGE_RES = "landing_image_res_id";

    private TextView guideText;
    private View unlockGuide;

    public static LockerInteractiveGuideFragment newInstance(int layoutResId, String landingImageUrl, int landingImageResId) {
        LockerInteractiveGuideFragment fragment = new LockerInteractiveGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutResId);
        args.putString(ARG_IMAGE_URL, landingImageUrl);
        args.putInt(ARG_IMAGE_RES, landingImageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        guideText = view.findViewById(R.id.bs_interactive_guide_text);
        unlockGuide = view.findViewById(R.id.bs_interactive_guide_unlock);
        view.findViewById(R.id.bs_interactive_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextButtonClicked();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.recordStart();
        presenter.showCurrentStep();
    }

    @Override
    public void showStep(int step) {
        String[] steps = getResources().getStringArray(R.array.bs_interactive_guide_steps);
        guideText.setText(steps[Math.max(0, Math.min(step, steps.length) - 1)]);
    }

    @Override
    public void showUnlockGuide() {
        unlockGuide.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnlockGuide() {
        unlockGuide.setVisibility(View.GONE);
    }
}
