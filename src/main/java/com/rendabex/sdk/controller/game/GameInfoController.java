/*
 * Holds the game id, unique code and package name set through its setters, turns them into a
 * GameInfoMessage on execute, and sends it. onSuccess hands the parsed message to
 * onGameInfoLoaded, onFailure hands it to onGameInfoRefreshed, and onError passes the description
 * to onError3.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class GameInfoController extends BaseAction
{
    private GameInfoCallback listener;
    private GameInfoMessage message;
    /**
     * The three identifiers default to empty strings, so an unset one reaches the message as ""
     * rather than null.
     */
    private String gameId = "";
    private String guniqCode = "";
    private String pkgName = "";

    public GameInfoController(GameInfoCallback callback)
    {
        super(callback);
        this.listener = callback;
    }

    @Override
    public final void execute()
    {
        CSLog.debug(GameInfoController.class, "exceute >> ");
        // The setter values are read only here, so the setters must be called before execute for
        // their values to reach the request.
        message = new GameInfoMessage(this, gameId, guniqCode, from, pkgName);
        this.requestMessage = message;
        send((HttpRequest) message);
    }

    @Override
    protected final void onFailure(GameMessage msg)
    {
        listener.onGameInfoRefreshed((GameInfoMessage) msg);
    }

    @Override
    protected final void onSuccess(GameMessage msg)
    {
        listener.onGameInfoLoaded((GameInfoMessage) msg);
    }

    @Override
    protected final void onError(String desc)
    {
        listener.onError3(desc);
    }

    public final void setPkgName(String pkgName)
    {
        this.pkgName = pkgName;
    }

    public final void setGameId(String gameId)
    {
        this.gameId = gameId;
    }

    public final void setGuniqCode(String guniqCode)
    {
        this.guniqCode = guniqCode;
    }

}
