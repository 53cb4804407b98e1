/*
 * Parses an item record's content. The part before '~', split on '|', gives title, width, height,
 * numeric values, extra text and level, and the part after gives the options.
 */
package app.battle;

import app.game.scene.AppConfig;

public final class ItemInfo
{
    public com.sdk.data.ItemRecord source;
    public String title;
    public int[] values;
    public int width;
    public int height;
    public String extra;
    public String[] options;
    public int level = 0;

    public ItemInfo(com.sdk.data.ItemRecord e)
    {
        this.source = e;
        String[] sections = AppConfig.session.tileMap.splitChar(this.source.getContent(), '~');
        String[] fields = AppConfig.session.tileMap.splitChar(sections[0], '|');
        this.options = AppConfig.session.tileMap.splitChar(sections[1], '|');
        this.title = fields[0];
        this.width = Integer.parseInt(fields[1]);
        this.height = Integer.parseInt(fields[2]);
        this.extra = fields[fields.length - 2];
        this.level = Integer.parseInt(fields[fields.length - 1]);
        // Values are the fields between height and the last two, so 'A|2|3|10|20|x|5' gives values
        // 10 and 20, extra 'x' and level 5.
        this.values = new int[fields.length - 5];
        int index = 3;
        int slot = 0;
        while (index < fields.length - 2)
        {
            this.values[slot] = Integer.parseInt(fields[index]);
            ++index;
            ++slot;
        }
    }
}
