/*
 * Eagerly created process-wide singleton holding one mutable Me reference, null until setMe is
 * called.
 */
package com.miletix.model;

public class GlobalHolder {
	Me me;

	public Me getMe() {
		return me;
	}

	public void setMe(Me me) {
		this.me = me;
	}

	private static GlobalHolder ourInstance = new GlobalHolder();

	public static GlobalHolder getInstance() {
		return ourInstance;
	}

	private GlobalHolder() {
	}
}
