/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFitMediaView extends FrameLayout {
    public AdFitMediaView(Context context) {
        super(context);
    }
}
