package com.zenvitec.buzzscreen.sdk.exception;

/** The server rejected the session key (codes 100 and 101); the stored key has been dropped. */
public class InvalidSessionException extends Exception {
    public InvalidSessionException() {
        super("Invalid session");
    }
}
