/*
 * Carries six strings: user id, session key and hmacSHA256, plus name, sex and birthday. Birthday
 * and sex stay raw strings here, so any parsing is left to the caller; unset fields read null.
 */
package com.miletix.network.protocols;

public class SignInResponse {

    String userId;
    String sessionKey;
    String hmacSHA256;
    String name;
    String sex;
    String birthday;

    public String getBirthday() {
        return birthday;
    }

    public String getHmacSHA256() {
        return hmacSHA256;
    }

    public String getName() {
        return name;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }
}
