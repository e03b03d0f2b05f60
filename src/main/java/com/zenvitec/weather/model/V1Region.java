package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

/** A region (city) of the weather service: its display name and the code the weather calls take. */
public class V1Region {
  @SerializedName("name")
  private String name = null;

  @SerializedName("code")
  private String code = null;

  public String getName() {
    return name;
  }

  public String getCode() {
    return code;
  }
}
