package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ControllerCallback;

/**
 * Receives the outcome of a GameListByCateController request.
 */
public abstract interface GameListByCateCallback extends ControllerCallback
{
    public abstract void onGameListLoaded(GameListByCateMessage msg);

    public abstract void onGameListRefreshed(GameListByCateMessage msg);

    public abstract void onError(String errorDesc);
}
