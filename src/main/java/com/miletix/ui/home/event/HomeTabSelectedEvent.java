package com.miletix.ui.home.event;

/**
 * Carries one name string, fixed once by the constructor.
 */
public class HomeTabSelectedEvent {

	public final String name;

	public HomeTabSelectedEvent(String name) {
		this.name = name;
	}

}
