/*
 * Models the player hero: its stats, level, experience, upgrade levels and inventory, plus the
 * combat rolls that use them. Stats with ids 31 and up sit in an array at index id − 31, each
 * stored through CalcHelper.encodeInt next to a check copy holding the encoded complement; the
 * code writes both together, and accessStat and isConsistent compare them. accessStat handles
 * reads and writes for those ids: reads add per-level table columns and skill effects in
 * getStatWithBonus, while writes clamp to caps, spread attribute changes to derived stats and run
 * the level-up loop on stat 46. Two groups of upgrade entries (presets and levels), built from
 * dataSets[18] in the constructor, back useItem, getSlotValue and the milestone checks. writeState
 * must write fields in the exact order restoreState and readState read them.
 */
package app.battle;

import com.seltenor.sevn.game.GameActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import zjq.entry.Element2;
import zjq.entry.GroupEntry;
import app.game.scene.AppConfig;
import app.game.scene.GameState;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ui.ChatLog;
import zjq.scene.screen.MessageBox;
import app.net.RequestDispatcher;
import app.util.CalcHelper;
import app.util.Stopwatches;
import com.sdk.api.Logger;

public final class Hero extends Unit
{
  /**
   * Level cap: level writes (stat 46) are clamped to it, and exp is held below the next threshold
   * once the cap is reached.
   */
  public static int         maxLevel    = 70;
  public static final byte[] lockCodes   = { 33, 34, 35, 36, 56, 57 };
  public static int         capacity2   = 99;
  /** First value of the server's config line (GameState.applyServerConfig). */
  public static int         configBonus = 0;
  /**
   * Current level, stored encoded; levelCheck holds the encoded complement so isConsistent can
   * verify it. exp/expCheck and hp/hpCheck follow the same pairing.
   */
  private int               level;
  private int               exp;
  private int               hp;
  private int               levelCheck;
  private int               expCheck;
  private int               hpCheck;
  public int                gold        = 0;
  byte[]                    slotTypes   = { 3, 0, 2, 1 };
  /**
   * Row index into dataSets[11] for per-level attribute growth; initFromTemplate sets it to the
   * template row.
   */
  public byte               mode        = 0;
  /**
   * For each stat, the encoded bitwise complement of the matching stats entry: ~v for value v, so
   * -1 for a value of 0.
   */
  public int[]              statChecks;
  /**
   * Four per-attribute amounts for stats 33–36, which isConsistent adds to its recount.
   */
  public short[]            baseDamage  = new short[4];
  /**
   * isConsistent reads the first four entries alongside baseDamage; the array is replaced by
   * whatever a load reads.
   */
  public short[]            bonusDamage = new short[6];
  public ItemSlots          inventory;

  /**
   * Builds a level-1 hero with zeroed stats, two upgrade groups from dataSets[18] and empty skill
   * slots. Rows whose column 2 is above 0 go to group 0 and the rest go to group 1; each group's
   * presets hold column 0 of its rows in table order, and its levels start at 0.
   */
  public Hero(final GameState world)
  {
    super(world);
    this.inventory = new ItemSlots(world);
    this.stats = new int[30];
    this.statChecks = new int[this.stats.length];
    for (int i = 0; i < this.stats.length; ++i)
    {
      // ~0 is -1, so -1 is the check copy for a zero stat.
      this.stats[i] = CalcHelper.encodeInt(0);
      this.statChecks[i] = CalcHelper.encodeInt(-1);
    }
    // The first pass only counts rows per group so the arrays below can be sized exactly; the
    // second pass fills them.
    Vector[] buckets = { new Vector(), new Vector() };
    for (int i = 0; i < this.world.game.tileMap.rowCount(this.world.game.tileMap.dataSets[18]); ++i)
    {
      if (this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], i, 2, null, false) > 0)
        buckets[0].addElement(new Integer(i));
      else
        buckets[1].addElement(new Integer(i));
    }
    // presets is only allocated while null; an existing array is filled again and must have the
    // same group sizes.
    if (this.presets == null)
    {
      this.presets = new short[2][];
      this.presets[0] = new short[buckets[0].size()];
      this.presets[1] = new short[buckets[1].size()];
    }
    this.levels = new byte[2][];
    this.levels[0] = new byte[buckets[0].size()];
    this.levels[1] = new byte[buckets[1].size()];
    int firstCount = 0;
    int secondCount = 0;
    for (int i = 0; i < this.world.game.tileMap.rowCount(this.world.game.tileMap.dataSets[18]); ++i)
    {
      if (this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], i, 2, null, false) > 0)
      {
        this.presets[0][firstCount] = (short) this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], i, 0, null, false);
        this.levels[0][firstCount] = 0;
        firstCount++;
      }
      else
      {
        this.presets[1][secondCount] = (short) this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], i, 0, null, false);
        this.levels[1][secondCount] = 0;
        secondCount++;
      }
    }
    // Five skill slots, with -1 marking an empty one.
    this.skillIds = new short[5];
    for (int i = 0; i < this.skillIds.length; ++i)
      this.skillIds[i] = -1;
    // initSlots sizes skillSlots from presets[0], so it has to run after presets is filled.
    this.initSlots();
    this.setLevel(1);
    // setLevel(1) reads no table, but addExpAndLevelUp(0) checks row 0, so a row-0 threshold of 0
    // or less moves the hero past level 1 at once.
    this.addExpAndLevelUp(0);
    this.playAnimation(0);
    this.mirrored = true;
  }

  /**
   * Exp threshold for targetLevel, read from column 0 of dataSets[10] at row targetLevel − 1;
   * level 1 reads row 0, so targetLevel must be at least 1.
   */
  public static int expForLevel(final int targetLevel)
  {
    return AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[10], targetLevel - 1, 0, null, false);
  }

  /**
   * Value that an upgraded entry adds to attribute statId. The entry's level comes from
   * getSlotValue(statId + 5980), and the value from dataSets[18] row statId − 21, column level +
   * 14, taking the text before any '^'. Example: statId 33 looks up id 6013 and row 12, and at
   * level 2 reads column 16. Level 0 or a non-numeric cell gives 0.
   */
  private int readSavedValue(final int statId)
  {
    int value = 0;
    try
    {
      final int slotId = statId + 6013 - 33;
      if (this.getSlotValue(slotId) > 0)
      {
        final String[] cell =
          { "" };
        AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], statId - 33 + 12, this.getSlotValue(statId + 6013 - 33) + 15 - 1, cell, false);
        cell[0] = (AppConfig.session.tileMap.splitChar(cell[0], '^'))[0];
        value = Integer.parseInt(cell[0]);
      }
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Collects the levels at positions sharing index / 3 from both groups (at most three each, six
   * in all), pads the rest with zeros, sorts ascending and returns values[3], the third highest.
   * Example: {2, 5, 1} and {4, 0, 3} sort to 0 1 2 3 4 5, giving 3.
   */
  private int thirdHighestInGroup(final int index)
  {
    int count = 0;
    final int[] values = new int[6];
    for (int group = 0; group < this.levels.length; ++group)
      for (int i = 0; i < this.levels[group].length; ++i)
        if (index / 3 == i / 3)
        {
          values[count] = this.levels[group][i];
          ++count;
        }
    Arrays.sort(values);
    for (int i = 0; i < values.length; ++i)
      System.out.println(new StringBuilder(String.valueOf(i)).append(" = ").append(values[i]).toString());
    return values[values.length - 3];
  }

  /**
   * Sum of the entries with byte 6 across all equipped items, plus the saved upgrade value for id
   * 6018 from row 17, the same lookup readSavedValue(38) performs. Stat 53's base uses this total.
   */
  private int equipmentBonus()
  {
    int bonus = 0;
    for (int i = 0; i < this.inventory.equipped.length; ++i)
    {
      if (this.inventory.equipped[i] != null)
      {
        for (int j = 0; j < this.inventory.equipped[i].getLength(); ++j)
          if (this.inventory.equipped[i].getByte(j) == 6)
            bonus += this.inventory.equipped[i].getValue(j);
      }
    }
    int saved;
    try
    {
      if (this.getSlotValue(6018) > 0)
      {
        final String[] cell =
          { "" };
        AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], 17, this.getSlotValue(6018) + 15 - 1, cell, false);
        cell[0] = (AppConfig.session.tileMap.splitChar(cell[0], '^'))[0];
        saved = Integer.parseInt(cell[0]);
      }
      else
        saved = 0;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
      saved = 0;
    }
    return saved + bonus;
  }

  /**
   * Decoded value of the hp pair that playAnimation stores.
   */
  public final int specialFlag()
  {
    return CalcHelper.decodeInt(this.hp);
  }

  /**
   * Returns stats 31 and up with their table and skill additions; ids below 31 go to Unit. Most
   * ids add columns of dataSets[50] at row level − 1, so level must be at least 1. Nothing is
   * written back except stat 53's base and the stat 31 cap.
   */
  @Override
  public final int getStatWithBonus(final byte statId)
  {
    if (statId < 31)
      return super.accessStat(statId, 0, false, false);
    // Base is the decoded stored value, at index statId − 31.
    int value = CalcHelper.decodeInt(this.stats[statId - 31]);
    switch (statId)
    {
    case 32:
    {
      // Stat 32 adds skill row 4's amount (index 2) when its flag (index 0) is 1, then table
      // columns 10 and 11 and a percent from stat 49. It then subtracts skill row 2's amount and
      // floors the result at 1.
      value += this.skillSlots[4][0] != 1 ? 0 : this.skillSlots[4][2];
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 10, null, false);
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 11, null, false);
      final int percent = this.getStat((byte) 49);
      if (percent > 0)
      {
        // Percents are in hundredths of a percent: stat 49 = 250 on a value of 400 adds 10. Any
        // positive percent adds at least 1, so 50 on 100 still adds 1 even though integer division
        // gives 0.
        final int extra = percent * value / 10000;
        value += extra == 0 ? 1 : extra;
      }
      value += this.skillSlots[2][0] != 1 ? 0 : -this.skillSlots[2][2];
      if (value <= 0)
        value = 1;
      break;
    }
    case 33:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 11, null, false);
      break;
    case 34:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 12, null, false);
      break;
    case 35:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 13, null, false);
      break;
    case 36:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 14, null, false);
      value += this.skillSlots[1][0] != 1 ? 0 : -this.skillSlots[1][2];
      break;
    // Stats 37–39 each add a multiple of an attribute column as well as their own column: 37 adds
    // 5 × column 14 + column 15, 38 adds 10 × column 12 + column 16, and 39 adds 10 × column 14 +
    // column 17 minus skill row 6's amount.
    case 37:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 14, null, false) * 5;
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 15, null, false);
      break;
    case 38:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 12, null, false) * 10;
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 16, null, false);
      break;
    case 39:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 14, null, false) * 10;
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 17, null, false);
      value += this.skillSlots[6][0] != 1 ? 0 : -this.skillSlots[6][2];
      break;
    case 40:
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 18, null, false);
      break;
    case 53:
    {
      if (statId == 53)
      {
        // Stat 53's stored base is rebuilt on every read as 8 × stat 35 + 100 + equipmentBonus and
        // written back with its check. Example: stat 35 = 10 and a bonus of 20 give 200, before
        // column 9, 8 × column 13 and the stat 50 percent are added.
        value = CalcHelper.decodeInt(this.stats[4]) * 8 + 100 + this.equipmentBonus();
        this.stats[statId - 31] = CalcHelper.encodeInt(value);
        this.statChecks[statId - 31] = CalcHelper.encodeInt(~value);
      }
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 9, null, false);
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 13, null, false) * 8;
      final int percent = this.getStat((byte) 50);
      if (percent > 0)
      {
        final int extra = percent * value / 10000;
        value += extra == 0 ? 1 : extra;
      }
      // Stat 31 is pulled down to the new stat 53 value whenever it is higher, so a lowered cap
      // takes effect on the next read of 53.
      if (CalcHelper.decodeInt(this.stats[0]) > value)
      {
        this.stats[0] = CalcHelper.encodeInt(value);
        this.statChecks[0] = CalcHelper.encodeInt(~value);
      }
      break;
    }
    case 56:
    case 57:
      // Stats 56 and 57 add column 3 of the dataSets[41] row selected by the session's currency.
      value += AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[41], AppConfig.session.currency, 3, null, false);
    }
    return value;
  }

  /**
   * Reads and writes stats 31 and up, always returning 0 for a write. A write stores the new value
   * with its check copy, then applies per-stat clamps, status bar refreshes and follow-on changes.
   * A read repairs a negative stored value before delegating to getStatWithBonus.
   */
  @Override
  protected final int accessStat(final byte statId, final int amount, final boolean write, final boolean absolute)
  {
    if (statId < 31)
      return super.accessStat(statId, amount, write, absolute);
    if (write)
    {
      if (statId == 41)
      {
        // A write while stat 41 is at or past its cap (stat 56), or stat 42 at or past stat 57,
        // restarts stopwatch 0 or 1, so regeneration counts from the moment it drops below.
        if (CalcHelper.decodeInt(this.stats[statId - 31]) >= this.getStat((byte) 56))
          Stopwatches.start(0);
      }
      else if (statId == 42 && CalcHelper.decodeInt(this.stats[statId - 31]) >= this.getStat((byte) 57))
        Stopwatches.start(1);
      // The check copy no longer matches the value: the stat was changed from outside
      if (~CalcHelper.decodeInt(this.statChecks[statId - 31]) != CalcHelper.decodeInt(this.stats[statId - 31]))
        GameActivity.getInstance().runOnUiThread(new ExitTask(this));
      // A relative write adds amount to the current value, while absolute replaces it. Example:
      // stored 40 with amount -15 gives 25, whose check copy is ~25 = -26. The write still goes
      // ahead after a mismatch posts the ExitTask.
      final int current = CalcHelper.decodeInt(this.stats[statId - 31]);
      final int updated = absolute ? amount : current + amount;
      this.stats[statId - 31] = CalcHelper.encodeInt(updated);
      this.statChecks[statId - 31] = CalcHelper.encodeInt(~updated);
      switch (statId)
      {
      // Keeps stat 31 between 0 and stat 53, writing the result into the stat being written. For a
      // write to 31, a value above stat 53 becomes stat 53 and a negative value becomes 0.
      case 31:
      case 53:
        if (this.getStat((byte) 31) > this.getStat((byte) 53))
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(this.getStat((byte) 53));
          this.statChecks[statId - 31] = CalcHelper.encodeInt(~this.getStat((byte) 53));
        }
        else if (this.getStat((byte) 31) < 0)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(0);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-1);
        }
        break;
      // Stat 41 is capped at stat 56 and floored at 0, then status bar slot 0 is redrawn; case 42
      // does the same against stat 57 and slot 1. The stopwatch restarts above depend on these
      // caps.
      case 41:
        if (this.getStat((byte) 41) >= this.getStat((byte) 56))
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(this.getStat((byte) 56));
          this.statChecks[statId - 31] = CalcHelper.encodeInt(~this.getStat((byte) 56));
        }
        else if (this.getStat((byte) 41) < 0)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(0);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-1);
        }
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(0);
        break;
      case 42:
        if (this.getStat((byte) 42) >= this.getStat((byte) 57))
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(this.getStat((byte) 57));
          this.statChecks[statId - 31] = CalcHelper.encodeInt(~this.getStat((byte) 57));
        }
        else if (this.getStat((byte) 42) < 0)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(0);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-1);
        }
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(1);
        break;
      // Attribute writes spread to derived stats: 33 moves 32 by the same amount, 34 moves 38 by
      // ten times, 35 moves 53 and 31 by eight times, and 36 moves 39 by ten and 37 by five times.
      // They move by amount itself, also when absolute is set. Example: +2 on stat 36 adds 20 to
      // 39 and 10 to 37.
      case 33:
        this.modStat((byte) 32, amount * 1, false);
        break;
      case 34:
        this.modStat((byte) 38, amount * 10, false);
        break;
      case 35:
        this.modStat((byte) 53, amount * 8, false);
        this.modStat((byte) 31, amount * 8, false);
        break;
      case 36:
        this.modStat((byte) 39, amount * 10, false);
        this.modStat((byte) 37, amount * 5, false);
        break;
      case 43:
        if (this.getStat((byte) 43) < 0)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(0);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-1);
        }
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(2);
        break;
      case 44:
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(3);
        break;
      case 46:
        // gained is the number of levels to process. When the new level minus amount is 0 or less,
        // as in a start from level 0, one fewer step runs.
        int gained = amount;
        if (this.getStat(statId) - gained <= 0)
          --gained;
        // Above maxLevel, the level is stored as maxLevel and the excess comes off gained.
        // Example: maxLevel 70, level 69 and amount 3 store 72, so gained becomes 3 − 2 = 1 and
        // the level ends at 70.
        if (this.getStat(statId) > Hero.maxLevel)
        {
          gained -= this.getStat(statId) - Hero.maxLevel;
          this.stats[statId - 31] = CalcHelper.encodeInt(Hero.maxLevel);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(~Hero.maxLevel);
        }
        // Each step reports an achievement for the level reached (final level − gained + step) and
        // lowers stat 45 by expForLevel(final level − 1). It also adds 2 to stat 47, raises
        // attributes 33–36 by the mode row of dataSets[11], sets stat 60 to the next threshold,
        // and refills 31, 41 and 42 to 53, 56 and 57. Example: level 5 + 1 reports 6, takes
        // expForLevel(5) from exp and sets stat 60 to expForLevel(6).
        for (int step = 1; step <= gained; ++step)
        {
          this.world.checkAchievements(1, 1, this.getStat((byte) 46) - gained + step);
          this.modStat((byte) 45, -Hero.expForLevel(this.getStat(statId) - 1), false);
          this.modStat((byte) 47, 2, false);
          for (int i = 0; i < 4; ++i)
          {
            final byte attribute = (byte) (i + 33);
            this.modStat(attribute, AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[11], this.mode, i, null, false), false);
          }
          this.setStat((byte) 60, Hero.expForLevel(this.getStat((byte) 46) - gained + step));
          this.setStat((byte) 31, this.getStat((byte) 53));
          this.setStat((byte) 41, this.getStat((byte) 56));
          this.setStat((byte) 42, this.getStat((byte) 57));
        }
        break;
      case 45:
        // When exp is positive and at or above the threshold for the level in stats[15] (stat 46),
        // and that level is below maxLevel, the status bar is told exp is full. One level below
        // the cap, a message with the player name and maxLevel is also shown.
        if (CalcHelper.decodeInt(this.stats[statId - 31]) > 0 && CalcHelper.decodeInt(this.stats[statId - 31]) >= Hero.expForLevel(this.getStat((byte) 46)))
          if (CalcHelper.decodeInt(this.stats[15]) < Hero.maxLevel)
          {
            if (CalcHelper.decodeInt(this.stats[15]) == Hero.maxLevel - 1)
              MessageBox.show(TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[10], 2), new String[] { AppConfig.session.game.player.name, new StringBuilder(String.valueOf(Hero.maxLevel)).toString() }));
            AppConfig.session.statusBar.onExpFull();
          }
        // At maxLevel, exp is set to one below the threshold by an absolute write, so it stays
        // under it.
        if (this.getStatWithBonus((byte) 46) == Hero.maxLevel && this.getStat((byte) 45) >= Hero.expForLevel(this.getStat((byte) 46)))
          this.modStat((byte) 45, Hero.expForLevel(this.getStat((byte) 46)) - 1, true);
        break;
      case 56:
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(0);
        break;
      case 57:
        if (this.world.game.statusBar != null)
          this.world.game.statusBar.refresh(1);
        break;
      case 58:
        // The daily totals 58 and 59 stop at 300; the check copy -301 equals ~300.
        if (this.getStat(statId) > 300)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(300);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-301);
        }
        break;
      case 59:
        if (this.getStat(statId) > 300)
        {
          this.stats[statId - 31] = CalcHelper.encodeInt(300);
          this.statChecks[statId - 31] = CalcHelper.encodeInt(-301);
        }
        break;
      }
      return 0;
    }
    else
    {
      // A read can change state: a negative stored value becomes 0 (check -1) before the bonuses
      // are added.
      if (CalcHelper.decodeInt(this.stats[statId - 31]) < 0)
      {
        this.stats[statId - 31] = CalcHelper.encodeInt(0);
        this.statChecks[statId - 31] = CalcHelper.encodeInt(-1);
      }
      return this.getStatWithBonus(statId);
    }
  }

  /**
   * Damage is skill power plus stat 32 plus a random 10–20 term, with that second part doubled on
   * a crit. The crit outcome is stored on the defender as stat 27 (1 or 0) and can be read after
   * the call.
   */
  @Override
  public final int calcDamage(final Unit defender)
  {
    final int base = this.getSkillPower();
    final int roll = CalcHelper.randomBelow(10000);
    // Crit chance is stat 37 out of 10000: with stat 37 = 500, rolls 0–499 of a roll below 10000
    // crit, a 5% chance.
    defender.setStat((byte) 27, roll < this.getStatWithBonus((byte) 37) ? 1 : 0);
    if (defender.getStat((byte) 27) == 1)
      System.out.println("     getDataValue(nCritValue)==" + defender.getStat((byte) 27));
    // Example: power 30, stat 32 = 100 and a random 15 with a crit give 30 + 115 × 2 = 260;
    // without a crit the result is 145.
    return base + (this.getStatWithBonus((byte) 32) + CalcHelper.randomBetween(10, 20)) * (defender.getStat((byte) 27) == 1 ? 2 : 1);
  }

  /**
   * Reads the layout writeState produces, after Unit's part. For version 16 and up the three
   * level, exp and hp ints are skipped, so unlike restoreState those pairs keep their current
   * values here.
   */
  @Override
  public final void readState(final DataInputStream in) throws IOException
  {
    super.readState(in);
    if (GameState.loadedVersion >= 16)
    {
      in.readInt();
      in.readInt();
      in.readInt();
    }
    this.baseDamage = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    this.bonusDamage = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    // The stat count comes from the stream, so stats can differ in length from the 30 the
    // constructor makes; ids from 31 upward index into it directly.
    final short count = in.readShort();
    this.stats = new int[count];
    this.statChecks = new int[count];
    for (int i = 0; i < count; ++i)
    {
      final int value = in.readInt();
      this.stats[i] = CalcHelper.encodeInt(value);
      this.statChecks[i] = CalcHelper.encodeInt(~value);
    }
    // The inventory data is read past but not kept
    final byte[] capacities = (byte[]) TileMap.readArray(in, 0, 3);
    // Each row's cell count comes from capacities, so the stream must carry at least 7 capacities,
    // none above 40.
    final BattleUnit[][] grid = new BattleUnit[7][40];
    for (int row = 0; row < grid.length; ++row)
      for (int col = 0; col < capacities[row]; ++col)
      {
        if (in.readByte() == 0)
        {
          grid[row][col] = null;
        }
        else
        {
          grid[row][col] = new BattleUnit();
          grid[row][col].read(in);
        }
      }
    final Element2[] equipped = new Element2[5];
    for (int i = 0; i < equipped.length; ++i)
      if (in.readByte() == 0)
      {
        equipped[i] = null;
      }
      else
      {
        // The item id is the upper 16 bits of the int that precedes each equipped item's data.
        equipped[i] = Element2.create(in.readInt() >> 16);
        equipped[i].readFrom(in);
      }
    this.mode = in.readByte();
    this.stance = in.readByte();
    this.skillIds = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    // levels must already hold its two groups from the constructor, and a length byte of 0 reads
    // back as a null group. Lengths are signed bytes, so only groups of 1–127 entries round-trip.
    for (int group = 0; group < this.levels.length; ++group)
    {
      final byte length = in.readByte();
      if (length == 0)
      {
        this.levels[group] = null;
      }
      else
      {
        this.levels[group] = new byte[length];
        for (int i = 0; i < this.levels[group].length; ++i)
          this.levels[group][i] = in.readByte();
      }
    }
  }

  /**
   * Writes in the order restoreState reads. That order is Unit's part, level/exp/hp for save
   * version 16 and up, both damage arrays, and the stat count with decoded values. Then come slot
   * capacities and the grid with a 0/1 presence byte per cell, each equipped entry with presence
   * byte, id and data, mode, stance, skill ids and group levels. Any change here must be mirrored
   * in restoreState and readState.
   */
  @Override
  public final void writeState(final DataOutputStream out) throws IOException
  {
    super.writeState(out);
    if (this.world.saveVersion >= 16)
    {
      out.writeInt(CalcHelper.decodeInt(this.level));
      out.writeInt(CalcHelper.decodeInt(this.exp));
      out.writeInt(CalcHelper.decodeInt(this.hp));
    }
    this.world.game.tileMap.writeArray(out, this.baseDamage, 2);
    this.world.game.tileMap.writeArray(out, this.bonusDamage, 2);
    // Only decoded values are written; the reader rebuilds each check copy as the complement.
    out.writeShort(this.stats.length);
    for (int i = 0; i < this.stats.length; ++i)
      out.writeInt(CalcHelper.decodeInt(this.stats[i]));
    final ItemSlots slots = this.inventory;
    TileMap.writeArray(out, slots.slotCapacities, 3);
    for (int row = 0; row < slots.slotGrid.length; ++row)
      for (int col = 0; col < slots.slotCapacities[row]; ++col)
        if (slots.slotGrid[row][col] == null)
          out.writeByte(0);
        else
        {
          out.writeByte(1);
          slots.slotGrid[row][col].write(out);
        }
    for (int i = 0; i < slots.equipped.length; ++i)
      if (slots.equipped[i] == null)
        out.writeByte(0);
      else
      {
        out.writeByte(1);
        slots.equipped[i].writeId(out);
        slots.equipped[i].writeTo(out);
      }
    // out.write keeps the low 8 bits of mode and stance, matching the readByte calls on load.
    out.write(this.mode);
    out.write(this.stance);
    this.world.game.tileMap.writeArray(out, this.skillIds, 2);
    for (int group = 0; group < this.levels.length; ++group)
      if (this.levels[group] == null)
        out.writeByte(0);
      else
      {
        out.writeByte(this.levels[group].length);
        for (int i = 0; i < this.levels[group].length; ++i)
          out.writeByte(this.levels[group][i]);
      }
  }

  @Override
  public final boolean tick(final boolean flag)
  {
    return super.tick(flag);
  }

  /**
   * Decoded level from the level pair, which is separate from stat 46 in stats[15].
   */
  public final int getLevel()
  {
    return CalcHelper.decodeInt(this.level);
  }

  /**
   * Stores value and its complement check in the hp pair; specialFlag returns it and writeState
   * saves it. The constructor and initFromTemplate set it to 0.
   */
  public final void playAnimation(final int value)
  {
    this.hp = CalcHelper.encodeInt(value);
    this.hpCheck = CalcHelper.encodeInt(~value);
  }

  /**
   * Loads a full save into this hero, replacing the inventory grid and equipped items too.
   */
  @Override
  public final void restoreState(final DataInputStream in) throws IOException
  {
    super.restoreState(in);
    // Level is set before exp because addExpAndLevelUp compares exp with the current level's
    // threshold; a saved exp at or above it raises the level during the load.
    if (GameState.loadedVersion >= 16)
    {
      this.setLevel(in.readInt());
      this.addExpAndLevelUp(in.readInt());
      this.playAnimation(in.readInt());
    }
    this.baseDamage = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    this.bonusDamage = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    final short count = in.readShort();
    this.stats = new int[count];
    this.statChecks = new int[count];
    for (int i = 0; i < count; ++i)
    {
      final int value = in.readInt();
      this.stats[i] = CalcHelper.encodeInt(value);
      this.statChecks[i] = CalcHelper.encodeInt(~value);
    }
    final ItemSlots slots = this.inventory;
    // The grid is rebuilt at 7 × 40, with the saved capacities deciding how many cells of each row
    // are read.
    slots.slotCapacities = (byte[]) TileMap.readArray(in, 0, 3);
    slots.slotGrid = new BattleUnit[7][40];
    for (int row = 0; row < slots.slotGrid.length; ++row)
      for (int col = 0; col < slots.slotCapacities[row]; ++col)
      {
        if (in.readByte() == 0)
        {
          slots.slotGrid[row][col] = null;
        }
        else
        {
          slots.slotGrid[row][col] = new BattleUnit();
          slots.slotGrid[row][col].read(in);
        }
      }
    for (int i = 0; i < slots.equipped.length; ++i)
      if (in.readByte() == 0)
      {
        slots.equipped[i] = null;
      }
      else
      {
        final int code = in.readInt();
        slots.equipped[i] = Element2.create(code >> 16);
        slots.equipped[i].readFrom(in);
      }
    this.mode = in.readByte();
    this.stance = in.readByte();
    this.skillIds = (short[]) this.world.game.tileMap.readArray(in, 0, 2);
    for (int group = 0; group < this.levels.length; ++group)
    {
      final byte length = in.readByte();
      if (length == 0)
      {
        this.levels[group] = null;
      }
      else
      {
        this.levels[group] = new byte[length];
        for (int i = 0; i < this.levels[group].length; ++i)
          this.levels[group][i] = in.readByte();
      }
    }
    // Status bar slot 2 is refreshed after the load, the same slot a stat 43 write refreshes.
    if (this.world.game.statusBar != null)
      this.world.game.statusBar.refresh(2);
  }

  /**
   * Hit chance is the attacker's stat 39 against the defender's stat 34, out of 10000. Their sum
   * must not be 0, or the integer division throws ArithmeticException.
   */
  @Override
  public final boolean rollHit(final Unit defender)
  {
    final int roll = CalcHelper.randomBelow(10000);
    System.out.println(" rand=" + roll + " " + this.getStatWithBonus((byte) 39) * 10000 / (this.getStatWithBonus((byte) 39) + defender.getStatWithBonus((byte) 34)));
    // Example: 300 against 100 gives 300 × 10000 / 400 = 7500, so rolls 0–7499 hit, a 75% chance.
    return roll < this.getStatWithBonus((byte) 39) * 10000 / (this.getStatWithBonus((byte) 39) + defender.getStatWithBonus((byte) 34));
  }

  /**
   * Resets the hero to a fresh character from row template of dataSets[0]. It creates a new
   * inventory, sets level 1 with zero exp and hp pairs, and rebuilds the stats from the row.
   * Starting items come from dataSets[30] and gold from Logger, followed by world.reset() and the
   * name.
   */
  public final void initFromTemplate(final byte template)
  {
    this.inventory = new ItemSlots(this.world);
    this.setLevel(1);
    this.addExpAndLevelUp(0);
    this.playAnimation(0);
    this.mode = template;
    // The column count is the length of the int array in element 1 of dataSets[0]; each column c
    // goes to stat c + 31.
    final int columns = ((int[]) this.world.game.tileMap.dataSets[0].elementAt(1)).length;
    this.stats = new int[30];
    this.statChecks = new int[this.stats.length];
    for (int i = 0; i < this.stats.length; ++i)
    {
      this.stats[i] = CalcHelper.encodeInt(0);
      this.statChecks[i] = CalcHelper.encodeInt(-1);
    }
    for (int column = 0; column < columns; ++column)
    {
      // Columns 0, 10 and 11 also fill stats 53, 56 and 57. These are the caps that accessStat's
      // write clamps compare stats 31, 41 and 42 against, and they are filled before those stats
      // receive the same column value.
      if (column == 0)
        this.setStat((byte) 53, this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[0], template, column, null, false));
      else if (column == 10)
        this.setStat((byte) 56, this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[0], template, column, null, false));
      else if (column == 11)
        this.setStat((byte) 57, this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[0], template, column, null, false));
      final byte statId = (byte) (column + 31);
      this.setStat(statId, this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[0], template, column, null, false));
    }
    // Stat 60 becomes the exp needed at the template's level (stat 46), and stat 31 starts full at
    // stat 53.
    this.setStat((byte) 60, Hero.expForLevel(this.getStat((byte) 46)));
    this.setStat((byte) 31, this.getStat((byte) 53));
    this.setStat((byte) 54, 0);
    final int itemRows = this.world.game.tileMap.rowCount(this.world.game.tileMap.dataSets[30]);
    this.initSlots();
    // Each row of dataSets[30] gives an id (column 0), a quantity (column 1) and a kind (column
    // 2); that many separate items are created and added through addSilently, so a quantity of 0
    // adds none.
    for (int row = 0; row < itemRows; ++row)
    {
      final int quantity = this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[30], row, 1, null, false);
      final int itemId = this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[30], row, 0, null, false);
      final byte itemKind = (byte) this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[30], row, 2, null, false);
      for (int i = 0; i < quantity; ++i)
      {
        final Element2 item = Element2.create(itemId, itemKind);
        this.inventory.addSilently(item);
      }
    }
    this.setStat((byte) 44, Logger.getGold());
    this.world.reset();
    try
    {
      // A failing name lookup is printed, and the previous name is kept.
      this.name = Logger.getName();
      System.out.println(" name=" + this.name);
    }
    catch(final Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stores the new level with its check copy. Above level 1, it swaps the loaded UI set when
   * column 1 of dataSets[50] differs between the old and new level rows. Example: old row group 2
   * and new row group 3 release uiSets[2] and load group 3.
   */
  public final void setLevel(final int newLevel)
  {
    int previousGroup = 0;
    // The old group has to be read before level is overwritten; at newLevel 1 nothing is loaded or
    // released.
    if (newLevel > 1)
      previousGroup = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 1, null, false);
    this.level = CalcHelper.encodeInt(newLevel);
    this.levelCheck = CalcHelper.encodeInt(~newLevel);
    if (newLevel > 1)
    {
      int group = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 1, null, false);
      if (group != previousGroup)
      {
        AppConfig.session.tileMap.releaseVector(AppConfig.session.tileMap.uiSets[previousGroup]);
        AppConfig.session.tileMap.loadUi(group, AppConfig.session.tileMap.uiSets[group], true);
      }
    }
  }

  /**
   * Counts the entries of one group whose level is above 0 and reports the count to
   * checkMilestone, with id 4 for the first group and 5 for the second.
   */
  public final void updateSlotCount(final boolean first)
  {
    int count = 0;
    for (int i = 0; i < this.presets[first ? 0 : 1].length; ++i)
      if (this.levels[first ? 0 : 1][i] > 0)
        ++count;
    this.world.checkMilestone(first ? 4 : 5, count);
  }

  /**
   * Counter chance is stat 40 out of 10000, granted once while usedRoll is false.
   */
  @Override
  public final boolean shouldCounter()
  {
    boolean triggered = false;
    if (CalcHelper.randomBelow(10000) < this.getStat((byte) 40) && !this.usedRoll)
    {
      this.usedRoll = true;
      triggered = true;
    }
    // The roll and flag are set before counterEnabled and target[0] are checked, so a successful
    // roll is used up even when those checks fail.
    return triggered && this.counterEnabled && this.target[0] != -1;
  }

  /**
   * Replaces the stored exp with amount, then levels up while exp reaches column 2 of the current
   * dataSets[50] row, carrying the remainder each time. It returns true if at least one level was
   * gained. Thresholds must be positive, or the recursion does not end.
   */
  public final boolean addExpAndLevelUp(final int amount)
  {
    this.exp = CalcHelper.encodeInt(amount);
    this.expCheck = CalcHelper.encodeInt(~amount);
    final int needed = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, 2, null, false);
    boolean leveledUp = false;
    if (CalcHelper.decodeInt(this.exp) >= needed)
    {
      this.setLevel(CalcHelper.decodeInt(this.level) + 1);
      // Example: level 3 needs 100 and level 4 needs 120; amount 250 gives level 4 with 150, then
      // level 5 with 30.
      this.addExpAndLevelUp(CalcHelper.decodeInt(this.exp) - needed);
      leveledUp = true;
    }
    return leveledUp;
  }

  public final void clearSlot(final int index)
  {
    this.skillIds[index] = -1;
  }

  /**
   * Places skillId in the first empty slot among the first stance entries. If all are full, free
   * equals stance and slot 0 is overwritten (3 % 3 = 0), so stance must be above 0.
   */
  public final void addToSlot(final int skillId)
  {
    int free;
    for (free = 0; free < this.stance && this.skillIds[free] != -1; ++free)
      ;
    final int slot = free % this.stance;
    for (int i = 0; i < this.stance; ++i)
      if (skillId == this.skillIds[i])
      {
        final ChatLog chat = new ChatLog(AppConfig.session);
        final int width = chat.bounds[0][1][2] - chat.bounds[0][1][0];
        final String text = TileMap.getLine(TileMap.resourceNames[2], 97);
        chat.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(text, width), 4));
        AppConfig.session.pushScreen(chat);
        return;
      }
    this.skillIds[slot] = (short) skillId;
  }

  /**
   * Looks id up in group 0 and then group 1 of presets and returns that entry's level. An id found
   * in neither gives 0, and a duplicate id resolves to its first match.
   */
  public final int getSlotValue(final int id)
  {
    int result = 0;
    for (int i = 0; i < this.presets[0].length; ++i)
      if (id == this.presets[0][i])
        return this.levels[0][i];
    for (int i = 0; i < this.presets[1].length; ++i)
      if (id == this.presets[1][i])
        return this.levels[1][i];
    return result;
  }

  /**
   * True when the entry's level equals its limit in column 4 of dataSets[18]; an id in neither
   * group gives false.
   */
  public final boolean isSlotMaxed(final int id)
  {
    boolean maxed = false;
    for (int i = 0; i < this.presets[0].length; ++i)
      if (id == this.presets[0][i])
      {
        final int limit = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 4, null, false);
        maxed = this.levels[0][i] == limit;
        return maxed;
      }
    for (int i = 0; i < this.presets[1].length; ++i)
      if (id == this.presets[1][i])
      {
        // Group 1 entry i is read from table row presets[0].length + i. This matches the
        // constructor's split only when every group-0 row comes before every group-1 row.
        final int limit = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, 4, null, false);
        maxed = this.levels[1][i] == limit;
        return maxed;
      }
    return maxed;
  }

  /**
   * Raises the level of the entry with this id by one unless it is at its limit, and returns
   * whether it rose. Progress id i / 3 + 13 is reported with thirdHighestInGroup(i) whether or not
   * it rose.
   */
  public final boolean useItem(final int id)
  {
    boolean used = false;
    for (int i = 0; i < this.presets[0].length; ++i)
      if (id == this.presets[0][i])
      {
        final int limit = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 4, null, false);
        // A first raise from 0 also updates the group's milestone count and reports achievement 12
        // with the row's column 0.
        if (this.levels[0][i] == 0)
        {
          this.levels[0][i]++;
          this.updateSlotCount(true);
          this.world.checkAchievements(12, 1, AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 0, null, false));
          used = true;
        }
        else if (this.levels[0][i] == limit)
          used = false;
        else
        {
          this.levels[0][i]++;
          used = true;
        }
        this.world.checkProgress(i / 3 + 13, this.thirdHighestInGroup(i));
        return used;
      }
    for (int i = 0; i < this.presets[1].length; ++i)
      if (id == this.presets[1][i])
      {
        final int limit = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, 4, null, false);
        String[] cell =
          { "" };
        int previous;
        if (this.levels[1][i] == 0)
        {
          this.levels[1][i]++;
          this.updateSlotCount(false);
          this.world.checkAchievements(12, 1, AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, 0, null, false));
          used = true;
          previous = 0;
        }
        else if (this.levels[1][i] == limit)
        {
          used = false;
          previous = 0;
        }
        else
        {
          // previous is the value at the current level: column level + 14, text before '^'.
          AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, this.levels[1][i] + 15 - 1, cell, false);
          cell = AppConfig.session.tileMap.splitChar(cell[0], '^');
          previous = Integer.parseInt(cell[0]);
          this.levels[1][i]++;
          used = true;
        }
        this.world.checkProgress(i / 3 + 13, this.thirdHighestInGroup(i));
        if (used)
        {
          // After the raise, the new level's value is read the same way, and only the difference
          // goes to the stat coded in column 39. Example: a raise from 2 to 3 reads columns 16 and
          // 17, and values 20 and 35 add 15. From level 0, previous is 0 and the whole column 15
          // value is added.
          AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, this.levels[1][i] + 15 - 1, cell, false);
          final int next = Integer.parseInt(AppConfig.session.tileMap.splitChar(cell[0], '^')[0]);
          final int statId = ItemSlots.toItemCode(AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[18], i + this.presets[0].length, 39, null, false));
          this.modStat((byte) statId, next - previous, false);
        }
        return used;
      }
    return used;
  }

  /**
   * Triggers skill id 5 when stat 31 is at or below half of stat 53 (integer half: 101 gives 50)
   * and row 5 has kind 3 in column 2. Column 36 limits uses: 0 means no limit, a negative value
   * always refuses, and a positive value allows uses while skillSlots[5][4] is below it. A use
   * increments that counter and returns true.
   */
  @Override
  public final boolean tryEmergency()
  {
    if (this.getStat((byte) 31) <= this.getStat((byte) 53) / 2)
      for (int i = 0; i < this.skillIds.length; ++i)
        if (this.skillIds[i] != -1 && this.skillIds[i] == 5)
          switch (this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], this.skillIds[i], 2, null, false))
          {
          case 3:
            final int uses = this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], this.skillIds[i], 36, null, false);
            if (uses != 0 && (uses <= 0 || this.skillSlots[this.skillIds[i]][4] >= uses))
              break;
            final short[] slot = this.skillSlots[this.skillIds[i]];
            ++slot[4];
            return true;
          }
    return false;
  }

  @Override
  public final void markDone()
  {
    super.markDone();
  }

  /** A new day: the daily totals of stats 58 and 59 (each capped at 300) start again from value. */
  public final void onNewDay(final int value)
  {
    this.setStat((byte) 58, value);
    this.setStat((byte) 59, value);
  }

  /**
   * Uploads the save and the attributes (request 1). With show set the caller waits behind the
   * progress display; without it the request runs in the background.
   */
  public final void refresh(final boolean show)
  {
    RequestDispatcher.reset();
    RequestDispatcher.sendAndWait(1, null, show);
  }

  public final int getExp()
  {
    return CalcHelper.decodeInt(this.exp);
  }

  /**
   * Resets the unit, sets target[0] to -1 and gives each group-0 entry a five-short row whose
   * index 3 holds column 39 of its dataSets[18] row. Index 4 is the use counter tryEmergency
   * raises. getStatWithBonus reads index 0 as an on flag (1) and index 2 as an amount.
   */
  public final void initSlots()
  {
    this.reset();
    this.target[0] = -1;
    this.skillSlots = new short[this.presets[0].length][5];
    for (int i = 0; i < this.skillSlots.length; ++i)
      this.skillSlots[i][3] = (short) this.world.game.tileMap.readField(this.world.game.tileMap.dataSets[18], i, 39, null, false);
  }

  /**
   * Value of the first entry of equipped item 4, or 0 when that slot is empty.
   */
  public final int getFirstItemValue()
  {
    return this.inventory.equipped[4] != null ? this.inventory.equipped[4].getValue(0) : 0;
  }

  /**
   * Returns false on the first mismatch: a stat whose check copy is not its complement, an
   * attribute 33–36 that differs from a full recount, or a broken hp, exp or level pair.
   */
  public final boolean isConsistent()
  {
    for (int i = 0; i < this.stats.length; ++i)
    {
      if (~CalcHelper.decodeInt(this.statChecks[i]) != CalcHelper.decodeInt(this.stats[i]))
        return false;
    }
    // Recompute the four base attributes from their sources and compare
    for (int statId = 33; statId <= 36; ++statId)
    {
      int actual = this.getStatWithBonus((byte) statId);
      // The expected base is (stats[15] − 1) growth steps from dataSets[11] for mode, plus
      // baseDamage and bonusDamage at the attribute's index, plus the saved upgrade value.
      // Example: stat 46 = 5, growth 3, base 10, bonus 2 and saved 0 give 4 × 3 + 12 = 24.
      int expected = (CalcHelper.decodeInt(this.stats[15]) - 1) * AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[11], this.mode, statId - 33, null, false) + this.baseDamage[statId - 33] + this.bonusDamage[statId - 33];
      expected += this.readSavedValue(statId);
      int fromItems = 0;
      for (int i = 0; i < this.inventory.equipped.length; ++i)
      {
        if (this.inventory.equipped[i] != null)
        {
          for (int j = 0; j < this.inventory.equipped[i].getLength(); ++j)
            if (this.inventory.equipped[i].getByte(j) == ItemSlots.fromItemCode(statId))
            {
              fromItems += this.inventory.equipped[i].getValue(j);
            }
          // The first four equipped items are also read as GroupEntry and their slotList entries
          // counted, so they must be GroupEntry instances or the cast throws.
          if (i < 4)
          {
            for (int j = 0; j < ((GroupEntry)this.inventory.equipped[i]).slotList.size(); ++j)
            {
              Element2 part = (Element2)((GroupEntry)this.inventory.equipped[i]).slotList.elementAt(j);
              if (part != null)
              {
                for(int k=0; k<part.getLength(); k++)
                  if(part.getByte(k) == ItemSlots.fromItemCode(statId))
                    fromItems += part.getValue(k);
              }
            }
          }
        }
      }
      expected += fromItems;
      // The total must equal getStatWithBonus, which adds dataSets[50] column statId − 22 (11 to
      // 14) at the level row.
      if (actual != AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[50], CalcHelper.decodeInt(this.level) - 1, statId - 33 + 11, null, false) + expected)
        return false;
    }
    if (CalcHelper.decodeInt(this.hp) != ~CalcHelper.decodeInt(this.hpCheck))
      return false;
    if (CalcHelper.decodeInt(this.exp) != ~CalcHelper.decodeInt(this.expCheck))
      return false;
    return CalcHelper.decodeInt(this.level) == ~CalcHelper.decodeInt(this.levelCheck);
  }

  /**
   * Raises stance by one, up to skillIds.length (5 from the constructor), which widens the range
   * addToSlot fills.
   */
  public final void incrementSlotCount()
  {
    if (this.stance < this.skillIds.length)
      ++this.stance;
  }

  /**
   * Sums count across the equipped items and maps it to a tier: 2 or less gives −1, 3–5 gives 0,
   * 6–8 gives 1, 9–11 gives 2, 12–14 gives 3, and 15 or more gives 4.
   */
  public final int getTier()
  {
    int total = 0;
    for (int i = 0; i < this.inventory.equipped.length; ++i)
      if (this.inventory.equipped[i] != null)
        total += this.inventory.equipped[i].count;
    // Example: counts of 3 and 4 total 7, which gives tier 1.
    return total <= 2 ? -1 : total <= 5 ? 0 : total <= 8 ? 1 : total <= 11 ? 2 : total <= 14 ? 3 : 4;
  }
}
