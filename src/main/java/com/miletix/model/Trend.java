/*
 * Plain data record for a trend: ids, text, publisher details, image and link URLs and a date,
 * read-only from outside except index, the only field with a setter.
 */
package com.miletix.model;

import java.util.Date;

public class Trend {
	int trendId, index;
	String title, description, publisherName, imgUrl, metaData, url, publisher, source;
	Date date;

	@Override
	public String toString() {
		// Only title and publisher name appear, read through their getters.
		return "Trend(title=" + getTitle() + ", publisherName=" + getPublisherName() + ")";
	}

	public int getTrendId() {
		return trendId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String getMetaData() {
		return metaData;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getSource() {
		return source;
	}

	public Date getDate() {
		return date;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
