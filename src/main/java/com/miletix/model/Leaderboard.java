/*
 * Holds a leaderboard's title, unit and ordered RankItem rows, and flattens them into a Parcel so
 * the board can travel between Android components. toString joins title and unit, so title "Top"
 * with unit "miles" gives "Top in miles".
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Leaderboard implements Parcelable {
    String title;
    String unit;
    /**
     * Starts empty rather than null, so createFromParcel can fill it in place.
     */
    ArrayList<RankItem> ranks = new ArrayList<>();

    public ArrayList<RankItem> getRanks() {
        return ranks;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return title + " in " + unit;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(unit);
        out.writeTypedList(ranks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Leaderboard createFromParcel(Parcel in) {
            Leaderboard instance = new Leaderboard();
            instance.title = in.readString();
            instance.unit = in.readString();
            // The read order title, unit, ranks mirrors writeToParcel, and RankItem.CREATOR
            // rebuilds each row.
            in.readTypedList(instance.ranks, RankItem.CREATOR);

            return instance;
        }

        public Leaderboard[] newArray(int size) {
            return new Leaderboard[size];
        }
    };
}
