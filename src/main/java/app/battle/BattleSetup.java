/*
 * Pairs a team record with the combat profile built from the given player record at construction.
 */
package app.battle;

import com.sdk.data.TeamRecord;
import com.sdk.data.PlayerRecord;

public final class BattleSetup
{
    public TeamRecord info;
    private PlayerRecord source;
    public CombatProfile data;

    public BattleSetup(TeamRecord battleInfo, PlayerRecord playerData)
    {
        this.info = battleInfo;
        this.source = playerData;
        this.data = new CombatProfile(this.source);
    }
}
