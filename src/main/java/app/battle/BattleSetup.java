package app.battle;

import com.platform.model.BattleInfo;
import com.platform.model.PlayerData;

/**
 * Pairs battle info with a combat profile built from the player's data.
 */
public final class BattleSetup
{
    public BattleInfo info;
    private PlayerData source;
    public CombatProfile data;

    public BattleSetup(BattleInfo battleInfo, PlayerData playerData)
    {
        this.info = battleInfo;
        this.source = playerData;
        this.data = new CombatProfile(this.source);
    }
}
