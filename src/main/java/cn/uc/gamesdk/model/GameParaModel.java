/*
 * Takes the game identifiers from the GameConfig singleton and serializes them as JSON under the
 * keys cpId, gameId, channelId and serverId. Both serialization methods call refresh first, so
 * each output reflects current GameConfig values rather than those at construction.
 */
package cn.uc.gamesdk.model;

import android.content.Context;

import cn.uc.gamesdk.util.Logger;

import org.json.JSONObject;

public final class GameParaModel
{
  private Context context;
  private int cpId;
  private int gameId;
  private String channelId;
  private int serverId;

  public GameParaModel(Context context)
  {
    this.context = context;
    refresh();
  }

  private void refresh()
  {
    this.cpId = GameConfig.getInstance().resolveCpId(this.context);
    this.gameId = GameConfig.getInstance().resolveGameId(this.context);
    this.channelId = GameConfig.getInstance().getChannelId();
    // A positive server id wins, and 0 or a negative value falls back to the default. For example,
    // serverId 0 with default 5 gives 5.
    if (GameConfig.getInstance().getServerId() > 0) {
      this.serverId = GameConfig.getInstance().getServerId();
    }
    else
      this.serverId = GameConfig.getInstance().getDefaultServerId();
  }

  public final JSONObject toJsonObject()
  {
    JSONObject jsonGameModel = new JSONObject();
    refresh();
    try {
      jsonGameModel.put("cpId", this.cpId);
      jsonGameModel.put("gameId", this.gameId);
      // With org.json, putting a null value removes the key, so a null channelId leaves channelId
      // out of the output.
      jsonGameModel.put("channelId", this.channelId);
      jsonGameModel.put("serverId", this.serverId);
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.error("GameParaModel", e.toString());
    }
    return jsonGameModel;
  }

  /**
   * Same content as toJsonObject, so the two must be changed together.
   */
  public final String toString()
  {
    JSONObject jsonGameModel = new JSONObject();
    refresh();
    try {
      jsonGameModel.put("cpId", this.cpId);
      jsonGameModel.put("gameId", this.gameId);
      jsonGameModel.put("channelId", this.channelId);
      jsonGameModel.put("serverId", this.serverId);
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.error("GameParaModel", e.toString());
    }
    return jsonGameModel.toString();
  }
}
