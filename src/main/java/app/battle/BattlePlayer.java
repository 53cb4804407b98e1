/*
 * Models the opposing player in a battle as a Unit fed from a CombatProfile. init must run first:
 * it stores the profile and copies level, stats and skill data into inherited Unit fields that
 * later calls read. getStatWithBonus and calcDamage adjust those numbers with skill-slot effects
 * and a critical roll. performTurn settles the finished battle by paying the world's player,
 * adding text pages to the chat log, reporting the result through RequestDispatcher and updating
 * the win streak kept as rank points.
 */
package app.battle;

import java.util.Vector;

import com.sdk.api.Logger;

import zjq.entry.Element2;
import app.net.RequestDispatcher;
import app.game.scene.AppConfig;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ui.ChatLog;
import app.util.CalcHelper;

public final class BattlePlayer extends Unit {
   private CombatProfile profile;
   /**
    * Stake settled at 95 percent in performTurn; init resets it to 0.
    */
   private int amount = 0;

   public BattlePlayer(GameState gameState) {
      super(gameState);
   }

   public final int specialFlag() {
      return this.profile.stats[8];
   }

   @Override
   public final int getStatWithBonus(byte id)
   {
      // A slot counts only when element 0 is 1, with its amount in element 2. Stat 32 gains slot
      // 4's amount, loses slot 2's and is floored at 1, so base 10 with +5 and -20 returns 1. Stat
      // 33 loses slot 6's amount, and other ids return the base.
      int value = this.accessStat((byte) id, 0, false, false);
      switch (id)
      {
         case 32:
            value += skillSlots[4][0] == 1 ? skillSlots[4][2] : 0;
            value += skillSlots[2][0] == 1 ? -skillSlots[2][2] : 0;
            if (value <= 0) value = 1;
            break;
         case 33:
            value += skillSlots[6][0] == 1 ? -skillSlots[6][2] : 0;
            break;
      }
      return value;
   }

   @Override
   public final int calcDamage(Unit other) {
      int power = this.getSkillPower();
      // The 0 to 9999 roll against profile stat 13 sets the target's stat 27 to 1 on a critical. A
      // critical doubles only the stat 10 part and its 10-to-20 bonus, not the skill power: power
      // 30, stat 10 of 50 and bonus 15 give 95, or 160 on a critical.
      int roll = CalcHelper.randomBelow(10000);
      other.setStat((byte)27, roll < this.profile.stats[13] ? 1 : 0);
      return power + (this.profile.stats[10] + CalcHelper.randomBetween(10,20)) * (other.getStat((byte)27) == 1 ? 2 : 1);
   }

   @Override
   public final void performTurn(ChatLog scene) {
      // Page text is wrapped to the width of the scene's bounds entry 4.
      int lineWidth = scene.bounds[0][4][2] - scene.bounds[0][4][0];
      if (GameState.battleMode == 2) {
         this.world.progressDaily(4, 0);
         int section;
         if (GameState.battleMode == 2) {
            section = 28;
         } else {
            section = 29;
         }

         int row = 0;
         int rowCount = TileMap.rowCount(AppConfig.session.tileMap.dataSets[section]);

         // Takes the first row whose column 0 is at least the opponent's level; if no row
         // qualifies, row 0 stays.
         for(int i = 0; i < rowCount; ++i) {
            int level = this.profile.stats[6];
            if (level <= TileMap.readField(AppConfig.session.tileMap.dataSets[section], i, 0, (String[])null, false)) {
               row = i;
               break;
            }
         }

         // Column 2 is read only when the tutorial is off and the player lost; the first item
         // value is added before doubling.
         int exp = TileMap.readField(AppConfig.session.tileMap.dataSets[section], row, !GameView.tutorialActive && !GameState.playerTurn ? 2 : 1, (String[])null, false) + this.world.player.getFirstItemValue();
         if (AppConfig.session.doubleRewards) {
            exp *= 2;
         }

         this.world.player.modStat((byte)45, exp, false);
         int gold = TileMap.readField(AppConfig.session.tileMap.dataSets[section], row, GameState.playerTurn ? 3 : 4, (String[])null, false);
         boolean fullReward;
         // A level gap above 5, such as player stat 46 of 20 against level 14, halves gold and the
         // shown experience and rules out the item drop.
         if (this.world.player.getStat((byte)46) - this.profile.stats[6] > 5) {
            gold /= 2;
            exp /= 2;
            fullReward = false;
         } else {
            fullReward = true;
         }

         this.world.player.modStat((byte)43, gold, false);
         if (GameState.battleMode == 2) {
            String[] placeholders = new String[]{"-1", "" + this.world.player.getStat((byte)42)};
            String text = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 121), placeholders);
            String[] lines = AppConfig.session.tileMap.wrapLines(text, lineWidth);
            scene.addPage(new TextPage(lines, 4));
         }

         String[] resultLines = this.world.game.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 122), lineWidth);
         scene.addPage(new TextPage(resultLines, 4));
         String[] expLines = this.world.game.tileMap.wrapLines(Element2.buildText(AppConfig.session.tileMap.dataSets[9], 7, new String[]{Element2.formatValue(45, exp)}, 2), lineWidth);
         scene.addPage(new TextPage(expLines, 4));
         String[] goldLines = this.world.game.tileMap.wrapLines(Element2.buildText(AppConfig.session.tileMap.dataSets[9], 20, new String[]{Element2.formatValue(43, gold)}, 2), lineWidth);
         scene.addPage(new TextPage(goldLines, 4));
         if (fullReward && GameState.playerTurn && GameState.battleMode == 2) {
            int roll = CalcHelper.randomBelow(10000);
            int chanceTotal = 0;

            // Drop chances in columns 9 to 11 are summed out of 10000, and the first running total
            // above the roll picks the id list three columns earlier. Chances 1000, 2000 and 0
            // with roll 2500 pick list column 7, and a roll at or above the total drops nothing.
            for(int column = 9; column < 12; ++column) {
               chanceTotal += TileMap.readField(AppConfig.session.tileMap.dataSets[section], row, column, (String[])null, false);
               if (roll < chanceTotal) {
                  String[] cell = new String[]{""};
                  TileMap.readField(AppConfig.session.tileMap.dataSets[section], row, column - 9 + 6, cell, false);
                  String[] parts = TileMap.splitChar(cell[0], '^');
                  byte quality = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[section], row, 5, (String[])null, false);
                  Element2 reward = Element2.create(Integer.parseInt(parts[CalcHelper.randomBelow(parts.length)]), quality);
                  reward.formatWith(1, parts);
                  String rewardName = String.valueOf(parts[0]);
                  String[] rewardLines = this.world.game.tileMap.wrapLines(new StringBuilder(rewardName).append("x1").toString(), lineWidth);
                  scene.addPage(new TextPage(rewardLines, 4));
                  this.world.player.inventory.add(reward, true);
                  break;
               }
            }
         }
      } else if (GameState.battleMode != 4) {
         // Modes other than 2 and 4 add or remove 95 percent of the stake on stat 43, truncated,
         // so a stake of 99 moves 94.
         if (GameState.playerTurn) {
            String[] winLines = AppConfig.session.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 153), lineWidth);
            scene.addPage(new TextPage(winLines, 4));
            String[] placeholders = new String[]{"" + this.amount * 95 / 100};
            String[] amountLines = AppConfig.session.tileMap.wrapLines(TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 147), placeholders), lineWidth);
            scene.addPage(new TextPage(amountLines, 4));
            this.world.player.modStat((byte)43, this.amount * 95 / 100, false);
         } else {
            String[] loseLines = AppConfig.session.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 152), lineWidth);
            scene.addPage(new TextPage(loseLines, 4));
            this.world.player.modStat((byte)43, -(this.amount * 95 / 100), false);
         }
      }

      // Mode 4 sends the opponent's account name and the win flag as request 28 and rewinds the
      // top screen to page 0 on success. It then pays a fixed 200 for a win or 100 for a loss.
      if (GameState.battleMode == 4) {
    	  Vector conductResult = new Vector();
    	  conductResult.addElement(profile.nameText);
    	  conductResult.addElement(new Boolean(GameState.playerTurn));
    	  boolean conductResult_result = RequestDispatcher.getInstance().send(28, conductResult);
         if (conductResult_result) {
            ChatLog current = (ChatLog) AppConfig.session.screens.lastElement();
            current.page = 0;
         }

         AppConfig.session.game.player.setStat((byte) 31, AppConfig.session.game.player.gold);
         String[] resultLines = this.world.game.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 122), lineWidth);
         scene.addPage(new TextPage(resultLines, 4));
         int reward;
         if (GameState.playerTurn) {
            reward = 200;
         } else {
            reward = 100;
         }

         String[] rewardLines = this.world.game.tileMap.wrapLines(Element2.buildText(AppConfig.session.tileMap.dataSets[9], 20, new String[]{Element2.formatValue(43, reward)}, 2), lineWidth);
         scene.addPage(new TextPage(rewardLines, 4));
         AppConfig.session.game.player.modStat((byte)43, reward, false);
      } else {
         // Request 3 lists winner then loser, mode 0 for mode 2 or 1 otherwise, and the stake.
         this.showItemReward(scene, lineWidth, 2);
         Vector request = new Vector();
         request.addElement(GameState.playerTurn ? Logger.getUserName() : this.profile.nameText);
         request.addElement(GameState.playerTurn ? this.profile.nameText : Logger.getUserName());
         int mode = GameState.battleMode == 2 ? 0 : 1;
         request.addElement(new Integer(mode));
         int stake = this.amount;
         request.addElement(new Integer(stake));

         RequestDispatcher.getInstance().send(3, request);
         if (GameState.playerTurn) {
            // Stat 41 gains one on a win with a 5-in-100 roll, or always in the tutorial.
            int roll = CalcHelper.randomBelow(100);
            if (GameView.tutorialActive || roll < 5) {
               this.world.player.modStat((byte)41, 1, false);
               String[] bonusLines = this.world.game.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 155), lineWidth);
               scene.addPage(new TextPage(bonusLines, 4));
            }
         }
      }

      // Rank points count consecutive wins; a loss resets them to 0.
      if (GameState.playerTurn) {
         this.world.setRankPoints(this.world.getRankPoints() + 1);
      } else {
         this.world.setRankPoints(0);
      }

   }

   public final void init(CombatProfile source) {
      this.amount = 0;
      this.profile = source;
      this.name = source.descText;
      this.attrs[18] = source.stats[6];
      int statIndex = 31;

      // Unit stats 31 to 37 take profile stats 9 to 15 at index minus 22, so stat 35 takes profile
      // stat 13.
      for(byte stat = 31; stat < 38; ++stat) {
         if (stat == 31) {
            byte firstIndex = (byte)(statIndex + 9 - 31);
            this.setStat((byte)37, source.stats[firstIndex]);
         }

         byte valueIndex = (byte)(statIndex + 9 - 31);
         this.setStat(stat, source.stats[valueIndex]);
         ++statIndex;
      }

      // The skill ids and level blobs share the profile's arrays.
      this.skillIds = source.shorts;
      this.levels = source.blobs;
      this.target[0] = -1;
      // Each of the 12 fresh slots starts with element 0 at 0, which makes it inactive, and gets
      // element 3 from row i, column 39 of data set 18.
      this.skillSlots = new short[12][5];

      for(int i = 0; i < this.skillSlots.length; ++i) {
         short[] slot = this.skillSlots[i];
         slot[3] = (short) TileMap.readField(this.world.game.tileMap.dataSets[18], i, 39, (String[])null, false);
      }

   }

   @Override
   public final boolean tick(boolean active) {
      return super.tick(active);
   }

   /**
    * The sprite type of the other player: property 13 of its equipment slot 4 if it has one, else
    * the default of its hero class (stat 8 of the profile).
    */
   public final int getSceneId() {
      return this.profile.slots[4] != null ? this.profile.slots[4].formatWith(13, null) : GameState.defaultScenes[this.specialFlag()];
   }

   /**
    * Profile stat 3, the low half of stat word 3.
    */
   public final int getAttack() {
      return this.profile.stats[3];
   }
}
