package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/** One remote config entry. */
public class V1Config {
  @SerializedName("key")
  private String key = null;

  @SerializedName("value")
  private String value = null;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1Config other = (V1Config) o;
    return Objects.equals(key, other.key) && Objects.equals(value, other.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, value);
  }

  @Override
  public String toString() {
    return "class V1Config {\n    key: " + key + "\n    value: " + value + "\n}";
  }
}
