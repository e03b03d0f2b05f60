package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;

public class MobvistaHelper {
    private static final String META_APP_ID = "com.zenvitec.buzzscreen.mobvista.app_id";
    private static final String META_APP_KEY = "com.zenvitec.buzzscreen.mobvista.app_key";

    public static String getAppIdFromManifest(Context context) {
        return ManifestValues.get(context, META_APP_ID);
    }

    public static String getAppKeyFromManifest(Context context) {
        return ManifestValues.get(context, META_APP_KEY);
    }
}
