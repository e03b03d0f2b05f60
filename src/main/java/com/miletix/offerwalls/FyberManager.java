/*
 * Drives the Fyber SDK for an offer wall and for rewarded videos. The singleton is set up once
 * through init, which starts the SDK with the app id, user id and client token and keeps the
 * Activity in a WeakReference; start and startVideo do nothing until then. Requests run against
 * that Activity. The nested callbacks launch the returned Intent on it, or show a toast and post a
 * FAIL OfferwallEvent when no ad is available.
 */
package com.miletix.offerwalls;

import com.miletix.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class FyberManager extends OfferwallManager {

    public static final String OFFERWALL_NAME = "Fyber";
    public static final String APP_ID = OfferwallConstants.OFFERWALL_FYBER_APP_ID;
    private static final String CLIENT_TOKEN = OfferwallConstants.OFFERWALL_FYBER_CLIENT_TOKEN;
    private static final String TAG = FyberManager.class.getSimpleName();
    private Fyber fyber;
    /**
     * The flag belongs to the instance, so destroy followed by getInstance yields a manager that
     * needs init again.
     */
    private boolean initialized = false;
    /**
     * Held weakly so this singleton does not keep a finished Activity alive; every use checks
     * get() for null and skips the launch when the Activity is gone.
     */
    private WeakReference<Activity> activityWeakReference;
    private String id;

    public static FyberManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new FyberManager(context);
        }
        return ourInstance;
    }

    public static void destroy() {
        ourInstance = null;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(CLIENT_TOKEN) && !TextUtils.isEmpty(APP_ID);
    }

    private static FyberManager ourInstance;

    private FyberManager(Context context) {
        super(context);
    }

    public void init(Activity activity, String id) {
        // Repeat init calls are ignored, even with a different id or Activity, until destroy
        // replaces the instance.
        if (initialized)
            return;
        try {
            activityWeakReference = new WeakReference<>(activity);
            Activity activityRef = activityWeakReference.get();
            if (null != activityRef) {
                Fyber fyber =
                        Fyber.with(APP_ID, activityRef);
                fyber.withUserId(id);
                fyber.withSecurityToken(CLIENT_TOKEN);

                this.fyber = fyber;

                this.fyber.start();
                this.id = id;
                // Set last, so an exception from the SDK leaves the manager uninitialized and the
                // next init tries again.
                initialized = true;
            }
        } catch (Throwable t) {
            Log.e(TAG, id, t);
        }
    }

    public void start() {
        if (!initialized)
            return;

        // The CLICK event is posted before the Activity check, so it fires even when no request is
        // made.
        EventBus.getDefault().post(new OfferwallEvent(OfferwallEvent.Action.CLICK, OFFERWALL_NAME));
        Activity activityRef = activityWeakReference.get();
        if (null != activityRef) {
            OfferWallRequester
                    .create(new OfferwallRequsetCallback())
                    .request(activityRef);
        }
    }

    /**
     * Returns true once the request is sent, and false when the manager is not initialized or the
     * Activity is gone; the ad result arrives later on videoListener.
     */
    public boolean startVideo(RequestCallback videoListener, int scratchCardId) {
        if (!initialized)
            return false;

        Activity activityRef = activityWeakReference.get();
        if (null == activityRef) {
            return false;
        }

        RewardedVideoRequester requester = RewardedVideoRequester.create(videoListener);
        requester.notifyUserOnCompletion(false);
        // The scratch card id travels as pub0; for example, 42 becomes "scratchCardId@42".
        requester.addParameter("pub0", "scratchCardId@" + scratchCardId).request(activityRef);
        return true;
    }

    /**
     * Callback for rewarded video requests. It launches the ad Intent for a result on the
     * remembered Activity; when no ad is available it shows a toast using the Context from the
     * first getInstance call and posts a FAIL event. Request errors are only logged.
     */
    public class RewardedVideoRequsetCallback implements RequestCallback {

        @Override
        public void onAdAvailable(Intent intent) {
            Log.d(TAG, "video onAdAvailable");
            Activity activityRef = activityWeakReference.get();
            int requestCode = 1234;
            if (null != activityRef) {
                activityRef.startActivityForResult(intent, requestCode);
            }
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            Log.i(TAG, "video onAdNotAvailable");
            Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new OfferwallEvent(OfferwallEvent.Action.FAIL, OFFERWALL_NAME));
        }

        @Override
        public void onRequestError(RequestError requestError) {
            Log.w(TAG, "requestError");
        }
    }

    /**
     * Offer wall counterpart of the video callback, with the same launch, toast and FAIL handling.
     */
    public class OfferwallRequsetCallback implements RequestCallback {

        @Override
        public void onAdAvailable(Intent intent) {
            // Start the Offer Wall Activity
            Activity activityRef = activityWeakReference.get();
            if (null != activityRef) {
                activityRef.startActivityForResult(intent, 1234);
            }
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new OfferwallEvent(OfferwallEvent.Action.FAIL, OFFERWALL_NAME));
        }

        @Override
        public void onRequestError(RequestError requestError) {
            Log.w(TAG, "requestError");
        }
    }
}
