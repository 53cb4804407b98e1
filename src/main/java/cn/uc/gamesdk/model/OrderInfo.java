/*
 * Read-only view of one order record parsed from JSON: amount, pay note date, pay way, status and
 * id, with 0.0 or "" for each missing key.
 */
package cn.uc.gamesdk.model;

import org.json.JSONObject;

public final class OrderInfo
{
  private String payNoteDate;
  private String orderStatus;
  private String orderId;
  private String payWay;
  private double amount;

  public OrderInfo(JSONObject jsonObject)
  {
    // Keys are read in this order. An exception, such as a non-numeric "amount", is swallowed
    // silently and leaves that field and every later one at the Java default (0.0 or null), not
    // "".
    try
    {
      if (jsonObject.has("amount"))
        amount = Double.valueOf(jsonObject.getDouble("amount")).doubleValue();
      else {
        amount = 0.0D;
      }
      if (jsonObject.has("payNoteDt"))
        payNoteDate = jsonObject.getString("payNoteDt");
      else {
        payNoteDate = "";
      }
      if (jsonObject.has("payWay"))
        payWay = jsonObject.getString("payWay");
      else {
        payWay = "";
      }
      if (jsonObject.has("orderStatus"))
        orderStatus = jsonObject.getString("orderStatus");
      else {
        orderStatus = "";
      }
      if (jsonObject.has("orderId"))
        orderId = jsonObject.getString("orderId");
      else
        orderId = "";
    }
    catch (Exception localException)
    {
    }
  }

  public final String getOrderId()
  {
    return orderId;
  }

  public final String getPayWay() {
    return payWay;
  }

  public final double getAmount() {
    return amount;
  }

  public final String getPayNoteDate() {
    return payNoteDate;
  }

  public final String getOrderStatus() {
    return orderStatus;
  }
}
