/*
 * Checked exception that wraps another throwable as its cause, adding no message.
 */
package com.zenvitec.core.exception;

public class WrappedException extends Exception {

    public WrappedException(Throwable throwable) {
        super(throwable);
    }

}
