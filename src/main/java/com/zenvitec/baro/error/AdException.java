package com.zenvitec.baro.error;

/**
 * An ad could not be shown in its view; the cause says why.
 */
public class AdException extends Exception {
    public AdException(Throwable cause) {
        super(cause);
    }
}
