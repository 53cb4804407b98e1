/*
 * Builds a GameCategoryMessage from the inherited from value, records it as requestMessage and
 * sends it, then maps the BaseAction outcome hooks onto GameCategoryCallback. onFailure passes the
 * parsed message to onCategoriesLoaded, onSuccess calls onFailed without the message, and onError
 * forwards the description to onError4.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class GameCategoryController extends BaseAction
{

    private GameCategoryCallback listener;
    private GameCategoryMessage message;

    public GameCategoryController(GameCategoryCallback callback)
    {
        super(callback);
        this.listener = callback;
    }

    @Override
    public final void execute()
    {
        CSLog.debug(GameCategoryController.class, "exceute >> ");
        // A fresh message is built on every execute, so each call sends a new request and replaces
        // the message held from the previous one.
        this.message = new GameCategoryMessage(this, from);
        this.requestMessage = this.message;
        send((HttpRequest) this.message);
    }

    @Override
    protected final void onFailure(GameMessage msg)
    {
        this.listener.onCategoriesLoaded((GameCategoryMessage)msg);
    }

    @Override
    protected final void onSuccess(GameMessage msg)
    {
        this.listener.onFailed();
    }

    @Override
    protected final void onError(String desc)
    {
        this.listener.onError4(desc);
    }
}
