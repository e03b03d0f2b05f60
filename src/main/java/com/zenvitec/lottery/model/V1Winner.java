/*
 * Records one winner as an account id, the id of the lottery won and the winning numbers. It
 * refers to the lottery only by an id string, not by a nested V1Lottery, so equality and hashing
 * use flat values plus the number list. Every field starts null and is set through setters, fluent
 * methods or addWinningNumbersItem.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class V1Winner {
  @SerializedName("account_id")
  private String accountId = null;
  @SerializedName("lottery_id")
  private String lotteryId = null;
  @SerializedName("winning_numbers")
  private List<String> winningNumbers = null;

  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  public V1Winner accountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

  /**
   * Creates an ArrayList when no list is present yet, so numbers can be added one at a time.
   */
  public V1Winner addWinningNumbersItem(String winningNumbersItem) {
    if (this.winningNumbers == null) {
      this.winningNumbers = new ArrayList<>();
    }

    this.winningNumbers.add(winningNumbersItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1Winner.class == o.getClass()) {
      V1Winner v1Winner = (V1Winner)o;
      // All three fields must match, and the winning numbers must be equal in the same order. A
      // null field only matches another null.
      return Objects.equals(this.accountId, v1Winner.accountId) && Objects.equals(this.lotteryId, v1Winner.lotteryId) && Objects.equals(this.winningNumbers, v1Winner.winningNumbers);
    } else {
      return false;
    }
  }

  public String getAccountId() {
    return accountId;
  }

  public String getLotteryId() {
    return lotteryId;
  }

  public List<String> getWinningNumbers() {
    return winningNumbers;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields in the same order as equals, so equal winners always hash
    // alike.
    return Arrays.hashCode(new Object[]{accountId, lotteryId, winningNumbers});
  }

  public V1Winner lotteryId(String lotteryId) {
    this.lotteryId = lotteryId;
    return this;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setLotteryId(String lotteryId) {
    this.lotteryId = lotteryId;
  }

  public void setWinningNumbers(List<String> winningNumbers) {
    this.winningNumbers = winningNumbers;
  }

  @Override
  public String toString() {
    return "class V1Winner {\n" + "    accountId: " + this.indent(this.accountId) + "\n" + "    lotteryId: " + this.indent(this.lotteryId) + "\n" + "    winningNumbers: " + this.indent(this.winningNumbers) + "\n" + "}";
  }

  /**
   * Stores the given list object itself. Later addWinningNumbersItem calls add to that same list,
   * which the caller still holds.
   */
  public V1Winner winningNumbers(List<String> winningNumbers) {
    this.winningNumbers = winningNumbers;
    return this;
  }
}
