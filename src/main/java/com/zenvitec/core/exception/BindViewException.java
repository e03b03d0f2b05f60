package com.zenvitec.core.exception;

/**
 * A network ad could not be bound to the view given for it.
 */
public class BindViewException extends WrappedException {
    public BindViewException(Throwable throwable) {
        super(throwable);
    }
}
