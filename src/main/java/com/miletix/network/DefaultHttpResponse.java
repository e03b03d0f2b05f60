package com.miletix.network;

/**
 * One answer of the app's server: its result code, message and result (the "result" value as JSON
 * text). Requests that never got an answer carry TIMEOUT or UNKNOWN.
 */
public class DefaultHttpResponse {
    int retCode;
    String message;
    String result;

    public DefaultHttpResponse(int retCode, String message, String result) {
        this.retCode = retCode;
        this.message = message;
        this.result = result;
    }

    public ServerCode getServerCode() {
        return ServerCode.getInstance(retCode);
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DefaultHttpResponse{retCode=" + retCode + ", message=" + message + ", result=" + result + "}";
    }
}
