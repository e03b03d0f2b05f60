/*
 * Opens the PeanutLabs rewards center through the SDK's own singleton, which is configured on the
 * first start call. getInstance and destroy manage one wrapper instance, and the wrapper registers
 * itself as the rewards center listener, whose callbacks only log. Each start opens the center and
 * then posts a CLICK OfferwallEvent.
 */
package com.miletix.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peanutlabs.plsdk.RewardsCenterEventListener;

import org.greenrobot.eventbus.EventBus;

public class PeanutLabsManager extends OfferwallManager implements RewardsCenterEventListener {

    public static final String OFFERWALL_NAME = "PeanutLabs";
    static final String TAG = PeanutLabsManager.class.getSimpleName();
    private static final String APP_KEY = OfferwallConstants.OFFERWALL_PEANUTLABS_APP_KEY;
    private static final int APP_ID = OfferwallConstants.OFFERWALL_PEANUTLABS_APP_ID;
    String account;
    com.peanutlabs.plsdk.PeanutLabsManager peanutLabsManager;
    private static PeanutLabsManager ourInstance;

    public static PeanutLabsManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new PeanutLabsManager(context);
        }
        return ourInstance;
    }

    public static void destroy() {
        ourInstance = null;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(APP_KEY);
    }

    private PeanutLabsManager(Context context) {
        super(context);
    }

    public void start(Activity activity, String userAccount, String userName, String sex) {

        // Name and sex are applied only during this first setup, so later calls with different
        // values change nothing until a new wrapper is created after destroy.
        if (peanutLabsManager == null) {
            peanutLabsManager = com.peanutlabs.plsdk.PeanutLabsManager.getInstance();
            peanutLabsManager.setAppId(APP_ID);
            peanutLabsManager.setAppKey(APP_KEY);
            peanutLabsManager.setRewardsCenterEventListener(this);
            if (!TextUtils.isEmpty(userName)) {
                peanutLabsManager.setName(userName);
            }
            if (!TextUtils.isEmpty(sex)) {
                String sexString;
                // Any sex starting with "M" maps to "1" and any other non-empty value maps to "2";
                // for example, "Male" gives "1" and "F" gives "2".
                if (sex.startsWith("M")) {
                    sexString = "1";
                } else {
                    sexString = "2";
                }
                peanutLabsManager.setSex(sexString);
            }
        }

        // Whenever userAccount differs from the stored account, it is passed to the SDK before the
        // center opens.
        if (account == null || !account.equals(userAccount)) {
            peanutLabsManager.setUserId(userAccount);
        }

        peanutLabsManager.openRewardsCenter(activity);
        EventBus.getDefault().post(new OfferwallEvent(OfferwallEvent.Action.CLICK, OFFERWALL_NAME));
    }

    @Override
    public void onRewardsCenterClosed() {
        Log.d(TAG, "onRewardsCenterClosed()");
    }

    @Override
    public void onRewardsCenterOpened() {
        Log.d(TAG, "onRewardsCenterOpened()");
    }
}
