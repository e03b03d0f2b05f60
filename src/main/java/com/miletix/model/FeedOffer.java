/*
 * Carries a feed offer's name, icon URL and link, and lets the offer cross Android component
 * boundaries as a Parcelable. It decides trial-mode eligibility by matching the name against a
 * fixed exclusion list. The parcel writer and the CREATOR reader must keep the same field order.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FeedOffer implements Parcelable {
    String iconUrl;
    String link;
    String name;

    /**
     * Names are matched with equals, so case and spacing must agree exactly. A null name never
     * matches, so it counts as valid for trial mode.
     */
    private final List<String> invalidForTrialmodeNames = Collections.unmodifiableList(Arrays.asList("Cint"));

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * @return true if this offer can be shown in trial mode, false otherwise
     */
    public boolean validForTrialMode() {
        return !invalidForTrialmodeNames.contains(name);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order name, icon URL, link must match createFromParcel, or the fields come back
        // swapped.
        out.writeString(name);
        out.writeString(iconUrl);
        out.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FeedOffer createFromParcel(Parcel in) {
            FeedOffer instance = new FeedOffer();
            instance.name = in.readString();
            instance.iconUrl = in.readString();
            instance.link = in.readString();

            return instance;
        }

        public FeedOffer[] newArray(int size) {
            return new FeedOffer[size];
        }
    };
}
