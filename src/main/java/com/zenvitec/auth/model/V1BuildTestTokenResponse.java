/*
 * Holds a single token string that Gson maps from the JSON "token" field. It offers bean
 * accessors, a chainable setter and equality based on the token value.
 */
package com.zenvitec.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class V1BuildTestTokenResponse {
    @SerializedName("token")
    private String token;

    public V1BuildTestTokenResponse() {
        this.token = null;
    }

    /**
     * Renders null as the text "null" and indents each embedded newline by four spaces, so a
     * multi-line value stays nested inside the toString block.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public boolean equals(Object o2) {
        if (this == o2) {
            return true;
        }
        // Uses an exact class comparison rather than instanceof, so a subclass instance never
        // equals this one even when the tokens match.
        if (o2 != null && V1BuildTestTokenResponse.class == o2.getClass()) {
            return Objects.equals(this.token, ((V1BuildTestTokenResponse)o2).token);
        }
        return false;
    }

    public String getToken() {
        return this.token;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.token });
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toString() {
        return "class V1BuildTestTokenResponse {\n    token: " + this.toIndentedString(this.token) + "\n}";
    }

    /**
     * Chainable form of setToken that returns this.
     */
    public V1BuildTestTokenResponse token(final String token) {
        this.token = token;
        return this;
    }
}
