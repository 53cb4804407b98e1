/*
 * Receives the outcome of a getGameListByCate request: a parsed message through either of two
 * hooks, or an error description.
 */
package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ActionCallback;

public abstract interface GameListByCateCallback extends ActionCallback
{
    public abstract void onGameListLoaded(GameListByCateMessage msg);

    public abstract void onGameListRefreshed(GameListByCateMessage msg);

    public abstract void onError(String errorDesc);
}
