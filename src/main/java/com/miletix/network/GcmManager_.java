package com.miletix.network;

import android.content.Context;

/**
 * AndroidAnnotations singleton EBean for GcmManager: one instance per process, bound to the
 * application context.
 */
public final class GcmManager_ extends GcmManager {
    private static GcmManager_ instance_;
    private Context context_;

    private GcmManager_(Context context) {
        super(context);
        this.context_ = context;
    }

    public static GcmManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new GcmManager_(context.getApplicationContext());
            instance_.init_();
        }
        return instance_;
    }

    private void init_() {
    }
}
