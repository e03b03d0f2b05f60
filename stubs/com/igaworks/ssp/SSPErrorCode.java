/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp;

public final class SSPErrorCode {
    public static final int NO_AD = 5002;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
