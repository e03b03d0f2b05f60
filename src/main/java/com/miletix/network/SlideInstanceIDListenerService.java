/*
 * Handles Firebase instance-ID token refreshes by asking GcmManager, fetched once per service
 * instance and reused, to send the registration id to the backend.
 */
package com.miletix.network;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.miletix.logging.Logger;

public class SlideInstanceIDListenerService extends FirebaseInstanceIdService {

    GcmManager gcmManager;

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        Logger.debug("SlideInstanceIDListenerService", "onTokenRefresh");
        if (gcmManager == null) gcmManager = GcmManager.getInstance(this);
        gcmManager.sendRegistrationIdToBackend();
    }

}
