/*
 * Holds one transaction record and lets Android pass it between components as a Parcel. The
 * CREATOR rebuilds it through the private Parcel constructor. Timestamps are stored as ISO strings
 * and parsed on first access, and the state string is mapped to the State enum on each call.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletix.R;
import com.miletix.util.DateUtil;

import java.util.Date;

import lombok.Getter;
import lombok.ToString;

@ToString
public class Transaction implements Parcelable {
    /*
     * Parceling
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(final Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(final int size) {
            return new Transaction[size];
        }
    };
    @Getter long transactionId;
    @Getter String message;
    @Getter String account;
    @Getter String linkTitle;
    @Getter String linkUrl;
    @Getter String extra;
    @Getter String state;
    /**
     * Only these raw ISO strings are parceled, not the parsed Date caches below, so an unparceled
     * copy parses them again on first access.
     */
    String updatedTime;
    String requestedTime;
    Date requestedTimeLocal;
    Date updatedTimeLocal;
    @Getter boolean cancellable;
    @Getter Product product;

    /**
     * Parses once and caches the result; if parseIso returns null, the cache stays null and the
     * next call parses again.
     */
    public Date getRequestedTime() {
        if (requestedTimeLocal == null) {
            requestedTimeLocal = DateUtil.parseIso(requestedTime);
        }
        return requestedTimeLocal;
    }

    public Date getUpdatedTime() {
        if (updatedTimeLocal == null) {
            updatedTimeLocal = DateUtil.parseIso(updatedTime);
        }
        return updatedTimeLocal;
    }

    /**
     * Upper-cases the stored string before lookup, so "sent" gives SENT; a null state or a name
     * outside the enum throws, and the catch turns either case into UNKNOWN.
     */
    public State getState() {
        try {
            return State.valueOf(state.toUpperCase());
        } catch (Throwable e) {
            return State.UNKNOWN;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(transactionId);
        dest.writeString(message);
        dest.writeString(account);
        dest.writeString(linkTitle);
        dest.writeString(linkUrl);
        dest.writeString(extra);
        dest.writeString(state);
        dest.writeString(updatedTime);
        dest.writeString(requestedTime);
        // Writes true as 0 and false as 1; the constructor inverts the value on read, so the two
        // sides must change together.
        dest.writeInt(cancellable ? 0 : 1);
        dest.writeParcelable(product, 0);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    private Transaction(Parcel in) {
        transactionId = in.readLong();
        message = in.readString();
        account = in.readString();
        linkTitle = in.readString();
        linkUrl = in.readString();
        extra = in.readString();
        state = in.readString();
        updatedTime = in.readString();
        requestedTime = in.readString();
        cancellable = in.readInt() == 1 ? false : true;
        product = in.readParcelable(Product.class.getClassLoader());
    }

    /**
     * Each state carries the string resource id shown for it.
     */
    public enum State {
        PEND(R.string.pending),
        DELIVER(R.string.in_progress),
        SENT(R.string.sent),
        CANCELLED(R.string.cancelled),
        FAILED(R.string.failed),
        UNKNOWN(R.string.unknown);

        final int stringRes;

        State(int stringRes) {
            this.stringRes = stringRes;
        }

        public int getStringRes() {
            return stringRes;
        }
    }
}
