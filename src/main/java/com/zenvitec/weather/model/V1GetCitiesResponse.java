package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The regions found for a search. */
public class V1GetCitiesResponse {
  @SerializedName("regions")
  private List<V1Region> regions = new ArrayList<>();

  public List<V1Region> getRegions() {
    return regions;
  }
}
