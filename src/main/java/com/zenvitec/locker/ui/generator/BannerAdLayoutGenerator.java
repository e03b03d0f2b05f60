/*
 * Wraps a banner ad view in a RelativeLayout. When the ad view already has layout params, a
 * transparent FrameLayout of the same size is stacked on top of it. That overlay swallows touches
 * everywhere except a small square in the top-right corner, where touches fall through to the ad.
 */
package com.zenvitec.locker.ui.generator;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.ui.AdLayoutGenerator;

public class BannerAdLayoutGenerator implements AdLayoutGenerator<CreativeBanner> {
    @Override
    public ViewGroup generate(final Context context, ViewGroup container, BuzzCampaign buzzCampaign, View adView, @Nullable View closeButton, boolean enableCallToAction) {
        final RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.addView(adView);
        LayoutParams lp = adView.getLayoutParams();
        // Without layout params no overlay is added, so every touch reaches the ad directly.
        if (lp != null) {
            final FrameLayout tmpBuzzBannerOverlayLayout = new FrameLayout(context);
            tmpBuzzBannerOverlayLayout.setLayoutParams(lp);
            // The pass-through square is 20dp on a side, for example 40 px at a density of 2.
            final int touchSize = DrawingUtils.dipToPixel(context, 20);
            tmpBuzzBannerOverlayLayout.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes the event and false lets it pass to the ad
                            // below. With touchSize 40 and width 300, Rect.contains accepts x from
                            // 260 to 299 and y from 0 to 39, and only those touches pass through.
                            return !(new Rect(v.getWidth() - touchSize, 0, v.getWidth(), touchSize).contains((int) event.getX(), (int) event.getY()));
                        }
                    }
            );
            rootLayout.addView(tmpBuzzBannerOverlayLayout);
        }
        return rootLayout;
    }
}
