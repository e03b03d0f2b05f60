/* Stand-in for Outbrain's viewability view (not served): an empty view placed under a recommendation. */
package com.fentario.OBSDK.Viewability;

import android.content.Context;
import android.widget.FrameLayout;

public class OBFrameLayout extends FrameLayout {
    public OBFrameLayout(Context context) {
        super(context);
    }
}
