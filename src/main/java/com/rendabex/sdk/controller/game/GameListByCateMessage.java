/*
 * Builds the getGameListByCate request and parses its reply into a GameList of HotGameInfo
 * entries, each of which can hold GameIconInfo sub-items. Parsing keeps a cursor on the newest
 * game and, within that game, its newest icon entry. A game key appends a game, a u key appends an
 * icon entry to that game, and each other stored key writes to one of the two. The inGame flag
 * records whether the latest opener was game or u, which decides whether upic is stored.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.rendabex.GameIconInfo;
import com.rendabex.sdk.module.rendabex.GameList;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public final class GameListByCateMessage extends GameMessage
{
    public GameListByCateMessage(MessageHandler controller, String ismore, String type,
                                 String ps, String pn, String from)
    {
        super(controller);

        beginMessage("getGameListByCate");
        addTextTag("type", type);
        addCdataTag("mtype", MsgManager.getModel());
        addTextTag("os", MsgManager.getOsVersion());
        addTextTag("ps", ps);
        addTextTag("pn", pn);
        addTextTag("ismore", ismore);
        addTextTag("uid", Utility.getUid());
        addTextTag("from", from);
        addSingleTag("games");
        addSingleTag("game");
        addSingleTag("u");
        body = endMessage();
        setContentLength();

    }

    /**
     * GameListByCateController overwrites this value on every execute before sending.
     */
    private int index = -1;

    public final void setIndex(int index)
    {
        this.index = index;
    }

    private String msgInfo3;

    @Override
    protected final void setField(String key, String value)
    {
        if (key.equals("msginfo"))
        {
            msgInfo3 = value;
        }
    }

    /**
     * Set to true after a game key and false after a u key, so upic is stored only while an icon
     * entry is the newest thing opened.
     */
    private boolean inGame;
    private GameList games;

    public final GameList getGames()
    {
        return games;
    }

    @Override
    protected final void onField(String key, String value)
    {
        if (key.equals("games"))
        {
            // Game-level keys dereference games, so one that arrives before the games key throws
            // NullPointerException.
            games = new GameList();
        }

        if (key.equals("ac"))
        {
            // The ac and aic counts are parsed and then discarded; a non-numeric value still
            // throws NumberFormatException.
            int ac = Integer.parseInt(value);
        }

        if (key.equals("aic"))
        {
            int aic = Integer.parseInt(value);
        }

        if (key.equals("game"))
        {
            HotGameInfo item = new HotGameInfo();
            games.items.add(item);
            inGame = true;
        }
        if (key.equals("gameid"))
        {
            // The null check covers only a null list; with no game added yet, get(size - 1) asks
            // for index -1 and throws.
            if (games.items != null)
                games.items.get(games.items.size() - 1).setGameId(value);
        }
        // Keys go to differently named setters: guniqcode to setGameName, gname to setIconUrl,
        // pkgname to setDownloadUrl, gpic to setDate, modifytime to setNote and pkgsize to
        // setDescription, so readers of HotGameInfo must look where each setter stores its value.
        if (key.equals("guniqcode"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setGameName(value);
        }
        if (key.equals("gname"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setIconUrl(value);
        }
        if (key.equals("pkgname"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setDownloadUrl(value);
        }
        if (key.equals("gpic"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setDate(Utility.getGamePicUrl() + value);
        }
        if (key.equals("modifytime"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setNote(value);
        }

        if (key.equals("pkgsize"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setDescription(value);
        }

        if (key.equals("upic"))
        {
            if (inGame)
            {
                ArrayList<HotGameInfo> gameItems = games.items;
            } else
            {
                // Writes to the newest icon entry of the newest game, joining
                // Utility.getPicUrlPrefix() with the value; if that game has no icon entries yet,
                // get(-1) throws.
                if (games.items.get(games.items.size() - 1)
                    .getItems() != null)
                    games.items.get(games.items.size() - 1)
                    .getItems()
                    .get(games.items.get(games.items.size() - 1)
                    .getItems().size() - 1).iconUrl = Utility
                        .getPicUrlPrefix() + value;
            }
        }

        if (key.equals("gtype"))
        {
            // the game type is not stored
            if (games.items != null)
            {
                games.items.get(games.items.size() - 1);
                // Each gtype key runs the static HotGameInfo.release() call while the list exists,
                // whatever its value.
                HotGameInfo.release();
            }
        }

        if (key.equals("ginfo"))
        {
            if (games.items != null)
                games.items.get(games.items.size() - 1).setPackageName(value);
        }
        // The download path is stored prefixed as the version and, via Tool.getFileName, as the size.
        if (key.equals("downurl"))
        {
            // Both writes target the newest game even after a u key, because downurl is never
            // routed to icon entries.
            if (games.items != null)
                games.items.get(games.items.size() - 1).setVersion(Utility.getDownloadUrl() + value);
            if (games.items != null)
                games.items.get(games.items.size() - 1).setSize(Tool
                    .getFileName(value));
        }

        if (key.equals("u"))
        {
            GameIconInfo item = new GameIconInfo();
            // Requires an earlier game key and a non-null getItems() list, since the list is
            // dereferenced here without the null check used for uid and n.
            games.items.get(games.items.size() - 1)
                .getItems().add(item);
            inGame = false;
        }

        if (key.equals("uid"))
        {
            // For u, then uid "12", then n "Foo", the newest icon entry gets gameId "12" and
            // gameName "Foo".
            if (games.items.get(games.items.size() - 1)
                .getItems() != null)
                games.items.get(games.items.size() - 1).getItems()
                    .get(games.items.get(games.items.size() - 1)
                    .getItems().size() - 1).gameId = value;
        }

        if (key.equals("n"))
        {
            if (games.items.get(games.items.size() - 1)
                .getItems() != null)
                games.items.get(games.items.size() - 1)
                    .getItems()
                    .get(games.items.get(games.items.size() - 1)
                    .getItems().size() - 1).gameName = value;
        }
    }

    public final String getMsgInfo()
    {
        return msgInfo3;
    }

    public final int getIndex()
    {
        return index;
    }
}
