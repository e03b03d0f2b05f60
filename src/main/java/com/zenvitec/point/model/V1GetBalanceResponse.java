package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/** The user's point balance. */
public class V1GetBalanceResponse {
  @SerializedName("amount")
  private Long amount = null;

  public Long getAmount() {
    return amount;
  }

  public void setAmount(Long amount) {
    this.amount = amount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return Objects.equals(amount, ((V1GetBalanceResponse) o).amount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(amount);
  }

  @Override
  public String toString() {
    return "class V1GetBalanceResponse {\n    amount: " + amount + "\n}";
  }
}
