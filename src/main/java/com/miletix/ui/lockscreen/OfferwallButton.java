/*
 * Drives the offerwall icon from a show-until time stored in seconds, and opens the offerwall on
 * click. When nothing is stored (-1), it stores a time two weeks ahead and shows the "new" image.
 * A click while that state is shown stores 0, which ends the new state for every later instance.
 */
package com.miletix.ui.lockscreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.ui.UiUtils;

public class OfferwallButton implements View.OnClickListener {

    final Context context;
    ImageView offerwallButton;
    boolean offerwallShown;

     OfferwallButton(Context context, ImageView offerButton) {
        this.context = context;
        offerwallButton = offerButton;

         long showUntil = SlidePreferences.getLong("KEY_UNTIL_SHOW_OFFERWALL", -1);
         if (showUntil == -1) {
             // two weeks from now, in seconds
             long unitSeconds = (System.currentTimeMillis() + 1209600000L) / 1000;
             SlidePreferences.edit()
                     .putLong("KEY_UNTIL_SHOW_OFFERWALL", (int)unitSeconds)
                     .apply();
             offerwallShown = true;
         } else {
             // Example: a stored 1000 seconds keeps the new state until 1,000,000 ms.
             offerwallShown = System.currentTimeMillis() < showUntil * 1000;
         }

        offerwallButton.setImageResource(offerwallShown ? R.drawable.btn_offerwall_n : R.drawable.btn_offerwall);
        offerwallButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (offerwallShown) {
            SlidePreferences.edit().putLong("KEY_UNTIL_SHOW_OFFERWALL", 0).apply();
            offerwallButton.setImageResource(R.drawable.btn_offerwall);
        }
        UiUtils.openOfferwall(context);
    }
}
