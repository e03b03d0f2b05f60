/*
 * Carries the banner size that banner items map to an SDK size, and tags the model as a BANNER.
 */
package com.zenvitec.core.model.banner;

import com.zenvitec.core.AdSize2;
import com.zenvitec.core.AdType2;
import com.zenvitec.core.model.AdModel;

public class BannerConfig extends AdModel {
    final AdSize2 size;

    public BannerConfig(AdSize2 size) {
        this.type = AdType2.BANNER;

        this.size = size;
    }
}
