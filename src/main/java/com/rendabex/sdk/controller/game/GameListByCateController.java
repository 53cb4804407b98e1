/*
 * Collects paging values, a category type and an index, builds a GameListByCateMessage from them
 * on execute, and sends it. onSuccess hands the parsed message to onGameListLoaded, onFailure
 * hands it to onGameListRefreshed, and onError passes the description to onError.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class GameListByCateController extends BaseAction
{
    private GameListByCateCallback listener;
    private GameListByCateMessage message;
    /**
     * These strings stay null until their setters run, and execute passes them unchanged as the
     * ps, pn, ismore and type tags.
     */
    private String pageSize;
    private String pageNum;
    private String isMore;
    private String type;
    private int index;

    public GameListByCateController(GameListByCateCallback callback)
    {
        super(callback);
        this.listener = callback;
    }

    @Override
    public final void execute()
    {
        CSLog.debug(GameListByCateController.class, "exceute >> ");
        this.message = new GameListByCateMessage(this, isMore, type, pageSize,
            pageNum, from);
        // Copies the controller's index onto the message so callers can read it back through
        // getIndex. Because this field defaults to 0, the message's own default of -1 does not
        // survive execute.
        this.message.setIndex(index);
        this.requestMessage = message;
        send((HttpRequest) this.message);
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    @Override
    protected final void onFailure(GameMessage msg)
    {
        listener.onGameListRefreshed((GameListByCateMessage) msg);
    }

    @Override
    protected final void onSuccess(GameMessage msg)
    {
        listener.onGameListLoaded((GameListByCateMessage) msg);
    }

    @Override
    protected final void onError(String desc)
    {
        listener.onError(desc);
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public final void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public final void setIsMore(String isMore)
    {
        this.isMore = isMore;
    }
}
