/* Stand-in for the myTarget native ads SDK's NativePromoBanner (com.my.target.nativeads.banners.NativePromoBanner, not served): the loaded ad's texts and images, with only the members this project calls. */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

/** A native promo banner: a() call to action, b() description, c() icon, d() image, e() title. */
public class NativePromoBanner {
    private String ctaText;
    private String description;
    private ImageData icon;
    private ImageData image;
    private String title;

    public String a() {
        return ctaText;
    }

    public String b() {
        return description;
    }

    public ImageData c() {
        return icon;
    }

    public ImageData d() {
        return image;
    }

    public String e() {
        return title;
    }
}
