package com.miletix.network;

/**
 * Parsed answer of the older HttpTask: retCode, message and result as HttpTask fills them.
 */
public class NetResponse {
    int retCode;
    String message;
    String result;

    public int getCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
