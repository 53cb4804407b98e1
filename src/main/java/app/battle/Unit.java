/*
 * Models one battle combatant. Stats live in two int arrays reached only through accessStat, and
 * skill effects sit in skillSlots and are folded back in by getStatWithBonus. A strike starts with
 * startAction and advances through tick once per frame. When an attack animation (action 1 or 4)
 * wraps, tick calls act with the skill chooseSkill left in pendingAction, and act rolls hit, crit
 * and damage against opponent(). A kill sets the shared static GameState.battleOver flag.
 * clearTurn and finishTurn bracket turns, setupMonster and setupRival fill stats from the data
 * tables, and performTurn with showItemReward turn the outcome into reward pages on a ChatLog.
 */
package app.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;
import app.game.scene.ui.ChatLog;
import app.game.scene.GameState;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.util.CalcHelper;

/**
 * A fighter on the battle field: the hero, another player (BattlePlayer) or a monster built from
 * the level table. Stat ids below 31 are kept plain in attrs (8 facing, 9 busy while a non-idle
 * action plays, 18 level, 19/20 position, 21/22 home position, 25 sprite slot, 26 strikes made this
 * turn, 27 crit flag of the last hit taken); ids from 31 on sit in stats at index id - 31. A monster
 * or another player uses 31 hp, 32 attack, 33 accuracy, 34 evasion, 35 crit chance, 36 speed and
 * 37 max hp; Hero overrides the stat access with its own layout (53 max hp, 37 crit, 38 evasion,
 * 39 accuracy).
 */
public class Unit
{
  /**
   * Shared game state: it supplies the player, the enemy list and the data tables that every roll,
   * stat setup and reward reads.
   */
  public GameState   world;
  public int[]       attrs        = new int[31];
  public int[]       stats        = new int[30];
  /** Per skill: [0] active flag, [1] turns left, [2] value, [3] stat code (table 18 field 39), [4] uses. */
  public short[][]   skillSlots   = new short[12][5];
  /**
   * Skills chooseSkill may pick from; each id also indexes skillSlots, so ids outside 0..11 are
   * never chosen.
   */
  public short[]     skillIds     = new short[0];
  /**
   * levels[0][skill] is the level skillValue reads; null, or an id past the row, counts every
   * skill as level 1.
   */
  public byte[][]    levels;
  public short[][]   presets;
  /**
   * One-element box: act sets it to 0 on both sides, while reset and setupRival put back -1.
   */
  public int[]       target       = { -1 };
  public byte        stance       = 0;
  public boolean     usedRoll     = false;
  /**
   * Set on the defender by act, from the attacker's counterable flag.
   */
  public boolean     counterEnabled = false;
  public boolean     mirrored     = false;
  /**
   * Set by tick when the current animation has played through once; startAction clears it.
   */
  public boolean     cycleDone    = false;
  public String      name         = "";
  /** The skill (Integer) chosen for the strike the current action animation ends with. */
  public Object      pendingAction;
  /** [0] turns finished, [1] extra strikes owed (a counter roll grants one for the next turn). */
  public int[]       turnCounters = new int[2];
  /** Floating markers over the unit: int[] {type, amount, frames left}; type 0 hit, 1 miss, 2 crit, 3 combo. */
  public Vector      effects      = new Vector();
  /**
   * Animation index into this unit's frame set; 0 is idle, and tick strikes only when 1 or 4
   * finishes.
   */
  private int        action       = 0;
  /**
   * Position within the current action's frame list; reset to 0 whenever an action starts or
   * wraps.
   */
  private int        frame        = 0;
  /**
   * Skill power for the pending strike only; act sets it and markDone zeroes it after the strike.
   */
  private int        power        = 0;

  public Unit(final GameState world)
  {
    this.world = world;
  }

  /**
   * Single path for every stat read and write: ids under 31 index attrs directly and the rest
   * index stats at id - 31, so id 35 is stats[4]. A write either replaces the value (absolute) or
   * adds amount to it, and always returns 0. A read returns the stored value.
   */
  protected int accessStat(final byte statId, final int amount, final boolean write, final boolean absolute)
  {
    final int[] store = statId < 31 ? this.attrs : this.stats;
    final int index = statId < 31 ? statId : statId - 31;
    if (!write)
      return store[index];
    store[index] = absolute ? amount : store[index] + amount;
    // Hp stays between 0 and the max hp in stat 37.
    if (statId == 31)
    {
      // stats[6] is stat 37. For example, max 120 and hp 100 plus 50 gives 150, trimmed to 120; a
      // hit of 130 gives -30, raised to 0.
      if (store[index] > this.stats[6])
        store[index] = this.stats[6];
      if (store[index] < 0)
        store[index] = 0;
    }
    return 0;
  }

  public final int getStat(final byte statId)
  {
    return this.accessStat(statId, 0, false, false);
  }

  public final void setStat(final byte statId, final int value)
  {
    this.accessStat(statId, value, true, true);
  }

  public final void modStat(final byte statId, final int amount, final boolean absolute)
  {
    this.accessStat(statId, amount, true, absolute);
  }

  /**
   * The stat with the active skill effects: slot 4 raises attack, slot 2 lowers it, slot 6 lowers
   * accuracy and slot 1 lowers speed.
   */
  public int getStatWithBonus(final byte statId)
  {
    // Each effect counts only while its slot's [0] flag is 1. For example, attack 10 with slot 4
    // at +5 and slot 2 at 20 gives 10 + 5 - 20 = -5, which becomes 1.
    int value = this.accessStat(statId, 0, false, false);
    switch (statId)
    {
    case 32:
      value += this.skillSlots[4][0] == 1 ? this.skillSlots[4][2] : 0;
      value -= this.skillSlots[2][0] == 1 ? this.skillSlots[2][2] : 0;
      // Attack never drops below 1, but accuracy and speed may reach zero or go negative.
      if (value <= 0)
        value = 1;
      break;
    case 33:
      value -= this.skillSlots[6][0] == 1 ? this.skillSlots[6][2] : 0;
      break;
    case 36:
      value -= this.skillSlots[1][0] == 1 ? this.skillSlots[1][2] : 0;
      break;
    }
    return value;
  }

  /** Max hp: stat 53 for the hero, 37 for everyone else. */
  private int maxHp()
  {
    return this instanceof Hero ? this.getStat((byte) 53) : this.getStat((byte) 37);
  }

  private static int evasion(final Unit unit)
  {
    // The evasion stat id differs between the hero layout and everyone else's.
    return unit instanceof Hero ? unit.getStatWithBonus((byte) 38) : unit.getStatWithBonus((byte) 34);
  }

  /** The player fights the first enemy; every enemy fights the player. */
  private Unit opponent()
  {
    // Null when no enemy is left; act and hasExtraTurn then do nothing.
    if (this != this.world.player)
      return this.world.player;
    return this.world.enemies.size() > 0 ? (Unit) this.world.enemies.elementAt(0) : null;
  }

  /** Power added by the damage skill used for the current strike; crits do not double it. */
  public final int getSkillPower()
  {
    return this.power;
  }

  /**
   * Rolls the crit first and stores it in the defender's stat 27, which act reads afterwards to
   * pick the marker. Damage is skill power plus (attack with bonus plus randomBetween(10, 20)),
   * and only that second part doubles on a crit. For example, power 0, attack 30, a roll of 15 and
   * a crit give 90.
   */
  public int calcDamage(final Unit defender)
  {
    final int base = this.getSkillPower();
    // Stat 35 is a chance out of 10000, so 500 crits about one strike in twenty.
    defender.setStat((byte) 27, CalcHelper.randomBelow(10000) < this.getStatWithBonus((byte) 35) ? 1 : 0);
    return base + (this.getStatWithBonus((byte) 32) + CalcHelper.randomBetween(10, 20)) * (defender.getStat((byte) 27) == 1 ? 2 : 1);
  }

  /** Hit chance in ten-thousandths: accuracy / (accuracy + evasion). */
  public boolean rollHit(final Unit defender)
  {
    // For example, accuracy 300 against evasion 100 gives 300 * 10000 / 400 = 7500, a 75 percent
    // hit.
    final int accuracy = this.getStatWithBonus((byte) 33);
    final int total = accuracy + Unit.evasion(defender);
    // When accuracy plus evasion is 0 or below, the strike always hits.
    return total <= 0 || CalcHelper.randomBelow(10000) < accuracy * 10000 / total;
  }

  /** Monsters never counter; Hero rolls its counter stat. */
  public boolean shouldCounter()
  {
    return false;
  }

  /** The hook of tryRevive; only Hero has an emergency skill. */
  public boolean tryEmergency()
  {
    return false;
  }

  /**
   * Gives the side at 0 hp another go when its emergency skill fires: hp comes back to the skill
   * value in percent of max hp (at least 1). Returns false when nothing fired.
   */
  public final boolean tryRevive()
  {
    if (!this.tryEmergency())
      return false;
    // For example, max hp 200 and a skill 5 value of 25 add 50 hp to the unit at 0.
    int heal = this.maxHp() * this.skillValue(5) / 100;
    if (heal <= 0)
      heal = 1;
    this.modStat((byte) 31, heal, false);
    // Restarts the idle action with the same facing, which also clears the busy flag in attrs[9].
    this.startAction(this.attrs[8], 0);
    return true;
  }

  /** The first number of the table 18 cell for this skill's level; level 1 reads column 15. */
  private int skillValue(final int skill)
  {
    int level = 1;
    // A level of 0 or below means the skill is not learnt, so its value is 0.
    if (this.levels != null && this.levels[0] != null && skill < this.levels[0].length)
      level = this.levels[0][skill];
    if (level <= 0)
      return 0;
    final String[] cell = { "" };
    // The column is level + 14; for example, level 3 reads column 17.
    TileMap.readField(this.world.game.tileMap.dataSets[18], skill, level + 15 - 1, cell, false);
    try
    {
      // Only the first '^'-separated part counts; a non-numeric cell yields 0.
      return Integer.parseInt(TileMap.splitChar(cell[0], '^')[0]);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * Picks one of the equipped skills that is not already running and is not the emergency type 3
   * of table 18 field 2, at a 50 percent chance; -1 is a plain strike. The choice is kept in
   * pendingAction for the strike that ends the action animation.
   */
  public final int chooseSkill()
  {
    final Vector usable = new Vector();
    for (int i = 0; i < this.skillIds.length; ++i)
    {
      final int skill = this.skillIds[i];
      // A skill qualifies only if its id fits skillSlots, its effect is not already running,
      // skillValue is positive (so it is learnt) and its field 2 type is not 3.
      if (skill >= 0 && skill < this.skillSlots.length && this.skillSlots[skill][0] == 0 && this.skillValue(skill) > 0
          && TileMap.readField(this.world.game.tileMap.dataSets[18], skill, 2, null, false) != 3)
        usable.addElement(new Integer(skill));
    }
    int skill = -1;
    // With no usable skill the result is always -1; otherwise half the time it still stays -1.
    if (usable.size() > 0 && CalcHelper.randomBelow(100) < 50)
      skill = ((Integer) usable.elementAt(CalcHelper.randomBelow(usable.size()))).intValue();
    this.pendingAction = new Integer(skill);
    return skill;
  }

  public final boolean canAct(final boolean checkHp)
  {
    return !checkHp || this.getStat((byte) 31) > 0;
  }

  /**
   * One strike at the opponent. A skill first takes effect: slots 1, 2 and 6 weaken the opponent,
   * slot 4 strengthens this unit, any other adds its value as power to this strike; an effect lasts
   * two turns of its owner. Then hit, damage and crit are rolled; at 0 hp the opponent is
   * defeated, otherwise, if counterable, it may win an extra strike for its next turn.
   */
  public final void act(final boolean counterable, final int skill)
  {
    final Unit foe = this.opponent();
    if (foe == null)
      return;
    // Marks both sides as engaged; reset and setupRival put -1 back.
    this.target[0] = 0;
    foe.target[0] = 0;
    // Counts strikes this turn; hasExtraTurn allows a second only when this is exactly 1.
    this.attrs[26]++;
    if (skill >= 0 && skill < this.skillSlots.length)
    {
      final int value = this.skillValue(skill);
      // A debuff lands in the foe's slot of the same id and runs out after two finishTurn calls of
      // the foe.
      if (skill == 1 || skill == 2 || skill == 6)
      {
        if (skill < foe.skillSlots.length)
        {
          foe.skillSlots[skill][0] = 1;
          foe.skillSlots[skill][1] = 2;
          foe.skillSlots[skill][2] = (short) value;
        }
      }
      else if (skill == 4)
      {
        this.skillSlots[skill][0] = 1;
        this.skillSlots[skill][1] = 2;
        this.skillSlots[skill][2] = (short) value;
      }
      else
        this.power = value;
      this.skillSlots[skill][4]++;
    }
    if (this.rollHit(foe))
    {
      final int damage = this.calcDamage(foe);
      foe.modStat((byte) 31, -damage, false);
      // Marker type 2 when the crit just rolled into stat 27, else 0, with the damage dealt as its
      // number.
      foe.applyEffect(foe, (short) (foe.getStat((byte) 27) == 1 ? 2 : 0), (short) damage);
    }
    else
      foe.applyEffect(foe, (short) 1, (short) 0);
    // Zeroes power before the next strike, so a skill's bonus applies once.
    this.markDone();
    foe.counterEnabled = counterable;
    // accessStat has already trimmed hp at 0, so an exact 0 test catches every kill; a defeated
    // foe never rolls a counter.
    if (foe.getStat((byte) 31) == 0)
      foe.onDefeated();
    else if (foe.shouldCounter())
      foe.turnCounters[1]++;
  }

  /** The strike is spent: no skill pending, no skill power left. */
  public void markDone()
  {
    this.pendingAction = null;
    this.power = 0;
  }

  /** One extra strike in a turn when this unit is at least twice as fast as its opponent. */
  public final boolean hasExtraTurn()
  {
    final Unit foe = this.opponent();
    // For example, speed 40 against 20 qualifies but 39 against 20 does not; a foe at speed 0 or
    // below never allows it.
    return foe != null && this.attrs[26] == 1 && this.getStatWithBonus((byte) 36) >= 2 * foe.getStatWithBonus((byte) 36)
        && foe.getStatWithBonus((byte) 36) > 0;
  }

  /** Turn bookkeeping both sides drop when a turn ends. */
  public final void clearTurn()
  {
    this.usedRoll = false;
    this.attrs[26] = 0;
    this.markDone();
  }

  /** End of this unit's own turn: its running skill effects count down. */
  public final void finishTurn()
  {
    this.turnCounters[0]++;
    // act sets turns left to 2, so an effect stays through one finishTurn and ends at the second.
    for (int i = 0; i < this.skillSlots.length; ++i)
      if (this.skillSlots[i][0] == 1 && --this.skillSlots[i][1] <= 0)
        this.skillSlots[i][0] = 0;
  }

  public final void onDefeated()
  {
    // Static flag shared by every unit; tick stops striking once it is set.
    GameState.battleOver = true;
  }

  /** Clears everything one battle leaves behind; stats and skills stay. */
  public final void resetForBattle()
  {
    this.reset();
    // Field [3], the stat code, survives between battles.
    for (int i = 0; i < this.skillSlots.length; ++i)
    {
      this.skillSlots[i][0] = 0;
      this.skillSlots[i][1] = 0;
      this.skillSlots[i][2] = 0;
      this.skillSlots[i][4] = 0;
    }
    this.attrs[27] = 0;
  }

  public void reset()
  {
    // Replaces target and turnCounters with fresh arrays rather than clearing the old ones.
    this.target = new int[] { -1 };
    this.usedRoll = false;
    this.counterEnabled = false;
    this.turnCounters = new int[2];
    this.effects.removeAllElements();
    this.attrs[26] = 0;
    this.markDone();
  }

  /** Shows a marker of the given type and number over the target for 20 frames. */
  public final void applyEffect(final Unit unit, final short type, final short amount)
  {
    unit.effects.addElement(new int[] { type, amount, 20 });
  }

  public final void startAction(final int facing, final int action)
  {
    this.attrs[8] = facing;
    this.attrs[9] = action == 0 ? 0 : 1;
    this.action = action;
    this.frame = 0;
    this.cycleDone = false;
  }

  private short[] frameIds()
  {
    final short[][][] sets = this.world.game.tileMap.unitFrames;
    // Null when the frame sets are missing, the sprite slot is out of range, or its set is empty.
    if (sets == null || this.attrs[25] < 0 || this.attrs[25] >= sets.length || sets[this.attrs[25]] == null || sets[this.attrs[25]].length == 0)
      return null;
    final short[][] actions = sets[this.attrs[25]];
    // An action index past this set's actions falls back to the idle frames.
    final short[] ids = actions[this.action < actions.length ? this.action : 0];
    return ids == null || ids.length == 0 ? null : ids;
  }

  /**
   * Advances the markers and the animation. When a non-idle action has played through, the unit
   * turns idle, and in battle an action 1 or 4 ends with its strike; that frame returns true.
   */
  public boolean tick(final boolean inBattle)
  {
    // Markers count down once per tick and go when they reach 0, 20 ticks after applyEffect.
    for (int i = this.effects.size() - 1; i >= 0; --i)
      if (--((int[]) this.effects.elementAt(i))[2] <= 0)
        this.effects.removeElementAt(i);
    final short[] ids = this.frameIds();
    // Without frames the animation counts as one frame long, so a non-idle action ends on the next
    // tick.
    if (++this.frame < (ids == null ? 1 : ids.length))
      return false;
    this.frame = 0;
    this.cycleDone = true;
    if (this.action == 0)
      return false;
    // Action and choice are captured first because startAction overwrites the action and act
    // clears pendingAction.
    final int finished = this.action;
    final Object chosen = this.pendingAction;
    this.startAction(this.attrs[8], 0);
    if (!inBattle || (finished != 1 && finished != 4) || GameState.battleOver)
      return false;
    // The defender may counter when the player struck or the strike used no chosen skill; no
    // choice means a plain strike (-1).
    this.act(this == this.world.player || chosen == null, chosen == null ? -1 : ((Integer) chosen).intValue());
    return true;
  }

  public final void placeAt(final int x, final int y, final int slot)
  {
    // The sprite slot selects the frame set in frameIds and the info bits in getTypeId.
    this.attrs[25] = slot;
    this.setPosition(x, y);
  }

  /** Moves the unit back to its home position and restarts its animation (after a slot change). */
  public final void applyPosition()
  {
    this.attrs[19] = this.attrs[21];
    this.attrs[20] = this.attrs[22];
    this.startAction(this.attrs[8], this.action);
  }

  public final void setPosition(final int x, final int y)
  {
    // Sets the current and the home position together, so applyPosition returns here.
    this.attrs[19] = this.attrs[21] = x;
    this.attrs[20] = this.attrs[22] = y;
  }

  public final int getY()
  {
    return this.attrs[20];
  }

  /** The unit type: bits 4 to 9 of the slot info of its sprite slot. */
  public final int getTypeId()
  {
    // For example, info 421 gives 421 >> 4 = 26, then 26 & 63 = 26; an unset slot (-1) gives -1.
    return this.attrs[25] < 0 ? -1 : this.world.game.tileMap.unitInfo[this.attrs[25]] >> 4 & 63;
  }

  /** Draws the current animation frame at the unit's position, then its markers above it. */
  public final void render(final Graphics g, final short[] clip)
  {
    final short[] ids = this.frameIds();
    if (ids == null)
      return;
    this.world.game.tileMap.drawFrame(g, ids, this.attrs[19], this.attrs[20], this.frame, clip, this.mirrored);
    final short[] box = new short[4];
    // Fills box with the bounds of the frame on screen; box[1], its top, places the markers.
    this.world.game.tileMap.frameBounds(this.attrs[19], this.attrs[20], ids[this.frame % ids.length], box, -1);
    for (int i = 0; i < this.effects.size(); ++i)
    {
      final int[] effect = (int[]) this.effects.elementAt(i);
      // A miss shows "0", a combo shows "x" and the count plus one, and hits and crits show the
      // amount with a minus sign.
      final String text = effect[0] == 1 ? "0" : effect[0] == 3 ? "x" + (effect[1] + 1) : "-" + effect[1];
      // Markers rise as they age; crits are red, the rest white.
      this.world.game.tileMap.drawStringFormatted(g, text, this.attrs[19], box[1] - (20 - effect[2]) * 2, 33, effect[0] == 2 ? 16711680 : 16777215, 0);
    }
  }

  /** The first frame of the idle animation, standing on (x, y). */
  public final void drawPortrait(final Graphics g, final int x, final int y)
  {
    final short[][][] sets = this.world.game.tileMap.unitFrames;
    if (sets == null || this.attrs[25] < 0 || this.attrs[25] >= sets.length || sets[this.attrs[25]] == null || sets[this.attrs[25]].length == 0
        || sets[this.attrs[25]][0].length == 0)
      return;
    this.world.game.tileMap.drawFrame(g, sets[this.attrs[25]][0], x, y, 0, null, this.mirrored);
  }

  /** Writes the value of each running skill effect in a row from (x, y), rightward or leftward. */
  public final void drawBuffs(final Graphics g, final int x, final int y, final boolean rightward)
  {
    int offset = 0;
    for (int i = 0; i < this.skillSlots.length; ++i)
      if (this.skillSlots[i][0] == 1)
      {
        // Slot 4 is the only buff, so it alone gets the plus sign and a different color.
        final String text = (i == 4 ? "+" : "-") + this.skillSlots[i][2];
        final int width = this.world.game.tileMap.textWidth(text) + 4;
        this.world.game.tileMap.drawStringFormatted(g, text, rightward ? x + offset : x - offset, y, rightward ? 36 : 40, i == 4 ? 65280 : 16711680, 0);
        offset += width;
      }
  }

  /**
   * A monster of the given level has the stats a bare hero of class 0 would have at that level:
   * template row 0 of table 0 (column c is stat c + 31), the class growth of table 11 per level
   * past 1, the level bonuses of table 50, and the same derived stats Hero works out (attack from
   * 33, evasion from 34, hp from 35, accuracy, crit and speed from 36). Each difficulty step adds a
   * quarter.
   */
  public final void setupMonster(final int level, final int difficulty)
  {
    final Vector[] sets = this.world.game.tileMap.dataSets;
    // Clamps to the table: level 0 or below reads row 0, and a level above the row count reads the
    // last row.
    final int row = Math.max(0, Math.min(level, TileMap.rowCount(sets[50])) - 1);
    final int[] bonus = new int[19];
    for (int c = 9; c < bonus.length; ++c)
      bonus[c] = TileMap.readField(sets[50], row, c, null, false);
    final int[] base = new int[4];
    for (int i = 0; i < base.length; ++i)
      base[i] = TileMap.readField(sets[0], 0, i + 2, null, false) + (Math.max(level, 1) - 1) * TileMap.readField(sets[11], 0, i, null, false);
    // For example, base[2] 20, bonus[9] 50 and bonus[13] 2 give 160 + 100 + 50 + 16 = 326.
    final int maxHp = base[2] * 8 + 100 + bonus[9] + bonus[13] * 8;
    final int[] values = { maxHp,
        TileMap.readField(sets[0], 0, 1, null, false) + base[0] + bonus[10] + bonus[11],
        TileMap.readField(sets[0], 0, 8, null, false) + base[3] * 10 + bonus[14] * 10 + bonus[17],
        TileMap.readField(sets[0], 0, 7, null, false) + base[1] * 10 + bonus[12] * 10 + bonus[16],
        TileMap.readField(sets[0], 0, 6, null, false) + base[3] * 5 + bonus[14] * 5 + bonus[15],
        base[3] + bonus[14],
        maxHp };
    for (int i = 0; i < values.length; ++i)
      values[i] = values[i] * (4 + difficulty) / 4;
    this.setupRival(level, values, new short[0]);
  }

  /**
   * An arena boss is a monster whose level falls one step per ten ranks below the level cap, at the
   * middle difficulty: a quarter above a bare hero of its level, so a new hero's first boss can be won.
   */
  public final void setupBoss(final int rank)
  {
    // For example, level cap 60 and rank 25 give level 58; the level never goes below 1.
    this.setupMonster(Math.max(1, Hero.maxLevel - rank / 10), 1);
  }

  /** Stats 31 up from the given values (max hp 37 first, so hp is not trimmed), the skills as given. */
  public final void setupRival(final int level, final int[] values, final short[] cards)
  {
    this.attrs[18] = level;
    // The loop writes stat 37 again at i = 6; setting it here first keeps hp at i = 0 from being
    // trimmed to an old max.
    if (values.length > 6)
      this.setStat((byte) 37, values[6]);
    for (int i = 0; i < values.length && i < this.stats.length; ++i)
      this.setStat((byte) (31 + i), values[i]);
    // A null skill list becomes empty, so chooseSkill always returns -1.
    this.skillIds = cards == null ? new short[0] : cards;
    // With no levels, skillValue treats every skill as level 1.
    this.levels = null;
    this.target[0] = -1;
    this.startAction(0, 0);
  }

  /**
   * Battle result for monsters and arena fights: exp and gold from table 28 by this unit's level
   * (win columns 1 and 3, loss columns 2 and 4), written as pages on the result screen.
   */
  public void performTurn(final ChatLog scene)
  {
    final Vector table = this.world.game.tileMap.dataSets[28];
    final int row = levelRow(table);
    // playerTurn selects the win columns, otherwise the loss columns.
    final int exp = TileMap.readField(table, row, GameState.playerTurn ? 1 : 2, null, false);
    final int gold = TileMap.readField(table, row, GameState.playerTurn ? 3 : 4, null, false);
    // Stat 45 takes the exp and stat 43 the gold; both are added to the player, not to this unit.
    this.world.player.modStat((byte) 45, exp, false);
    this.world.player.modStat((byte) 43, gold, false);
    // Pages are wrapped to the width of the bounds[0][4] box.
    final int width = scene.bounds[0][4][2] - scene.bounds[0][4][0];
    scene.addPage(new TextPage(this.world.game.tileMap.wrapLines(Element2.buildText(this.world.game.tileMap.dataSets[9], 7, new String[] { Element2.formatValue(45, exp) }, 2), width), 4));
    scene.addPage(new TextPage(this.world.game.tileMap.wrapLines(Element2.buildText(this.world.game.tileMap.dataSets[9], 20, new String[] { Element2.formatValue(43, gold) }, 2), width), 4));
    // A single drop roll, and only when the player won.
    this.showItemReward(scene, width, 1);
  }

  /**
   * The first row of table 28 whose level (column 0) is not below this unit's level, or row 0.
   */
  private int levelRow(final Vector table)
  {
    // For example, with row levels 10, 20 and 30, level 15 picks row 1, while level 35 finds none
    // and falls back to row 0.
    for (int i = 0; i < TileMap.rowCount(table); ++i)
      if (this.attrs[18] <= TileMap.readField(table, i, 0, null, false))
        return i;
    return 0;
  }

  /**
   * When the player won, rolls the drop of table 28 for this unit's level the given number of
   * times: columns 9 to 11 are cumulative chances out of 10000 for the item lists in columns 6 to
   * 8, column 5 the quality. Each item won goes to the inventory and gets a page.
   */
  protected final void showItemReward(final ChatLog scene, final int width, final int rolls)
  {
    if (!GameState.playerTurn)
      return;
    final Vector table = this.world.game.tileMap.dataSets[28];
    final int row = levelRow(table);
    for (int n = 0; n < rolls; ++n)
    {
      final int roll = CalcHelper.randomBelow(10000);
      int chanceTotal = 0;
      // For example, chances 500, 1500 and 0 with a roll of 1200 reach 2000 at column 10, so the
      // list in column 7 is used; a roll past the sum wins nothing.
      for (int column = 9; column < 12; ++column)
      {
        chanceTotal += TileMap.readField(table, row, column, null, false);
        if (roll < chanceTotal)
        {
          final String[] cell = { "" };
          TileMap.readField(table, row, column - 9 + 6, cell, false);
          final String[] parts = TileMap.splitChar(cell[0], '^');
          // One id from the '^' list is picked at random, with column 5 as its quality.
          final Element2 reward = Element2.create(Integer.parseInt(parts[CalcHelper.randomBelow(parts.length)]), (byte) TileMap.readField(table, row, 5, null, false));
          final String[] itemName = { "" };
          reward.formatWith(1, itemName);
          scene.addPage(new TextPage(this.world.game.tileMap.wrapLines(itemName[0] + "x1", width), 4));
          this.world.player.inventory.add(reward, true);
          // At most one item per roll.
          break;
        }
      }
    }
  }

  public void writeState(final DataOutputStream out) throws IOException
  {
    out.writeUTF(this.name == null ? "" : this.name);
    // The length is written first, so restoreState can read a record made with a different attrs
    // size; stats are not saved.
    out.writeShort(this.attrs.length);
    for (int i = 0; i < this.attrs.length; ++i)
      out.writeInt(this.attrs[i]);
  }

  public void restoreState(final DataInputStream in) throws IOException
  {
    this.name = in.readUTF();
    final short count = in.readShort();
    for (int i = 0; i < count; ++i)
    {
      final int value = in.readInt();
      // Extra stored values are read and dropped, and a shorter record leaves the remaining attrs
      // unchanged.
      if (i < this.attrs.length)
        this.attrs[i] = value;
    }
  }

  /** Reads past what writeState wrote, keeping nothing. */
  public void readState(final DataInputStream in) throws IOException
  {
    in.readUTF();
    final short count = in.readShort();
    for (int i = 0; i < count; ++i)
      in.readInt();
  }
}
