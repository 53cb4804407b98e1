/*
 * Builds the getGameInfo request from the game id, unique code, package name, uid and from values,
 * and parses the reply into the single GameInfo that getGame returns. A game key creates the
 * GameInfo, and the stored keys after it write into that object. A later game key starts a new
 * object, so only the last one is returned.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.rendabex.GameInfo;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class GameInfoMessage extends GameMessage
{
    public GameInfoMessage(MessageHandler controller, String gameId, String guniqCode, String from, String pkgname)
    {
        super(controller);

        beginMessage("getGameInfo");

        addTextTag("gameid", gameId);
        addTextTag("guniqcode", guniqCode);
        addTextTag("pkg",pkgname);

        addTextTag("uid", Utility.getUid());
        addTextTag("from", from);
        addSingleTag("game");
        body = endMessage();
        setContentLength();

    }

    /**
     * Stays null until a game key is parsed, so getGame returns null if the reply has no game key,
     * and a stored key that arrives before it throws NullPointerException.
     */
    private GameInfo gameInfo;

    public final GameInfo getGame()
    {
        return gameInfo;
    }

    @Override
    protected final void onField(String key, String value)
    {
        if (key.equals("game"))
        {
            gameInfo = new GameInfo();
        }else if (key.equals("gameid"))
        {
            gameInfo.gameId = value;
        }else if (key.equals("guniqcode"))
        {
            gameInfo.uniqCode = value;
        }else if (key.equals("gname"))
        {
            gameInfo.name = value;
        }else if (key.equals("gtype")){
            // not stored
        }else if (key.equals("sysinfo")){
            // not stored
        }else if (key.equals("size")){
            // not stored
        }else if (key.equals("pkgsize")){
            gameInfo.packageSize = value;
        }else if (key.equals("pkgname")){
            gameInfo.packageName = value;
        }else if (key.equals("lang")){
            // not stored
        }else if (key.equals("dcount")){
            // not stored
        }else if (key.equals("pulishtime")){
            // not stored
        }else if (key.equals("gamevsn")){
            gameInfo.version = value;
        }else if (key.equals("gamedesc")){
            gameInfo.description = value;
        }else if (key.equals("star")){
            gameInfo.grade = value;
        }else if (key.equals("gpic")){
            // The stored value is the base from Utility.getGamePicUrl() followed by the raw gpic
            // text; downurl below is joined the same way with Utility.getDownloadUrl().
            gameInfo.picUrl = Utility.getGamePicUrl() + value;
        }else if (key.equals("downurl")){
            gameInfo.downloadUrl = Utility.getDownloadUrl() + value;
        }else if (key.equals("modifytime")){
            gameInfo.modifyTime = value;
        }
    }
}
