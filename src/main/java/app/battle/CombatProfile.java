/*
 * Unpacks a player's combat numbers from packed 32-bit stat words into a stats array. It creates
 * up to five equipment elements from ids and data held in the same words. It then parses a byte
 * block for five more stats, a short array and two byte blobs.
 */
package app.battle;

import com.sdk.data.PlayerRecord;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import zjq.entry.Element2;
import zjq.entry.GroupEntry;
import zjq.entry.ShuffledRecord;
import app.game.scene.AppConfig;

public final class CombatProfile
{
    public short[] shorts;
    public byte[][] blobs;
    public Element2[] slots = new Element2[5];
    public String nameText = "";
    public String descText = "";
    public int iconId = 0;
    public int rank = 0;
    public int[] stats;

    public CombatProfile(PlayerRecord data)
    {
        this(data.getStatWords(), data.getDetailData(), data.getAccount(), data.getDisplayName(), data.getIconId());
    }

    public CombatProfile(int[] configData, byte[] extraData, String nameA, String nameB, int rank)
    {
        this.nameText = nameA;
        this.descText = nameB;
        this.iconId = rank;
        this.rank = AppConfig.session.game.levelOf(rank);
        this.stats = new int[17];
        // Words 2 and 3 each carry two 16-bit stats, high half first; word 0 holds the level in
        // its top 10 bits and stat 5 in its low 22.
        this.stats[0] = configData[2] >> 16 & 65535;
        this.stats[1] = configData[2] & 65535;
        this.stats[2] = configData[3] >> 16 & 65535;
        this.stats[3] = configData[3] & 65535;
        this.stats[4] = configData[1];
        this.stats[6] = configData[0] >> 22;
        this.stats[5] = configData[0] & 4194303;
        int[] statValues = this.stats;
        Hero hero = AppConfig.session.game.player;
        statValues[16] = Hero.expForLevel(this.stats[6]);
        this.stats[8] = configData[18] >> 24 & 255;
        this.stats[7] = configData[4] >> 16;
        this.stats[9] = configData[4] & 65535;
        this.stats[15] = this.stats[9];
        // Byte i of word 5 gives slot i's item, offset by (i+1)*1000 and loaded from words 6+3i to
        // 8+3i, so byte 7 in slot 2 makes item 3007 from words 12 to 14. A zero byte leaves the
        // slot empty.
        for (int i = 0; i < 4; ++i)
        {
            int temp = configData[5] >> i * 8 & 255;
            if (temp != 0)
            {
                this.slots[i] = Element2.create(temp + (i + 1) * 1000);
                ((GroupEntry) this.slots[i]).loadFrom(configData[i * 3 + 6], configData[i * 3 + 7], configData[i * 3 + 8]);
            }
        }
        // Slot 4's id is the low byte of word 18 plus 17000. Its five bytes are word 19 lowest
        // byte first, then byte 1 of word 18, and byte 2 of word 18 is the first argument.
        int extraId = configData[18] & 255;
        if (extraId != 0)
        {
            this.slots[4] = Element2.create(extraId + 17000);
            byte[] extraBytes = new byte[5];
            for (int j = 0; j < 4; ++j)
            {
                extraBytes[j] = (byte) (configData[19] >> j * 8 & 255);
            }
            extraBytes[4] = (byte) (configData[18] >> 8 & 255);
            ((ShuffledRecord) this.slots[4]).reinit((byte) (configData[18] >> 16 & 255), extraBytes);
        }
        this.parse(extraData);
    }

    public final void parse(byte[] data)
    {
        // Null data leaves stats 10 to 14 at 0 and the arrays null; a read error is printed and
        // keeps what was read so far.
        if (data != null)
        {
            ByteArrayInputStream tmp = new ByteArrayInputStream(data, 0, data.length);
			DataInputStream dis = new DataInputStream(tmp);
            try
            {
                for (int i = 0; i < 5; ++i)
                {
                    this.stats[i + 10] = dis.readInt();
                }
                this.shorts = (short[]) AppConfig.session.tileMap.readArray(dis, 0, 2);
                this.blobs = new byte[2][];
                for (int i = 0; i < this.blobs.length; ++i)
                {
                    // Each blob has a one-byte length prefix, and a length of 0 gives null.
                    byte length = dis.readByte();
                    if (length == 0)
                    {
                        this.blobs[i] = null;
                        continue;
                    }
                    this.blobs[i] = new byte[length];
                    dis.read(this.blobs[i]);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
