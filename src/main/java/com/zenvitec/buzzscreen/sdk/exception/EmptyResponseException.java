package com.zenvitec.buzzscreen.sdk.exception;

/** A call that answered without a usable body (an error status or an empty body). */
public class EmptyResponseException extends Exception {
    public EmptyResponseException() {
        super("Empty response");
    }
}
