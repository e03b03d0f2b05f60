package com.miletix.ui.home.event;

/**
 * Pairs an Action, either CLICK or FAIL, with a tag string, both read through getters.
 */
public class OfferwallEvent {

	public static enum Action {
		CLICK, FAIL,
	};

	Action action;
	String tag;

	public OfferwallEvent(Action action, String tag) {
		this.action = action;
		this.tag = tag;
	}

	public Action getAction() {
		return action;
	}

	public String getTag() {
		return tag;
	}

}
