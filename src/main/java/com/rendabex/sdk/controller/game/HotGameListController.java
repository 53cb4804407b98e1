/*
 * Collects paging values and a load type, builds an MsgGetGameHotList on execute, and sends it.
 * onSuccess hands the parsed message to onHotListLoaded, onFailure hands it to onHotListRefreshed,
 * and onError passes the description to onError2.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.module.rendabex.HotGames;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class HotGameListController extends BaseAction
{
    private HotGameListCallback listener;
    private MsgGetGameHotList message;
    private String pageSize;
    private String pageNum;
    private String isMore;
    /**
     * Defaults to 0, which equals neither TYPE_APPEND (1) nor TYPE_REFRESH (2), so unless setType
     * runs, the message stores no game entries.
     */
    private int type;

    public HotGameListController(HotGameListCallback callback)
    {
        super(callback);
        this.listener = callback;
    }

    @Override
    public final void execute()
    {
        CSLog.debug(HotGameListController.class, "exceute >> ");
        if (type == MsgGetGameHotList.TYPE_REFRESH)
        {
            // The shared cache is emptied before the request so that the refresh reply's entries
            // replace earlier ones instead of adding to them.
            HotGames.cache.clear();
        }
        message = new MsgGetGameHotList(this, isMore, pageSize, pageNum, type,
            from);
        this.requestMessage = message;
        send((HttpRequest) this.message);
    }

    @Override
    protected final void onFailure(GameMessage msg)
    {
        listener.onHotListRefreshed((MsgGetGameHotList) msg);
    }

    @Override
    protected final void onSuccess(GameMessage msg)
    {
        listener.onHotListLoaded((MsgGetGameHotList) msg);
    }

    @Override
    protected final void onError(String desc)
    {
        listener.onError2(desc);
    }

    public final void setType(int type)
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
