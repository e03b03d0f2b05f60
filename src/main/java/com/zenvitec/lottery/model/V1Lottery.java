/*
 * Describes one lottery with an id, its winning numbers as strings, a day string and a drawable
 * flag. Gson maps these to the JSON keys id, winning_numbers, day and drawable. Every field starts
 * null, so a value that was never set can be told apart from false or an empty list. Each fluent
 * method sets one field and returns the same object, and equals, hashCode and toString cover all
 * four fields in the same order.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class V1Lottery {
  @SerializedName("id")
  private String id = null;
  @SerializedName("winning_numbers")
  private List<String> winningNumbers = null;
  @SerializedName("day")
  private String day = null;
  /**
   * A boxed Boolean, so the value can be true, false or null. isDrawable returns null as is, and
   * unboxing that null into a boolean throws a NullPointerException.
   */
  @SerializedName("drawable")
  private Boolean drawable = null;

  /**
   * Text such as "a\nb" becomes "a\n    b", so a nested value's later lines line up one level
   * deeper.
   */
  private String indent(Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates the list on first use, so numbers can be added one at a time to a new lottery.
   */
  public V1Lottery addWinningNumbersItem(String winningNumbersItem) {
    if (this.winningNumbers == null) {
      this.winningNumbers = new ArrayList<>();
    }

    this.winningNumbers.add(winningNumbersItem);
    return this;
  }

  public V1Lottery day(String day) {
    this.day = day;
    return this;
  }

  public V1Lottery drawable(Boolean drawable) {
    this.drawable = drawable;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && V1Lottery.class == o.getClass()) {
      V1Lottery v1Lottery = (V1Lottery)o;
      // All four fields must match. The winning numbers are compared in order, so the same numbers
      // in a different order make two lotteries unequal.
      return Objects.equals(this.id, v1Lottery.id) && Objects.equals(this.winningNumbers, v1Lottery.winningNumbers) && Objects.equals(this.day, v1Lottery.day) && Objects.equals(this.drawable, v1Lottery.drawable);
    } else {
      return false;
    }
  }

  public String getDay() {
    return day;
  }

  public String getId() {
    return id;
  }

  public List<String> getWinningNumbers() {
    return winningNumbers;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields in the same order as equals, so equal lotteries always hash
    // alike.
    return Arrays.hashCode(new Object[]{id, winningNumbers, day, drawable});
  }

  public V1Lottery id(String id) {
    this.id = id;
    return this;
  }

  public Boolean isDrawable() {
    return drawable;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setDrawable(Boolean drawable) {
    this.drawable = drawable;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setWinningNumbers(List<String> winningNumbers) {
    this.winningNumbers = winningNumbers;
  }

  @Override
  public String toString() {
    return "class V1Lottery {\n" + "    id: " + this.indent(this.id) + "\n" + "    winningNumbers: " + this.indent(this.winningNumbers) + "\n" + "    day: " + this.indent(this.day) + "\n" + "    drawable: " + this.indent(this.drawable) + "\n" + "}";
  }

  public V1Lottery winningNumbers(List<String> winningNumbers) {
    this.winningNumbers = winningNumbers;
    return this;
  }
}
