/*
 * Abstract base holding a feed group's icon URL and name, read-only from outside.
 */
package com.miletix.model;

abstract public class FeedGroup {
	String iconUrl;
	String name;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}
}
