/* Stand-in for the Appnext SDK (com.appnext, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
