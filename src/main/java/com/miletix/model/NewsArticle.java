/*
 * Parcelable news item read through getters; only the followed and bookmarked flags can change.
 * Equality depends on id alone. The date is kept as a string that getDate converts from UTC to
 * local time on first use and caches.
 */
package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletix.util.DateUtils;

import java.util.Date;

public class NewsArticle implements Parcelable {
	int id, sourceId;
	String url, imgUrl, title, sourceName, date, description, owner, metaData, keyword;
	boolean followed, bookmarked;
	Date dateTime;

	public int getId() {
		return id;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getDescription() {
		return description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMetaData() {
		return metaData;
	}

	public String getOwner() {
		return owner;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	@Override
	public boolean equals(Object o) {
		// Two articles with id 7 are equal whatever their titles; any object that isn't a
		// NewsArticle, null included, is unequal, since Object.equals compares identity.
		return o instanceof NewsArticle ? this.id == (((NewsArticle) o).id) : super.equals(o);
	}

	@Override
	public String toString() {
		return id + ", " + title;
	}

	public Date getDate() {
		// The parsed date isn't written to the parcel, so an unparcelled copy parses again on its
		// first call.
		if (dateTime == null) {
			dateTime = DateUtils.getLocalTimeFromUTC(date);
		}
		return dateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor field for field; a new
		// field goes at the same place in both.
		dest.writeInt(this.id);
		dest.writeInt(this.sourceId);
		dest.writeString(this.url);
		dest.writeString(this.imgUrl);
		dest.writeString(this.title);
		dest.writeString(this.sourceName);
		dest.writeString(this.date);
		dest.writeString(this.description);
		dest.writeString(this.owner);
		dest.writeString(this.metaData);
		dest.writeString(this.keyword);
		// The flags go out as boxed values with a type tag and come back as Boolean before
		// unboxing.
		dest.writeValue(this.followed);
		dest.writeValue(this.bookmarked);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public NewsArticle createFromParcel(Parcel in) {
			return new NewsArticle(in);
		}

		@Override
		public NewsArticle[] newArray(int size) {
			return new NewsArticle[size];
		}
	};

	private NewsArticle(Parcel in) {
		this.id = in.readInt();
		this.sourceId = in.readInt();
		this.url = in.readString();
		this.imgUrl = in.readString();
		this.title = in.readString();
		this.sourceName = in.readString();
		this.date = in.readString();
		this.description = in.readString();
		this.owner = in.readString();
		this.metaData = in.readString();
		this.keyword = in.readString();
		this.followed = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.bookmarked = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}
}
