/*
 * Declares a click outcome, CLICK or FAIL, and a getter that returns it.
 */
package com.miletix.ui.home.model;

public class HomeAction {
    public enum ClickResult {
        CLICK, FAIL
    }

    public HomeAction.ClickResult getResult() {
        throw null;
    };
}
