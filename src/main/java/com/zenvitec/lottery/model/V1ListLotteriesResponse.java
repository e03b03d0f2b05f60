/*
 * Wraps a list of V1Lottery entries under the JSON key lotteries. The list starts null and is
 * either set whole through lotteries or setLotteries, or built one entry at a time with
 * addLotteriesItem. Equality, hashing and toString all follow that list.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class V1ListLotteriesResponse {
  @SerializedName("lotteries")
  private List<V1Lottery> lotteries = null;

  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList on first use, so an empty response can be filled one entry at a time. If
   * a list was set earlier, the item is added to that same list object.
   */
  public V1ListLotteriesResponse addLotteriesItem(V1Lottery lotteriesItem) {
    if (this.lotteries == null) {
      this.lotteries = new ArrayList<>();
    }

    this.lotteries.add(lotteriesItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1ListLotteriesResponse.class == o.getClass()) {
      V1ListLotteriesResponse v1ListLotteriesResponse = (V1ListLotteriesResponse)o;
      // List equality depends on order and uses V1Lottery.equals for each element. Two responses
      // whose lists are both null count as equal.
      return Objects.equals(this.lotteries, v1ListLotteriesResponse.lotteries);
    } else {
      return false;
    }
  }

  public List<V1Lottery> getLotteries() {
    return lotteries;
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, which keeps the two consistent.
    return Arrays.hashCode(new Object[]{lotteries});
  }

  public V1ListLotteriesResponse lotteries(List<V1Lottery> lotteries) {
    this.lotteries = lotteries;
    return this;
  }

  public void setLotteries(List<V1Lottery> lotteries) {
    this.lotteries = lotteries;
  }

  @Override
  public String toString() {
    return "class V1ListLotteriesResponse {\n" + "    lotteries: " + this.indent(this.lotteries) + "\n" + "}";
  }
}
