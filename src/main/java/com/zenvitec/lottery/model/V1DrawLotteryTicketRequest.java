/*
 * Carries the lottery ticket id for a draw request, which Gson reads and writes under the JSON key
 * lottery_ticket_id. Equality, hashing and the multi-line toString all depend on that one field,
 * so two requests with the same id, or with both ids null, are equal.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class V1DrawLotteryTicketRequest {
  @SerializedName("lottery_ticket_id")
  private String lotteryTicketId = null;

  /**
   * Returns "null" for a null value. Otherwise it puts four spaces after each line break, so
   * multi-line text stays indented under its label.
   */
  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1DrawLotteryTicketRequest.class == o.getClass()) {
      V1DrawLotteryTicketRequest v1DrawLotteryTicketRequest = (V1DrawLotteryTicketRequest)o;
      return Objects.equals(this.lotteryTicketId, v1DrawLotteryTicketRequest.lotteryTicketId);
    } else {
      return false;
    }
  }

  public String getLotteryTicketId() {
    return lotteryTicketId;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{lotteryTicketId});
  }

  public V1DrawLotteryTicketRequest lotteryTicketId(String lotteryTicketId) {
    this.lotteryTicketId = lotteryTicketId;
    return this;
  }

  public void setLotteryTicketId(String lotteryTicketId) {
    this.lotteryTicketId = lotteryTicketId;
  }

  @Override
  public String toString() {
    return "class V1DrawLotteryTicketRequest {\n" + "    lotteryTicketId: " + this.indent(this.lotteryTicketId) + "\n" + "}";
  }
}
