package com.zenvitec.locker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

/** A vertical video creative: the player fills the lock screen, centred on black. */
public class VideoAdVerticalView extends RelativeLayout {
    public VideoAdVerticalView(Context context, View player) {
        super(context);
        setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(player, params);
    }
}
