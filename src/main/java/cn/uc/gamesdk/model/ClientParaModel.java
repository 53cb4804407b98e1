/*
 * Gathers client parameters (a firmware string, OS name, stored SIM info, an SDK version tag and
 * an optional device string) and serializes them as JSON under the short keys ex, fr, os, si and
 * ve. toJsonObject and toString build the same object, and toString returns its text. extraInfo is
 * null, written as "", until collectDeviceInfo runs, so callers that need device data must call it
 * first. A null field becomes an empty string rather than a missing key, so all five keys appear
 * unless a put throws.
 */
package cn.uc.gamesdk.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.util.DeviceInfo;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.util.NetworkUtils;
import cn.uc.gamesdk.util.PreferenceHelper;

import org.json.JSONObject;

public final class ClientParaModel
{
  private Context context;
  private String simInfo;
  private String sdkVersion;
  private String extraInfo;
  private String firmwareVersion;
  private String osName;

  public ClientParaModel(Context context)
  {
    this.context = context;
    // Read once at construction, so later preference changes are not seen by this instance.
    simInfo = PreferenceHelper.getSi(this.context);
    // For example, release "4.4" gives "android-4.4".
    firmwareVersion = ("android" + "-" + Build.VERSION.RELEASE);
    osName = "android";
    sdkVersion = "A-1.4.2";
  }

  /**
   * True only for a non-empty stored value.
   */
  public final boolean hasSimInfo() {
    return (simInfo != null) && (simInfo.length() > 0);
  }

  public final JSONObject toJsonObject() {
    JSONObject localJSONObject = new JSONObject();
    try {
      if (extraInfo != null)
        localJSONObject.put("ex", extraInfo);
      else {
        localJSONObject.put("ex", "");
      }
      if (firmwareVersion != null)
        localJSONObject.put("fr", firmwareVersion);
      else {
        localJSONObject.put("fr", "");
      }
      if (osName != null)
        localJSONObject.put("os", osName);
      else {
        localJSONObject.put("os", "");
      }
      if (simInfo != null)
        localJSONObject.put("si", simInfo);
      else {
        localJSONObject.put("si", "");
      }
      if (sdkVersion != null)
        localJSONObject.put("ve", sdkVersion);
      else {
        localJSONObject.put("ve", "");
      }
    }
    catch (Exception localException) {
      localException.printStackTrace();
      Logger.error("ClientParaModel", localException.toString());
    }
    return localJSONObject;
  }

  /**
   * Builds the same content as toJsonObject, so the two must be changed together.
   */
  public final String toString() {
    JSONObject localJSONObject = new JSONObject();
    try {
      if (extraInfo != null)
        localJSONObject.put("ex", extraInfo);
      else {
        localJSONObject.put("ex", "");
      }
      if (firmwareVersion != null)
        localJSONObject.put("fr", firmwareVersion);
      else {
        localJSONObject.put("fr", "");
      }
      if (osName != null)
        localJSONObject.put("os", osName);
      else {
        localJSONObject.put("os", "");
      }
      if (simInfo != null)
        localJSONObject.put("si", simInfo);
      else {
        localJSONObject.put("si", "");
      }
      if (sdkVersion != null)
        localJSONObject.put("ve", sdkVersion);
      else {
        localJSONObject.put("ve", "");
      }
    }
    catch (Exception localException) {
      localException.printStackTrace();
      Logger.error("ClientParaModel", localException.toString());
    }
    return localJSONObject.toString();
  }

  /**
   * Builds a pipe-separated key:value string of IMEI, subscriber id, model, network info and phone
   * number. A null piece appears as the text "null", because StringBuilder appends null that way.
   */
  public final void collectDeviceInfo()
  {
    // Not caught here, so an exception from the telephony service, such as a missing phone-state
    // permission, reaches the caller.
    String imei = ((TelephonyManager)this.context.getSystemService("phone")).getDeviceId();
    String imsi = DeviceInfo.getSubscriberId2(this.context);
    String wi = DeviceInfo.getPhoneNumber(this.context);

    this.extraInfo = new StringBuilder("imei:").append(imei).append("|imsi:").append(imsi).append("|model:").append(Build.MODEL).append("|net:").append(NetworkUtils.getNetworkExtraInfo(this.context)).append("|mobi:").append(wi).toString();
  }
}
