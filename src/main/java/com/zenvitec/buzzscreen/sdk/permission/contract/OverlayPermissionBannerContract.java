package com.zenvitec.buzzscreen.sdk.permission.contract;

public interface OverlayPermissionBannerContract {
    interface View {
        void show();

        void hide();
    }

    interface Presenter {
        void setView(View view);

        /** Shows the banner while the permission is missing and the guide period has passed. */
        void checkAvailability();

        void dismiss();
    }
}
