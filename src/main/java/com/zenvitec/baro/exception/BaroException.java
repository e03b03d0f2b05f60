package com.zenvitec.baro.exception;

/**
 * The ad server answered without a usable body.
 */
public class BaroException extends Exception {
    public BaroException() {
        super("empty or invalid response");
    }
}
