/*
 * Pairs an enemy record with the combat profile built from the given player record at
 * construction.
 */
package app.battle;

import com.sdk.data.EnemyRecord;
import com.sdk.data.PlayerRecord;

public final class OpponentSetup
{
    public EnemyRecord info;
    private PlayerRecord source;
    public CombatProfile data;

    public OpponentSetup(EnemyRecord opponentInfo, PlayerRecord playerData)
    {
        this.info = opponentInfo;
        this.source = playerData;
        this.data = new CombatProfile(this.source);
    }
}
