package com.zenvitec.buzzscreen.sdk.feed.network;

/**
 * The protocol part of a BuzzScreen API answer: {"code": ..., "message": ..., "result": ...};
 * code 0 is success.
 */
public class DefaultHttpResponse {
    private final int code;
    private final String message;
    private final String result;

    public DefaultHttpResponse(int code, String message, String result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DefaultHttpResponse{code=" + code + ", message=" + message + ", result=" + result + "}";
    }
}
