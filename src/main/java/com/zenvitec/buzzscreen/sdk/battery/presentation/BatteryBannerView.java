package com.zenvitec.buzzscreen.sdk.battery.presentation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.battery.BatteryGuideManager;

/** Banner on the lock screen leading to the battery-optimization settings. */
public class BatteryBannerView extends FrameLayout {
    private final Activity activity;
    private final BatteryBannerPresenter presenter;
    private final View bannerContainer;

    public BatteryBannerView(final Activity activity, final BatteryBannerPresenter presenter) {
        super(activity);
        inflate(activity, R.layout.bs_view_battery_banner, this);
        this.activity = activity;
        this.presenter = presenter;
        bannerContainer = findViewById(R.id.bs_battery_banner_container);
        findViewById(R.id.bs_battery_banner_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuzzScreen.getInstance().openBatterySettingsWithOverlay(activity, activity.getClass(),
                        BatteryGuideManager.TriggerType.LockscreenBanner);
            }
        });
        findViewById(R.id.bs_battery_banner_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.dismiss();
                bannerContainer.setVisibility(GONE);
            }
        });
    }

    public void registerView(ViewGroup viewGroup) {
        viewGroup.addView(this);
    }

    public void resume() {
        bannerContainer.setVisibility(presenter.shouldShow(activity) ? VISIBLE : GONE);
    }
}
