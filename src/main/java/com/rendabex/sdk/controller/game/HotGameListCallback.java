/*
 * Receives the outcome of a getGameHotList request: a parsed message through either of two hooks,
 * or an error description.
 */
package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ActionCallback;

public abstract interface HotGameListCallback extends ActionCallback
{
    public abstract void onHotListLoaded(MsgGetGameHotList msg);

    public abstract void onHotListRefreshed(MsgGetGameHotList msg);

    public abstract void onError2(String errorDesc);
}
