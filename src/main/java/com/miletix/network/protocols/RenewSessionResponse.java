/*
 * Carries four strings (user id, session key, an hmacSHA256 value and a captcha URL), each
 * returned unchanged and null until assigned.
 */
package com.miletix.network.protocols;

public class RenewSessionResponse {

    String userId;
    String sessionKey;
    String hmacSHA256;
    String captchaUrl;

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public String getHmacSHA256() {
        return hmacSHA256;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUserId() {
        return userId;
    }
}
