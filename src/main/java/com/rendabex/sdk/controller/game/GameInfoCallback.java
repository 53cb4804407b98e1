/*
 * Receives the outcome of a getGameInfo request: a parsed message through either of two hooks, or
 * an error description.
 */
package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ActionCallback;

public abstract interface GameInfoCallback extends ActionCallback
{
    public abstract void onGameInfoLoaded(GameInfoMessage msg);

    public abstract void onGameInfoRefreshed(GameInfoMessage msg);

    public abstract void onError3(String errorDesc);
}
