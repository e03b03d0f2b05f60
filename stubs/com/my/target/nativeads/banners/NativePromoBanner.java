/* Stand-in for the myTarget native ads SDK's NativePromoBanner (com.my.target.nativeads.banners.NativePromoBanner, not served): the loaded ad's texts and images, with only the members this project calls. */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

/** A native promo banner: the loaded ad's call to action, description, icon, image and title. */
public class NativePromoBanner {
    private String ctaText;
    private String description;
    private ImageData icon;
    private ImageData image;
    private String title;

    public String getCtaText() {
        return ctaText;
    }

    public String getDescription() {
        return description;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
