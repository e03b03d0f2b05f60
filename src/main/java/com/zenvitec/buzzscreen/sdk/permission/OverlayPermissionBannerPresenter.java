package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzscreen.sdk.permission.contract.OverlayPermissionBannerContract;

public class OverlayPermissionBannerPresenter implements OverlayPermissionBannerContract.Presenter {
    private final OverlayPermissionHelper overlayPermissionHelper;
    private final OverlayPermissionPreferenceHelper preferenceHelper;
    private OverlayPermissionBannerContract.View view;

    public OverlayPermissionBannerPresenter(OverlayPermissionHelper overlayPermissionHelper,
                                            OverlayPermissionPreferenceHelper preferenceHelper) {
        this.overlayPermissionHelper = overlayPermissionHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public void setView(OverlayPermissionBannerContract.View view) {
        this.view = view;
    }

    @Override
    public void checkAvailability() {
        if (overlayPermissionHelper.needOverlayPermission() && preferenceHelper.isGuidePeriodPassed()) {
            view.show();
        } else {
            view.hide();
        }
    }

    @Override
    public void dismiss() {
        preferenceHelper.setGuideDismissed();
        view.hide();
    }
}
