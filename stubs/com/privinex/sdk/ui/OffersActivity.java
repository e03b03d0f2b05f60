/* Stand-in for the PriviNex (AdscendMedia) offer wall SDK's screen (not served): it has no offers and closes at once. */
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class OffersActivity extends Activity {

    /** getIntent(context, publisherId, adwallId, subId) (shortened name). */
    public static Intent M(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class)
                .putExtra("publisherId", publisherId)
                .putExtra("adwallId", adwallId)
                .putExtra("subId", subId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
