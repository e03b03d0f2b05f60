/*
 * Shows the offerwall button with a badge for a period after first use and opens the offerwall
 * when tapped. The end of that period is stored in preferences in seconds, and tapping while the
 * badge shows ends the period at once.
 */
package com.miletix.ui.lockscreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.ui.SlideUi;

public class LockOfferwall implements View.OnClickListener {

    final Context context;
    ImageView button;
    boolean badgeVisible;

    LockOfferwall(Context ctx, ImageView imageView) {
        context = ctx;
        button = imageView;

        // -1 means the key was never written, which marks the first run.
        long until = SlidePreferences.getLong("KEY_UNTIL_SHOW_OFFERWALL", -1);
        if (until == -1) {
            // And hide after 14 days
            SlidePreferences.edit().putLong("KEY_UNTIL_SHOW_OFFERWALL",
                    (int) ((System.currentTimeMillis() + 1209600000L) / 1000)).apply();
            badgeVisible = true;
        } else {
            // The stored value is in seconds, so it is scaled to milliseconds before comparing.
            // After onClick has written 0, 0 * 1000 = 0 is below any current time, so the badge
            // stays hidden.
            badgeVisible = System.currentTimeMillis() < until * 1000L;
        }

        imageView.setImageResource(badgeVisible ? R.drawable.btn_offerwall_n : R.drawable.btn_offerwall);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (badgeVisible) {
            // Hide badge
            SlidePreferences.edit().putLong("KEY_UNTIL_SHOW_OFFERWALL", 0).apply();
            button.setImageResource(R.drawable.btn_offerwall);
        }
        // Opens the offerwall on every tap, whether or not the badge was showing.
        SlideUi.goOfferwall(context);
    }
}
