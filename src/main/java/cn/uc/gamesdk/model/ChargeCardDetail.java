/*
 * Parses a JSON description of a charge card form into four maps (amount, account, password and
 * tips) plus an update time, and keeps the JSON itself so toString can write it back out. Both
 * constructors run the same section parsers, each only when its key is present, so a missing
 * section leaves its map null and the matching getter returns null. The string constructor takes
 * the time from "upd" or falls back to now. The object constructor takes the time as an argument
 * and writes it into the JSON under "upd", so toString output can later be read back by the string
 * constructor.
 */
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.util.DateUtils;
import cn.uc.gamesdk.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeCardDetail
{
  /**
   * Returned as text by toString; stays null when the string constructor is given text that is not
   * valid JSON.
   */
  private JSONObject json;
  private HashMap amountConfig;
  private HashMap accountConfig;
  private HashMap passwordConfig;
  private HashMap tipsConfig;
  /**
   * Read only by isOutdated; null when construction threw before it was assigned.
   */
  private Date updateTime;
  
  /**
   * Rebuilds a detail from stored JSON text. If the text fails to parse, every field stays null
   * and the exception is only logged.
   */
  public ChargeCardDetail(String jsonString)
  {
    try
    {
      Logger.debug("ChargeCardDetail", "json string from pref:" + jsonString);
      json = new JSONObject(jsonString);

      // Sections are parsed in this order. A getJSONObject failure here, for example "amt" holding
      // a string, skips every later section and the update time, while the section parsers catch
      // their own errors.
      if (json.has("amt")) {
        parseAmount(json.getJSONObject("amt"));
      }

      if (json.has("acc")) {
        parseAccount(json.getJSONObject("acc"));
      }

      if (json.has("pwd")) {
        parsePassword(json.getJSONObject("pwd"));
      }

      if (json.has("tips")) {
        parseTips(json.getJSONObject("tips"));
      }
      if (json.has("upd")) {
        // This pattern must stay the same as the one used by the other constructor when it writes
        // "upd", or stored details will not read back.
        updateTime = DateUtils.parseDate(json.getString("upd"), "yyyyMMddkkmm");
      }
      else
        updateTime = new Date(System.currentTimeMillis());
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.error("ChargeCardDetail", e.toString());
    }
  }

  /**
   * The caller's JSONObject is kept by reference, so the "upd" put below also changes the caller's
   * object.
   */
  public ChargeCardDetail(JSONObject jsonObject, Date updateTime) {
    try {
      this.updateTime = updateTime;
      json = jsonObject;

      // Putting the time into the JSON lets it survive the toString round trip. If this step
      // throws, none of the sections are parsed.
      json.put("upd", DateUtils.formatDate(this.updateTime, "yyyyMMddkkmm"));

      if (jsonObject.has("amt")) {
        parseAmount(jsonObject.getJSONObject("amt"));
      }

      if (jsonObject.has("acc")) {
        parseAccount(jsonObject.getJSONObject("acc"));
      }

      if (jsonObject.has("pwd")) {
        parsePassword(jsonObject.getJSONObject("pwd"));
      }

      if (jsonObject.has("tips"))
        parseTips(jsonObject.getJSONObject("tips"));
    }
    catch (Exception e)
    {
      Logger.error("ChargeCardDetail", e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Fills amountConfig with label, value, default, unit and width. A missing key gets an empty
   * value, so every key is present unless an exception stops parsing partway.
   */
  private void parseAmount(JSONObject amountObject) {
    amountConfig = new HashMap();
    try {
      if ((amountObject.has("label")) && (amountObject.getString("label") != null)) {
        amountConfig.put("label", amountObject.getString("label"));
      }
      else {
        amountConfig.put("label", "");
      }

      if (amountObject.has("value")) {
        amountConfig.put("value", amountObject.getJSONArray("value"));
      }
      else {
        amountConfig.put("value", new JSONArray());
      }

      if (amountObject.has("default")) {
        // "default" holds an Integer when present but an empty String when absent, so readers must
        // check the type before casting.
        amountConfig.put("default", Integer.valueOf(amountObject.getInt("default")));
      }
      else {
        amountConfig.put("default", "");
      }
      if ((amountObject.has("unit")) && (amountObject.getString("unit") != null)) {
        amountConfig.put("unit", amountObject.getString("unit"));
      }
      else {
        amountConfig.put("unit", "");
      }

      // Entries that getInt cannot read are skipped one by one. For example, [4, "x", 6] becomes
      // [4, 6], so positions can shift.
      ArrayList localArrayList = new ArrayList();
      if (amountObject.has("width")) {
        JSONArray localJSONArray = amountObject.getJSONArray("width");
        int i = 0;
        while (i < localJSONArray.length()) {
          try {
            localArrayList.add(Integer.valueOf(localJSONArray.getInt(i)));
          }
          catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
          }
          i++;
        }

      }

      // Stored even when "width" is absent, as an empty list.
      amountConfig.put("width", localArrayList);
    }
    catch (Exception localException) {
      Logger.error("ChargeCardDetail", localException.toString());
      localException.printStackTrace();
    }
  }

  /**
   * Builds accountConfig. "isnum" defaults to 1 and "regx" defaults to the permissive pattern ".*"
   * when the keys are absent.
   */
  private void parseAccount(JSONObject jsonObject)
  {
    accountConfig = new HashMap();
    try {
      if ((jsonObject.has("label")) && (jsonObject.getString("label") != null)) {
        accountConfig.put("label", jsonObject.getString("label"));
      }
      else {
        accountConfig.put("label", "");
      }

      if (jsonObject.has("isnum")) {
        accountConfig.put("isnum", Integer.valueOf(jsonObject.getInt("isnum")));
      }
      else {
        accountConfig.put("isnum", Integer.valueOf(1));
      }

      if (jsonObject.has("regx")) {
        accountConfig.put("regx", jsonObject.getString("regx"));
      }
      else {
        accountConfig.put("regx", ".*");
      }

      // Entries that are not ints are skipped, as in parseAmount, so an absent or all-bad "width"
      // gives an empty list.
      ArrayList arrayListLimitLength = new ArrayList();
      if (jsonObject.has("width")) {
        JSONArray jsonArray = jsonObject.getJSONArray("width");
        for (int i = 0; i < jsonArray.length(); i++) {
          try {
            arrayListLimitLength.add(Integer.valueOf(jsonArray.getInt(i)));
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      accountConfig.put("width", arrayListLimitLength);
    }
    catch (Exception e) {
      Logger.error("ChargeCardDetail", e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Uses the same keys and defaults as parseAccount, so code reading either map can treat the two
   * the same way.
   */
  private void parsePassword(JSONObject jsonObject)
  {
    passwordConfig = new HashMap();
    try {
      if ((jsonObject.has("label")) && (jsonObject.getString("label") != null)) {
        passwordConfig.put("label", jsonObject.getString("label"));
      }
      else {
        passwordConfig.put("label", "");
      }

      if (jsonObject.has("isnum")) {
        passwordConfig.put("isnum", Integer.valueOf(jsonObject.getInt("isnum")));
      }
      else {
        passwordConfig.put("isnum", Integer.valueOf(1));
      }

      if (jsonObject.has("regx")) {
        passwordConfig.put("regx", jsonObject.getString("regx"));
      }
      else {
        passwordConfig.put("regx", ".*");
      }

      ArrayList localArrayList = new ArrayList();
      if (jsonObject.has("width")) {
        JSONArray localJSONArray = jsonObject.getJSONArray("width");
        int i = 0;
        while (i < localJSONArray.length()) {
          try {
            localArrayList.add(Integer.valueOf(localJSONArray.getInt(i)));
          }
          catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
          }
          i++;
        }

      }

      passwordConfig.put("width", localArrayList);
    }
    catch (Exception localException) {
      localException.printStackTrace();
      Logger.error("ChargeCardDetail", localException.toString());
    }
  }

  /**
   * Stores the "head" and "foot" text, with an empty string for each one that is missing.
   */
  private void parseTips(JSONObject jsonObject) {
    tipsConfig = new HashMap();
    try {
      if ((jsonObject.has("head")) && (jsonObject.getString("head") != null)) {
        tipsConfig.put("head", jsonObject.getString("head"));
      }
      else {
        tipsConfig.put("head", "");
      }

      if ((jsonObject.has("foot")) && (jsonObject.getString("foot") != null)) {
        tipsConfig.put("foot", jsonObject.getString("foot"));
      }
      else {
        tipsConfig.put("foot", "");
      }
    }
    catch (Exception localException) {
      Logger.error("ChargeCardDetail", localException.toString());
      localException.printStackTrace();
    }
  }

  public final HashMap getAmount() {
    return amountConfig;
  }

  /**
   * Returns true only when the stored time is strictly before settingTime, or when no time was
   * recorded. Equal times count as current: a stored time one minute earlier gives true, and an
   * identical time gives false.
   */
  public final boolean isOutdated(Date settingTime) {
    if (updateTime != null) {
      return updateTime.before(settingTime);
    }
    return true;
  }

  public final HashMap getAccount() {
    return accountConfig;
  }

  public final HashMap getPassword() {
    return passwordConfig;
  }

  public final HashMap getTips() {
    return tipsConfig;
  }

  /**
   * The text includes "upd", so it carries the update time when saved and read back.
   */
  public final String toString() {
    String result = null;
    if (json != null) {
      result = json.toString();
    }
    return result;
  }
}
