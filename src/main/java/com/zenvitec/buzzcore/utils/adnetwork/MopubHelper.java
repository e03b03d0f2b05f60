package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;

public class MopubHelper {
    private static final String META_AD_UNIT_ID = "com.zenvitec.buzzscreen.mopub.ad_unit_id";

    public static String getAdUnitIdFromManifest(Context context) {
        return ManifestValues.get(context, META_AD_UNIT_ID);
    }
}
