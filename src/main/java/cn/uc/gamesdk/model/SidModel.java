/*
 * Holds a session id and its expiry time. updateSid accepts a new id only when it is non-empty and
 * the timeout is positive, setting the expiry to now plus the timeout; otherwise it returns false
 * and keeps the old values.
 */
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.util.Logger;

public final class SidModel
{
  private String sid;
  private long expiry;

  public final String getSid()
  {
    return this.sid;
  }

  public final boolean updateSid(String sid, int timeoutSeconds)
  {
    boolean ret = false;

    // The id is masked as "***" so its value never reaches the log.
    Logger.debug("SidModel", "paramsid:" + (sid != null ? "***" : null));
    Logger.debug("SidModel", "paramtimeout:" + timeoutSeconds);

    if ((sid != null) && (sid.length() > 0) && (timeoutSeconds > 0)) {
      this.sid = sid;
      // For example, a timeout of 600 gives an expiry 600000 ms after the current time.
      this.expiry = (System.currentTimeMillis() + timeoutSeconds * 1000);
      ret = true;
    }
    return ret;
  }
}
