package com.rendabex.sdk.controller.game;

import com.net.http.HttpRequest;
import com.rendabex.sdk.controller.BaseController;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Fetches the details of one game by id, unique code or package name.
 */
public final class GameInfoController extends BaseController
{
    private GameInfoCallback listener;
    private GameInfoMessage message;
    /**
     * Identifiers default to empty strings, so unset ones are still sent as empty tags.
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
        CSLog.d(FriendListRequest.class, "exceute >> ");
        message = new GameInfoMessage(this, gameId, guniqCode, from, pkgName);
        this.request = message;
        send((HttpRequest) message);
    }

    /**
     * Failure goes to onGameInfoLoaded and success to onGameInfoRefreshed.
     */
    @Override
    protected final void onRequestFailed(GameMessage msg)
    {
        listener.onGameInfoLoaded((GameInfoMessage) msg);
    }

    @Override
    protected final void onRequestSucceeded(GameMessage msg)
    {
        listener.onGameInfoRefreshed((GameInfoMessage) msg);
    }

    @Override
    protected final void onRequestError(String desc)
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
