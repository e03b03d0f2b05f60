/*
 * Represents a ticket with its id, the V1Lottery it belongs to and its chosen numbers as strings.
 * The lottery is kept as a whole nested object, so equals, hashCode and toString on a ticket rely
 * on V1Lottery's own versions of these methods. Fields start null and are filled through setters,
 * fluent methods or addNumbersItem.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class V1LotteryTicket {
  @SerializedName("id")
  private String id = null;
  @SerializedName("lottery")
  private V1Lottery lottery = null;
  @SerializedName("numbers")
  private List<String> numbers = null;

  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList when the list is null. Otherwise it adds to whatever list object was set
   * before.
   */
  public V1LotteryTicket addNumbersItem(String numbersItem) {
    if (this.numbers == null) {
      this.numbers = new ArrayList<>();
    }

    this.numbers.add(numbersItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1LotteryTicket.class == o.getClass()) {
      V1LotteryTicket v1LotteryTicket = (V1LotteryTicket)o;
      // Equality includes the nested lottery. Two tickets with the same id and numbers are still
      // unequal if their lotteries differ in any field, even only in drawable.
      return Objects.equals(this.id, v1LotteryTicket.id) && Objects.equals(this.lottery, v1LotteryTicket.lottery) && Objects.equals(this.numbers, v1LotteryTicket.numbers);
    } else {
      return false;
    }
  }

  public String getId() {
    return id;
  }

  public V1Lottery getLottery() {
    return lottery;
  }

  public List<String> getNumbers() {
    return numbers;
  }

  @Override
  public int hashCode() {
    // Includes the nested lottery's own hash, so changing any lottery field after the ticket is
    // placed in a hash-based collection changes the ticket's hash.
    return Arrays.hashCode(new Object[]{id, lottery, numbers});
  }

  public V1LotteryTicket id(String id) {
    this.id = id;
    return this;
  }

  public V1LotteryTicket lottery(V1Lottery lottery) {
    this.lottery = lottery;
    return this;
  }

  public V1LotteryTicket numbers(List<String> numbers) {
    this.numbers = numbers;
    return this;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLottery(V1Lottery lottery) {
    this.lottery = lottery;
  }

  public void setNumbers(List<String> numbers) {
    this.numbers = numbers;
  }

  @Override
  public String toString() {
    // The nested lottery's multi-line text goes through indent, so its inner lines get four more
    // spaces and its closing brace lines up under the lottery label.
    return "class V1LotteryTicket {\n" + "    id: " + this.indent(this.id) + "\n" + "    lottery: " + this.indent(this.lottery) + "\n" + "    numbers: " + this.indent(this.numbers) + "\n" + "}";
  }
}
