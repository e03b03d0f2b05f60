/*
 * Holds one feed entry, with its id, profile URL, description and timestamp, and carries it across
 * Android components as a Parcel.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;

public class UserFeedItem implements Parcelable {
    @Getter long feedId;
    @Getter String profileUrl;
    @Getter String description;
    @Getter long timestamp;

    public static final Parcelable.Creator<UserFeedItem> CREATOR = new Parcelable.Creator<UserFeedItem>() {
        @Override
        public UserFeedItem createFromParcel(Parcel in) {
            // Reads fields in the order writeToParcel writes them; a mismatch would shift every
            // later value.
            UserFeedItem item = new UserFeedItem();
            item.feedId = in.readLong();
            item.profileUrl = in.readString();
            item.description = in.readString();
            item.timestamp = in.readLong();

            return item;
        }

        @Override
        public UserFeedItem[] newArray(int size) {
            return new UserFeedItem[size];
        }
    };

    public UserFeedItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(feedId);
        dest.writeString(profileUrl);
        dest.writeString(description);
        dest.writeLong(timestamp);
    }

    /**
     * Returns only the description, which is null when none was set.
     */
    public String toString() {
        return description;
    }
}
