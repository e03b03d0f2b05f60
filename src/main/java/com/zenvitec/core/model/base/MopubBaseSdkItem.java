package com.zenvitec.core.model.base;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;

/**
 * A MoPub ad (native or banner). MoPub is set up once for the process with init and released
 * with deinit.
 */
public abstract class MopubBaseSdkItem<T extends AdContainer> extends AdBaseModel<T> {
    private static String initializedAdUnitId;

    protected MopubBaseSdkItem(Context context) {
        super(context);
    }

    /**
     * Sets MoPub up with any ad unit of the app; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (initializedAdUnitId != null || MoPub.isSdkInitialized()) {
            return;
        }
        initializedAdUnitId = context.getPackageName();
        MoPub.initializeSdk(context, new SdkConfiguration.Builder(initializedAdUnitId).build(), null);
    }

    public static synchronized void deinit() {
        initializedAdUnitId = null;
    }
}
