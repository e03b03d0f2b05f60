/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
