/*
 * Wraps a list of V1Winner entries under the JSON key winners. The list starts null and is either
 * set whole through winners or setWinners, or grown one item at a time with addWinnersItem.
 * Equality, hashing and toString all follow that list.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class V1ListWinnersResponse {
  @SerializedName("winners")
  private List<V1Winner> winners = null;

  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList when the list is still null, so items can be added without setting a list
   * first. A list set earlier is added to directly.
   */
  public V1ListWinnersResponse addWinnersItem(V1Winner winnersItem) {
    if (this.winners == null) {
      this.winners = new ArrayList<>();
    }

    this.winners.add(winnersItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1ListWinnersResponse.class == o.getClass()) {
      V1ListWinnersResponse v1ListWinnersResponse = (V1ListWinnersResponse)o;
      // Equal when both lists hold equal winners in the same order, or when both lists are null.
      return Objects.equals(this.winners, v1ListWinnersResponse.winners);
    } else {
      return false;
    }
  }

  public List<V1Winner> getWinners() {
    return winners;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{winners});
  }

  public void setWinners(List<V1Winner> winners) {
    this.winners = winners;
  }

  @Override
  public String toString() {
    return "class V1ListWinnersResponse {\n" + "    winners: " + this.indent(this.winners) + "\n" + "}";
  }

  /**
   * Stores the given list itself and returns this, so calls can be chained.
   */
  public V1ListWinnersResponse winners(List<V1Winner> winners) {
    this.winners = winners;
    return this;
  }
}
