package app.battle;

import com.platform.model.OpponentInfo;
import com.platform.model.PlayerData;

/**
 * Pairs opponent info with a combat profile built from the player's data.
 */
public final class OpponentSetup
{
    public OpponentInfo info;
    private PlayerData source;
    public CombatProfile data;

    public OpponentSetup(OpponentInfo opponentInfo, PlayerData playerData)
    {
        this.info = opponentInfo;
        this.source = playerData;
        this.data = new CombatProfile(this.source);
    }
}
