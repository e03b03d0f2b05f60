package com.zenvitec.baro;

/**
 * {@link BuzzAdError} is an error that can occur when requesting an ad.
 */
public enum BuzzAdError {
    /** There is no ad for a given request. */
    NOFILL,
    /** Failed to receive ad due to network error. */
    NETWORK_ERROR,
    /** Internal error occurred. */
    INTERNAL_ERROR;

    /**
     * A mutable field shared by every use of the constant, because each enum constant is a single
     * instance.
     */
    public Throwable exception;
}
