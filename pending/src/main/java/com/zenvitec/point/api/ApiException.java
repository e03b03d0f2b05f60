package com.zenvitec.point.api;

/**
 * A failed call to the point service; code 0 means the server could not be reached.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
