/* Stand-in for the Appnext SDK (com.appnext, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.appnext.core;

public class AppnextError {
    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
