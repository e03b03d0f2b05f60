package com.miletix.model;

import com.miletix.control.IconItem;
import com.miletix.control.NamedItem;

/**
 * Shared icon and name fields for feed groups.
 */
abstract public class FeedGroup implements IconItem, NamedItem {
	String iconUrl;
	String name;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}
}
