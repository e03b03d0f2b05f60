/*
 * Lock-screen banner that guides the user to grant the overlay permission. It is a view that a
 * presenter drives: it registers itself with the presenter, asks it on resume() to check
 * availability, and exposes show() and hide() for the presenter to call back. The Settings button
 * opens the system overlay-permission screen through the settings monitor and logs a click event.
 * Dismiss only notifies the presenter and leaves hiding to it.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.permission.contract.OverlayPermissionBannerContract;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;

import java.util.HashMap;
import java.util.Map;

public class OverlayPermissionBannerView extends FrameLayout implements OverlayPermissionBannerContract.View {
    private final OverlayPermissionBannerContract.Presenter presenter;
    private final OverlayPermissionSettingsMonitor settingsMonitor;
    private final Activity activity;

    private final View bannerContainer;
    private final TextView guideText;

    public OverlayPermissionBannerView(Activity activity,
                                       OverlayPermissionBannerContract.Presenter presenter,
                                       OverlayPermissionSettingsMonitor settingsMonitor) {
        super(activity);
        // The layout must be inflated into this frame before any findViewById below, or those
        // lookups return null.
        inflate(activity, R.layout.view_overlay_permission_guide_banner, this);
        this.activity = activity;

        this.presenter = presenter;
        // bannerContainer and guideText are assigned only after this call, so show() and hide()
        // depend on the presenter not calling back from inside setView.
        presenter.setView(this);

        this.settingsMonitor = settingsMonitor;

        bannerContainer = findViewById(R.id.bannerContainer);
        guideText = findViewById(R.id.guideText);

        findViewById(R.id.btnSettings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();

                // The click is tracked whether or not openSettings actually opened anything.
                LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE,
                        "ok_clicked_in_lockscreen", getOverlayPermissionEventAttributes());
            }
        });
        findViewById(R.id.btnDismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss button only tells the presenter, and any hiding happens when the
                // presenter calls hide().
                presenter.dismiss();
            }
        });
    }

    private void openSettings() {
        // The overlay settings screen is opened only on API 23 (M) and later. On older devices the
        // click does nothing beyond the tracking call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsMonitor.openOverlayPermissionSettings(activity, 0);
        }
    }

    /**
     * A new map is built for each event, always with "forced" set to false.
     */
    private Map<String, Object> getOverlayPermissionEventAttributes() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("forced", false);
        return attributes;
    }

    String getAppName() {
        return AppUtils.getApplicationName(getContext());
    }

    @Override
    public void hide() {
        // Only the inner container is hidden, so this frame stays attached to its parent and can
        // be shown again without re-registering.
        bannerContainer.setVisibility(GONE);
    }

    public void registerView(ViewGroup viewGroup) {
        // Adding a view that already has a parent throws IllegalStateException, so this should be
        // called once per attachment.
        viewGroup.addView(this);
    }

    public void resume() {
        presenter.checkAvailability();
    }

    @Override
    public void show() {
        // The shown event is logged only when the banner goes from hidden to visible, so repeated
        // show() calls log it once.
        if (bannerContainer.getVisibility() != VISIBLE) {
            bannerContainer.setVisibility(VISIBLE);

            LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE,
                    "shown_in_lockscreen", getOverlayPermissionEventAttributes());
        }

        // The guide text is rebuilt on every show() call, even when the banner was already
        // visible, by formatting the app name into the string resource.
        String appName = getAppName();
        String guide = getResources().getString(R.string.buzzscreen_overlay_permission_guide_text, appName);
        guideText.setText(guide);
    }
}
