package cn.uc.gamesdk.model;

import android.content.Context;

import cn.uc.gamesdk.channel.ChannelAdapter;
import cn.uc.gamesdk.util.PreferenceHelper;

/**
 * Process-wide singleton holding the running game's session state: ids, server choice, channel,
 * login name, session tag, display names, lifecycle state and sid. getInstance creates it lazily
 * under the class lock, but the accessors are not synchronized, so concurrent writers can
 * interleave. resolveGameId and resolveCpId prefer the in-memory id and fall back to the global
 * game parameters in preferences when it is 0.
 */
public final class GameConfig {
    private static GameConfig instance = null;

    private boolean initialized = false;

    private int cpId;

    private int gameId;

    private int serverId;

    private int defaultServerId;

    private String channelId;

    /**
     * Created with the instance and never reassigned, so every getSid caller shares one object and
     * updates go through it.
     */
    private SidModel sidModel = new SidModel();

    private boolean loggedIn;

    private String sessionTag;

    private String loginName;

    private String referrer;

    private ChannelAdapter adapter;

    private String gameName;

    private int lifecycleState;

    private String shortName;

    private long ucid;
    private String bindPassword;

    private GameConfig() {
    }

    /**
     * Synchronized so two threads arriving first at the same time cannot create two instances.
     */
    public static synchronized GameConfig getInstance() {
        if (instance == null)
            instance = new GameConfig();
        return instance;
    }

    public final int resolveGameId(Context context) {
        // An id of 0 means unset. For example, with gameId 0 the value comes from the "gameid"
        // preference on every call.
        return this.gameId != 0 ? this.gameId : PreferenceHelper.getGlobalGameParas(context, "gameid");
    }

    public final int resolveCpId(Context context) {
        return this.cpId != 0 ? this.cpId : PreferenceHelper.getGlobalGameParas(context, "cpid");
    }

    public final long getUcid() {
        return this.ucid;
    }

    public final void setLifecycleState(int state) {
        this.lifecycleState = state;
    }

    public final void setUcid(long t) {
        this.ucid = t;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final void setShortName(String name) {
        // Names longer than 7 characters keep their first 7 plus "...". For example, "Dragon
        // Quest" becomes "Dragon ...". A null name throws NullPointerException.
        if (name.length() > 7)
            this.shortName = name.substring(0, 7) + "...";
        else
            this.shortName = name;
    }

    public final void setSessionTag(String session) {
        this.sessionTag = session;
    }

    public final void setGameName(String name) {
        this.gameName = name;
    }

    public final SidModel getSid() {
        return this.sidModel;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setLoginName(String name) {
        this.loginName = name;
    }

    public final int getDefaultServerId() {
        return this.defaultServerId;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final boolean isLogged() {
        return this.loggedIn;
    }

    public final String getReferrer() {
        return this.referrer;
    }

    public final ChannelAdapter getAdapter() {
        return this.adapter;
    }

    public final int getLifecycleState() {
        return this.lifecycleState;
    }

    public final String getLoginName() {
        return this.loginName;
    }
    public final void setBindPassword(String password) {
        this.bindPassword = password;
    }
}
