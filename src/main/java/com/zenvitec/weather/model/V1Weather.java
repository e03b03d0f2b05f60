package com.zenvitec.weather.model;

import com.google.gson.annotations.SerializedName;

/** The current weather of a region; temperatures in degrees Celsius, precipitation as a chance in percent. */
public class V1Weather {
  @SerializedName("temperature")
  private Float temperature = null;

  @SerializedName("min_temperature")
  private Float minTemperature = null;

  @SerializedName("max_temperature")
  private Float maxTemperature = null;

  @SerializedName("air_quality")
  private Integer airQuality = null;

  @SerializedName("precipitation")
  private Float precipitation = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("weather_type")
  private Integer weatherType = null;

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

  public Float getPrecipitation() {
    return precipitation;
  }

  public String getDescription() {
    return description;
  }

  public Integer getWeatherType() {
    return weatherType;
  }
}
