/* Stand-in for the myTarget native ads SDK under its shortened names (com.my.target.o1.*, not served): only the members this project calls; loads answer "no ad", never any network. */
package com.my.target.o1.b;

import com.my.target.common.models.ImageData;

/** A native promo banner: a() call to action, b() description, c() icon, d() image, e() title. */
public class a {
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
