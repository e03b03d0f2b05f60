/*
 * Gson envelope whose result key holds the AdsResponse2 payload.
 */
package com.zenvitec.baro.data.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {
    @SerializedName("result")
    private AdsResponse2 result;

    public AdsResponse2 getResult() {
        return result;
    }
}
