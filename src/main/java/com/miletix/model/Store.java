/*
 * Holds a store's id, name, profile and cover image URLs, description and disclaimer. It flattens
 * them into a Parcel so a Store can travel between Android components.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Store implements Parcelable {
    int storeId;
    String name;
    String profileUrl;
    String coverUrl;
    String description;
    String disclaimer;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getName() {
        return name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    @Override
    public String toString() {
        // Example: name "Cafe" with a null description yields "Cafe: null".
        return name + ": " + description;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order id, name, profile URL, cover URL, description, disclaimer must match
        // createFromParcel exactly. The int comes first, and reading it anywhere else would
        // misalign every string.
        out.writeInt(storeId);
        out.writeString(name);
        out.writeString(profileUrl);
        out.writeString(coverUrl);
        out.writeString(description);
        out.writeString(disclaimer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Store createFromParcel(Parcel in) {
            // Uses the implicit no-arg constructor, then assigns the package-private fields
            // directly, which works because this anonymous class sits inside Store.
            Store instance = new Store();
            instance.storeId = in.readInt();
            instance.name = in.readString();
            instance.profileUrl = in.readString();
            instance.coverUrl = in.readString();
            instance.description = in.readString();
            instance.disclaimer = in.readString();

            return instance;
        }

        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
