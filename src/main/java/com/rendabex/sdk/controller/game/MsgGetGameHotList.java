/*
 * Builds the getGameHotList request and parses its reply into game entries whose destination
 * depends on the type given at construction. With TYPE_APPEND, entries and their GameIconInfo
 * sub-items go into the instance HotGames that getHotGames returns, and each key is handled while
 * holding Utility.lock. With TYPE_REFRESH, entries go into the static HotGames.cache with no lock
 * and no icon sub-items, relying on HotGameListController to have cleared that cache. Any other
 * type handles only games, ac and aic. Every parsed value is also written to the debug log.
 */
package com.rendabex.sdk.controller.game;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.rendabex.GameIconInfo;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.rendabex.HotGames;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public class MsgGetGameHotList extends GameMessage
{
    /**
     * Fixed at construction and compared for every parsed key, so one message never mixes the two
     * destinations.
     */
    private int type;

    /**
     * Both constants are public, static and not final, so reassigning either one changes which
     * branch later parses take and when the controller clears the cache.
     */
    public static int TYPE_APPEND = 1;

    public static int TYPE_REFRESH = 2;

    public MsgGetGameHotList(MessageHandler controller, String ismore, String ps,
                             String pn, int type, String from)
    {
        super(controller);
        this.type = type;

        beginMessage("getGameHotList");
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

    private boolean inGameItem;
    private HotGames hotGames;

    @Override
    protected final void setField(String key, String value)
    {
        if (key.equals("msginfo"))
        {
            // Stores msginfo in the msgInfo field inherited from GameMessage.
            msgInfo = value;
        }
    }

    public final HotGames getHotGames()
    {
        return hotGames;
    }

    @Override
    protected final void onField(String key, String value)
    {
        if (key.equals("games"))
        {
            // Created on every games key whatever the type, so getHotGames returns an object even
            // after a refresh parse, but its games list receives entries only in append mode.
            hotGames = new HotGames();
        }

        if (key.equals("ac"))
        {
            int ac = Integer.parseInt(value);
            // The ac count is parsed and discarded before the static HotGames.preload() call; a
            // non-numeric value throws NumberFormatException first.
            HotGames.preload();
        }

        if (key.equals("aic"))
        {
            int aic = Integer.parseInt(value);
            // aic becomes the page through setPage, which needs hotGames to exist, so an aic key
            // before games throws NullPointerException.
            hotGames.setPage(aic);
        }

        if (type == TYPE_APPEND)
        {
            // The lock is held for only one key at a time, so other holders of Utility.lock can
            // run between keys and may see a partly filled entry.
            synchronized (Utility.lock)
            {
                if (key.equals("game"))
                {
                    HotGameInfo item = new HotGameInfo();
                    hotGames.games.add(item);
                    // Marks the newest opener as a game rather than a u element; img is stored
                    // only while this flag is false.
                    inGameItem = true;
                }
                if (key.equals("gameid"))
                {
                    // The null check covers only a null list; a game-level key before any game key
                    // calls get(-1) and throws.
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setGameId(value);
                }
                // Keys go to differently named setters: guniqcode to setGameName, gname to
                // setIconUrl, pkgname to setDownloadUrl, gpic to setDate with the pic base
                // prepended, modifytime to setNote and pkgsize to setDescription.
                if (key.equals("guniqcode"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setGameName(value);
                }
                if (key.equals("gname"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setIconUrl(value);
                }
                if (key.equals("pkgname"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setDownloadUrl(value);
                }
                if (key.equals("gpic"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setDate(Utility.getGamePicUrl() + value);
                }
                if (key.equals("modifytime"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setNote(value);
                }

                if (key.equals("pkgsize"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setDescription(value);
                }

                if (key.equals("img"))
                {
                    if (inGameItem)
                    {
                        ArrayList<HotGameInfo> gameList = hotGames.games;
                    } else
                    {
                        // For game, then u, then img "a.png", the newest icon entry's iconUrl
                        // becomes Utility.getPicUrlPrefix() + "a.png". If no u has come yet,
                        // inGameItem is still true and nothing is stored.
                        if (hotGames.games.get(hotGames.games.size() - 1)
                            .getItems() != null)
                            hotGames.games.get(hotGames.games.size() - 1)
                            .getItems()
                            .get(hotGames.games.get(hotGames.games.size() - 1)
                            .getItems().size() - 1).iconUrl = Utility
                                .getPicUrlPrefix() + value;
                    }
                }

                if (key.equals("gtype"))
                {
                    // the game type is not stored
                    if (hotGames.games != null)
                    {
                        hotGames.games.get(hotGames.games.size() - 1);
                        // Each gtype key runs the static HotGameInfo.release() call.
                        HotGameInfo.release();
                    }
                }

                if (key.equals("ginfo"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1)
                                .setPackageName(value);
                }
                // The same downurl value is stored twice: prefixed with the download base as the
                // version, and through Tool.getFileName as the size.
                if (key.equals("downurl"))
                {
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setVersion(Utility.getDownloadUrl() + value);
                    if (hotGames.games != null)
                        hotGames.games.get(hotGames.games.size() - 1).setSize(Tool
                            .getFileName(value));
                }

                if (key.equals("u"))
                {
                    GameIconInfo item = new GameIconInfo();
                    // Requires an earlier game key and a non-null getItems() list on that game.
                    hotGames.games.get(hotGames.games.size() - 1).getItems()
                        .add(item);
                    inGameItem = false;
                }

                if (key.equals("uid"))
                {
                    // uid and n fill the icon entry added by the latest u; for u, then uid "9",
                    // then n "Chess", that entry gets gameId "9" and gameName "Chess".
                    if (hotGames.games.get(hotGames.games.size() - 1)
                        .getItems() != null)
                        hotGames.games.get(hotGames.games.size() - 1).getItems()
                            .get(hotGames.games.get(hotGames.games.size() - 1)
                            .getItems().size() - 1).gameId = value;
                }

                if (key.equals("n"))
                {
                    if (hotGames.games.get(hotGames.games.size() - 1)
                        .getItems() != null)
                        hotGames.games.get(hotGames.games.size() - 1)
                            .getItems()
                            .get(hotGames.games.get(hotGames.games.size() - 1)
                            .getItems().size() - 1).gameName = value;
                }
            }
        } else if (type == TYPE_REFRESH)
        {
            // Appends to the static cache, so entries from several refresh parses pile up unless
            // HotGameListController clears the cache first.
            if (key.equals("game"))
            {
                HotGameInfo item = new HotGameInfo();
                HotGames.cache.add(item);
                inGameItem = true;
            }
            if (key.equals("gameid"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setGameId(value);
            }
            if (key.equals("guniqcode"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setGameName(value);
            }
            if (key.equals("gname"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setIconUrl(value);
            }
            if (key.equals("pkgname"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setDownloadUrl(value);
            }
            if (key.equals("gpic"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setDate(Utility.getGamePicUrl() + value);
            }
            if (key.equals("modifytime"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setNote(value);

            }

            if (key.equals("pkgsize"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setDescription(value);

            }

            if (key.equals("img"))
            {
                if (inGameItem)
                {
                    ArrayList<HotGameInfo> cachedList = HotGames.cache;
                }
            }

            if (key.equals("gtype"))
            {
                // the game type is not stored
                if (HotGames.cache != null)
                {
                    HotGames.cache.get(HotGames.cache.size() - 1);
                    HotGameInfo.release();
                }
            }

            if (key.equals("ginfo"))
            {
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setPackageName(
                        value);
            }
            if (key.equals("downurl"))
            {
                // Uses the same two-field storage as the append branch, but writes to the newest
                // cached entry and runs outside the lock.
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setVersion(Utility.getDownloadUrl() + value);
                if (HotGames.cache != null)
                    HotGames.cache.get(HotGames.cache.size() - 1).setSize(Tool.getFileName(value));
            }

        }

        // Runs for every key whatever the type, so the debug log receives each parsed value once.
        CSLog.debug(MsgGetGameHotList.class, value);
    }

}
