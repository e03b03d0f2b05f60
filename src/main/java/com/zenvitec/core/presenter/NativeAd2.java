package com.zenvitec.core.presenter;

import android.graphics.drawable.Drawable;

public interface NativeAd2 extends AdView2 {
    String getTitle();

    String getDescription();

    String getIconUrl();

    Drawable createIcon();

    String getCallToAction();

    String getSubtitle();

    String getBadgeText();

    Drawable getAdLogo();

    boolean isFallback();
}
