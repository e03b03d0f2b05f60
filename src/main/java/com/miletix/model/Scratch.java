/*
 * Describes one scratch game: name, images, reward text, instructions, mediation source and type,
 * id, win count, bonus carats and item image URLs. Most fields have setters, and Parcelable
 * support lets the game pass between Android components. bonusCarats and itemUrls have no setter,
 * so they change only through direct field access within the package or by unparcelling.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Scratch implements Parcelable {
    String name;
    String iconUrl;
    String coverUrl;
    String reward;
    String gameInstruction;
    String mediationSource;
    int id;
    int won;
    int mediationType;
    float bonusCarats;
    ArrayList<String> itemUrls;

    public float getBonusCarats() {
        return bonusCarats;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGameInstruction() {
        return gameInstruction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getItemUrls() {
        return itemUrls;
    }

    public String getMediationSource() {
        return mediationSource;
    }

    public int getMediationType() {
        return mediationType;
    }

    public String getName() {
        return name;
    }

    public String getReward() {
        return reward;
    }

    public int getWon() {
        return won;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGameInstruction(String gameInstruction) {
        this.gameInstruction = gameInstruction;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediationSource(String mediationSource) {
        this.mediationSource = mediationSource;
    }

    public void setMediationType(int mediationType) {
        this.mediationType = mediationType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setWon(int won) {
        this.won = won;
    }

    @Override
    public String toString() {
        // Example: name "Gold", a null cover URL and bonus 2.5 give "Gold coverUrl:null
        // bonus:2.5".
        return name + " coverUrl:" + coverUrl + " bonus:" + String.valueOf(bonusCarats);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields go out as six strings, three ints, a float and the list. createFromParcel must
        // read the same types in the same order, since a Parcel carries no field names.
        out.writeString(name);
        out.writeString(iconUrl);
        out.writeString(coverUrl);
        out.writeString(reward);
        out.writeString(gameInstruction);
        out.writeString(mediationSource);
        out.writeInt(id);
        out.writeInt(won);
        out.writeInt(mediationType);
        out.writeFloat(bonusCarats);
        // A null list is written as a length of -1, which readList treats as no elements.
        out.writeList(itemUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Scratch createFromParcel(Parcel in) {
            Scratch instance = new Scratch();
            instance.name = in.readString();
            instance.iconUrl = in.readString();
            instance.coverUrl = in.readString();
            instance.reward = in.readString();
            instance.gameInstruction = in.readString();
            instance.mediationSource = in.readString();
            instance.id = in.readInt();
            instance.won = in.readInt();
            instance.mediationType = in.readInt();
            instance.bonusCarats = in.readFloat();
            // A fresh list is always created before reading, so an item list that was null when
            // written comes back empty rather than null.
            instance.itemUrls = new ArrayList<>();
            // A null class loader is enough because the elements are Strings, which Parcel decodes
            // without any class lookup.
            in.readList(instance.itemUrls, null);

            return instance;
        }

        public Scratch[] newArray(int size) {
            return new Scratch[size];
        }
    };
}
