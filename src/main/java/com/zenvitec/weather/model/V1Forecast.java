package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A forecast of a region (three-hourly or daily) with the link to its full page. */
public class V1Forecast {
  @SerializedName("url")
  private String url = null;

  @SerializedName("forecasts")
  private List<V1ForecastItem> forecasts = new ArrayList<>();

  public String getUrl() {
    return url;
  }

  public List<V1ForecastItem> getForecasts() {
    return forecasts;
  }
}
