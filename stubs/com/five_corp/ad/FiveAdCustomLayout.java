/* Stand-in for the FIVE ad SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private FiveAdListener listener;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFiveAdError(this, FiveAdListener.ErrorCode.NO_AD);
        });
    }
}
