package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Response wrapping the "configs" array; an answer without it gives an empty list. */
public class V1GetConfigsResponse {
  @SerializedName("configs")
  private List<V1Config> configs = null;

  public List<V1Config> getConfigs() {
    return configs == null ? new ArrayList<>() : configs;
  }

  public void setConfigs(List<V1Config> configs) {
    this.configs = configs;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return Objects.equals(configs, ((V1GetConfigsResponse) o).configs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(configs);
  }

  @Override
  public String toString() {
    return "class V1GetConfigsResponse {\n    configs: " + configs + "\n}";
  }
}
