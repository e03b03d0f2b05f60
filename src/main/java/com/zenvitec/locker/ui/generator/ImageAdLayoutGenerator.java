/*
 * Builds a white frame for an image ad, stretches the ad view over the whole of it and, if a close
 * button is given, pins that button to the top-right corner.
 */
package com.zenvitec.locker.ui.generator;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.ui.AdLayoutGenerator;

public class ImageAdLayoutGenerator implements AdLayoutGenerator<CreativeImage> {
    @Override
    public ViewGroup generate(Context context, ViewGroup container, BuzzCampaign buzzCampaign, View adView, @Nullable View closeButton, boolean enableCallToAction) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The white background shows wherever the ad view does not paint its full area.
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        final RelativeLayout.LayoutParams contentLayoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the ad fill the frame.
        relativeLayout.addView(adView, contentLayoutParams);
        if (closeButton != null) {
            RelativeLayout.LayoutParams closeButtonLayoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The close button is added after the ad view, so it draws above the ad and receives
            // touches first.
            relativeLayout.addView(closeButton, closeButtonLayoutParams);
        }
        return relativeLayout;
    }
}
