/*
 * Builds the getGameCateList request body and parses its reply into the static GameTypes.groups
 * list. The constructor writes the model, OS version, uid and from tags, finishes the body, and
 * then sets the content length. While parsing, each gtype key appends a new CategoryInfo, and the
 * typeid, typename, gamecount and typeicon keys that follow fill that newest entry, so those keys
 * must come after a gtype.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.rendabex.CategoryInfo;
import com.rendabex.sdk.module.rendabex.GameTypes;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Utility;

public final class GameCategoryMessage extends GameMessage
{

    public GameCategoryMessage(MessageHandler controller, String from)
    {
        super(controller);

        beginMessage("getGameCateList");
        addCdataTag("mtype", MsgManager.getModel());
        addTextTag("os", MsgManager.getOsVersion());
        addTextTag("uid", Utility.getUid());
        addTextTag("from", from);

        addSingleTag("gametypes");
        addSingleTag("gtype");
        body = endMessage();
        // Runs after body is assigned, so the length is taken from the finished body.
        setContentLength();

    }

    private String msgInfo2;

    @Override
    protected final void setField(String key, String value)
    {
        if (key.equals("msginfo"))
        {
            msgInfo2 = value;
        }
    }

    private GameTypes gameTypes;

    @Override
    protected final void onField(String key, String value)
    {
        if (key.equals("gametypes"))
        {
            gameTypes = new GameTypes();
        }

        if (key.equals("ac"))
        {
            // A non-numeric ac value throws NumberFormatException here; the parsed number is not
            // kept, and only the static GameTypes.initialize() call follows.
            int ac = Integer.parseInt(value);
            GameTypes.initialize();
        }

        if (key.equals("aic"))
        {
            int aic = Integer.parseInt(value);
            GameTypes.reload();
        }

        if (key.equals("gtype"))
        {
            CategoryInfo item = new CategoryInfo();
            // Appends to the shared static list, not to the gameTypes instance field; if the list
            // is still empty when a later key arrives, get(size - 1) asks for index -1 and throws.
            GameTypes.groups.add(item);
        }

        if (key.equals("typeid"))
        {
            // For gtype, then typeid "7", then typename "Arcade", the entry added by that gtype
            // ends up with categoryId "7" and name "Arcade".
            if (GameTypes.groups != null)
                GameTypes.groups.get(GameTypes.groups.size() - 1).categoryId = value;
        }

        if (key.equals("typename"))
        {
            if (GameTypes.groups != null)
                GameTypes.groups.get(GameTypes.groups.size() - 1).name = value;
        }

        if (key.equals("gamecount"))
        {
            if (GameTypes.groups != null)
                GameTypes.groups.get(GameTypes.groups.size() - 1).count = value;
        }

        if (key.equals("typeicon"))
        {
            if (GameTypes.groups != null)
                GameTypes.groups.get(GameTypes.groups.size() - 1).imageUrl = value;
        }
    }

    public final String getMsgInfo()
    {
        return msgInfo2;
    }
}
