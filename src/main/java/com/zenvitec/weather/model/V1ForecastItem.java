package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * One forecast entry. A three-hourly entry has its date as "yyyy-MM-dd HHZ" and a temperature; a
 * daily entry has its date as "yyyy-MM-dd E Z", minimum, maximum and air quality.
 */
public class V1ForecastItem {
  @SerializedName("date")
  private String date = null;

  @SerializedName("temperature")
  private Float temperature = null;

  @SerializedName("min_temperature")
  private Float minTemperature = null;

  @SerializedName("max_temperature")
  private Float maxTemperature = null;

  @SerializedName("air_quality")
  private Integer airQuality = null;

  @SerializedName("weather_type")
  private Integer weatherType = null;

  public String getDate() {
    return date;
  }

  public Float getTemperature() {
    return temperature;
  }

  public Float getMinTemperature() {
    return minTemperature;
  }

  public Float getMaxTemperature() {
    return maxTemperature;
  }

  public Integer getAirQuality() {
    return airQuality;
  }

  public Integer getWeatherType() {
    return weatherType;
  }
}
