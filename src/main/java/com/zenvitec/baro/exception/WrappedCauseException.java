/*
 * Checked exception that carries another throwable as its cause.
 */
package com.zenvitec.baro.exception;

public class WrappedCauseException extends Exception {
    public WrappedCauseException(Throwable cause) {
        super(cause);
    }
}
