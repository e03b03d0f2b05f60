/*
 * Model that marks an ad as the native type and carries a layout flag fixed at construction.
 */
package com.zenvitec.core.model.network;

import com.zenvitec.core.AdType2;
import com.zenvitec.core.model.AdModel;

public class NativeAdModel extends AdModel {
    public final boolean useNativeLayout;

    public NativeAdModel(boolean useNativeLayout) {
        this.type = AdType2.NATIVE;
        this.useNativeLayout = useNativeLayout;
    }
}
