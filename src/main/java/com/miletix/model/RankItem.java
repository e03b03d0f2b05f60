/*
 * Holds one leaderboard row (name, profile URL and a value kept as a string) and flattens it into
 * a Parcel, so Leaderboard can carry it inside its typed list.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankItem implements Parcelable {
    String value;
    String profileUrl;
    String name;

    public String getName() {
        return name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written as name, profile URL, value, which is not their declaration order.
        // createFromParcel reads in this same order, and the two methods must change together.
        out.writeString(name);
        out.writeString(profileUrl);
        out.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public RankItem createFromParcel(Parcel in) {
            RankItem instance = new RankItem();
            instance.name = in.readString();
            instance.profileUrl = in.readString();
            instance.value = in.readString();

            return instance;
        }

        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };
}
