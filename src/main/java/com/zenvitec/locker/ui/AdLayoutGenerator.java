/*
 * Contract for building the layout that wraps an ad's content and optional call-to-action button,
 * with an overlay flag.
 */
package com.zenvitec.locker.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.locker.BuzzCampaign;

public interface AdLayoutGenerator<T extends Creative> {
    public ViewGroup generate(Context context, ViewGroup containerLayout, BuzzCampaign campaign, View content,
                              @Nullable View ctaButton, boolean laidOutOnOverlay);
}
