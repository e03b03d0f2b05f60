/*
 * Posted on EventBus by the managers: CLICK when a wall is requested and FAIL when Fyber finds no
 * ad, tagged with the manager's OFFERWALL_NAME.
 */
package com.miletix.offerwalls;

public class OfferwallEvent {
    public enum Action {CLICK, FAIL}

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
