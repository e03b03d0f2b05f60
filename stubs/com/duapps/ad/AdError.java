/* Stand-in for the DU Ad Platform SDK (com.duapps.ad, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.duapps.ad;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
