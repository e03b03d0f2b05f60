package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/** How an app's points are redeemed: minimum amount, automatic redeem, points per unit. */
public class V1GetAppConfigResponse {
  @SerializedName("min_redeem_amount")
  private Long minRedeemAmount = null;

  @SerializedName("auto_redeem")
  private Boolean autoRedeem = null;

  @SerializedName("point_rate")
  private Long pointRate = null;

  public Long getMinRedeemAmount() {
    return minRedeemAmount;
  }

  public void setMinRedeemAmount(Long minRedeemAmount) {
    this.minRedeemAmount = minRedeemAmount;
  }

  public Boolean isAutoRedeem() {
    return autoRedeem;
  }

  public void setAutoRedeem(Boolean autoRedeem) {
    this.autoRedeem = autoRedeem;
  }

  public Long getPointRate() {
    return pointRate;
  }

  public void setPointRate(Long pointRate) {
    this.pointRate = pointRate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1GetAppConfigResponse other = (V1GetAppConfigResponse) o;
    return Objects.equals(minRedeemAmount, other.minRedeemAmount) && Objects.equals(autoRedeem, other.autoRedeem)
        && Objects.equals(pointRate, other.pointRate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(minRedeemAmount, autoRedeem, pointRate);
  }

  @Override
  public String toString() {
    return "class V1GetAppConfigResponse {\n    minRedeemAmount: " + minRedeemAmount + "\n    autoRedeem: " + autoRedeem
        + "\n    pointRate: " + pointRate + "\n}";
  }
}
