/*
 * Holds one content channel (numeric id, icon URL, name and description) that Android components
 * can pass to each other as a Parcelable. It also relays follow and unfollow outcomes to a single
 * registered listener. Callers report a result through onFollowing or onUnfollowing, and each
 * forwards it, with this channel, to the listener if one is set. Equality rests on the id alone.
 */
package com.zenvitec.core.model.object;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentChannel implements Parcelable {
    private static final String TAG = ContentChannel.class.getSimpleName();

    public interface FollowingChangedListener {
        void onFollowing(ContentChannel channel, boolean success);
        void onUnfollowing(ContentChannel channel, boolean success);
    }

    int id;
    String iconUrl;
    String name;
    String description;

    /**
     * This field is not written to the parcel, so a copy rebuilt by CREATOR has no listener. Its
     * onFollowing and onUnfollowing calls do nothing until a listener is set again.
     */
    transient FollowingChangedListener followingChangedListener;

    @Override
    public boolean equals(Object o) {
        // Two channels with the same id are equal even when their names or icons differ.
        if (o instanceof ContentChannel) {
            return this.id == ((ContentChannel) o).id;
        } else {
            return super.equals(o);
        }
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void onFollowing(boolean success) {
        if (followingChangedListener != null) {
            followingChangedListener.onFollowing(this, success);
        }
    }

    public void onUnfollowing(boolean success) {
        if (followingChangedListener != null) {
            followingChangedListener.onUnfollowing(this, success);
        }
    }

    public void setFollowingChangedListener(FollowingChangedListener followingChangedListener) {
        this.followingChangedListener = followingChangedListener;
    }

    @Override
    public String toString() {
        // For id 7 and name "News" this gives "7 : News".
        return id + " : " + name;
    }

    /*
     * Parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in the order id, iconUrl, name, description, and the private
        // constructor reads them back in exactly that order, so the two must change together.
        parcel.writeInt(id);
        parcel.writeString(iconUrl);
        parcel.writeString(name);
        parcel.writeString(description);
    }

    public static final Creator<ContentChannel> CREATOR = new Creator<ContentChannel>() {
        @Override
        public ContentChannel createFromParcel(Parcel parcel) {
            return new ContentChannel(parcel);
        }

        @Override
        public ContentChannel[] newArray(int size) {
            return new ContentChannel[size];
        }
    };

    private ContentChannel(Parcel parcel) {
        id = parcel.readInt();
        iconUrl = parcel.readString();
        name = parcel.readString();
        description = parcel.readString();
    }
}
