package com.rendabex.sdk.controller.game;

import com.net.http.HttpRequest;
import com.rendabex.sdk.controller.BaseController;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Loads the game category list and forwards the result to a GameCategoryCallback.
 */
public final class GameCategoryController extends BaseController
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
        CSLog.d(FriendListRequest.class, "exceute >> ");
        // A new message is built on each call, so the uid and from values are read at send time.
        this.message = new GameCategoryMessage(this, from);
        this.request = this.message;
        send((HttpRequest) this.message);
    }

    @Override
    protected final void onRequestFailed(GameMessage msg)
    {
        this.listener.onFailed();
    }

    @Override
    protected final void onRequestSucceeded(GameMessage msg)
    {
        this.listener.onCategoriesLoaded((GameCategoryMessage)msg);
    }

    @Override
    protected final void onRequestError(String desc)
    {
        this.listener.onError4(desc);
    }
}
