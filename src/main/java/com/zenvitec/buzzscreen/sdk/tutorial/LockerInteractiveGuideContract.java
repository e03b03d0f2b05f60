package com.zenvitec.buzzscreen.sdk.tutorial;

public interface LockerInteractiveGuideContract {
    interface View {
    }

    interface Presenter {
        void setView(View view);
    }
}
