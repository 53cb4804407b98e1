/*
 * Keeps a player's saved progress and runs the turn-based battle scene built on it. The
 * constructor builds the card groups from table 15 and calls reset. setState(0) then picks an
 * opponent and scene, enters the battle map and starts the first round; after that, update
 * advances one frame per call and paint draws the HUD and units from the same fields. saveData
 * writes the progress as one deflated zip entry in the record store named game.equipStoreName plus
 * 1, and verifySave and loadSave read it back in exactly that field order, each section gated by
 * the stored version, so a change to one of the three must be made in all. Turn state lives in
 * statics (states, playerTurn, turnSwitches, battleOver, counters) shared by every instance, and
 * much of the data comes from GameView statics and AppConfig.session.
 */
package app.game.scene;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.sdk.api.Logger;

import compat.midp.lib.rms.RecordStore;
import compat.midp.lib.ui.Graphics;

import app.battle.ItemSlots;
import app.battle.BattlePlayer;
import app.battle.Hero;
import app.battle.Unit;
import zjq.scene.screen.ArenaScene;
import zjq.scene.screen.MessageBox;
import zjq.game.screen.ChallengeScreen;
import app.game.scene.ui.ChatLog;
import zjq.scene.screen.GiftScene;
import zjq.game.screen.ItemStore;
import zjq.game.screen.ProfileSerializer;
import zjq.game.screen.ResultDialog;
import zjq.scene.screen.EventScene;
import zjq.scene.screen.ChoiceScene;
import zjq.entry.ShuffledRecord;
import zjq.item.ItemRules;
import zjq.entry.Element2;
import zjq.entry.GroupEntry;
import app.menu.SceneList;
import app.util.CalcHelper;

public final class GameState implements SceneList {

	public static byte[] cellSize = { 16, 16 };
	/**
	 * Index 0 is where setState puts the player and index 1 is where it places the enemy: 250
	 * pixels either side of the screen centre, at y 400. The x values are computed from
	 * GameView.screenWidth when the class initialises.
	 */
	public static short[][] spawnPoints = { { (short) (GameView.screenWidth / 2 - 250), 400 },
			{ (short) (GameView.screenWidth / 2 + 250), 400 } };
	/**
	 * Slot 0 counts update calls. Slot 2 is zeroed by enterBattle, and slot 3 is zeroed on load
	 * and counts frames spent in state 1. saveData writes the whole array and loadSave replaces it
	 * with the stored one, so its length follows the save.
	 */
	public static int[] counters = new int[5];
	//[0] current state, [1] previous state
	public static short[] states = new short[2];
	/**
	 * paint draws the animation in uiSets[selectedIndex + 17], so this must hold a valid offset
	 * before the battle scene paints; at the default -1 it would read entry 16.
	 */
	private static int selectedIndex = -1;
	/**
	 * These values are drawn from CalcHelper.randomBetween once, when the class initialises, so
	 * they stay fixed for one run of the program but can differ between runs.
	 */
	public static final int attackSlowdown = CalcHelper.randomBetween(1, 15);
	public static final int staminaLoss = CalcHelper.randomBetween(100, 200);
	public static final int rollBonus = CalcHelper.randomBetween(1, 7);
	public static final short staminaBase = (short) CalcHelper.randomBetween(100, 200);
	public static final int comboLimit = CalcHelper.randomBetween(1, 3);
	public static final byte maxLevel = (byte) CalcHelper.randomBetween(2, 20);
	/**
	 * Indexed by player.mode. It gives the scene id used in place of the item in equipment slot 4
	 * when that slot is empty, and the single entry of poiss when loadSave and restartBattle
	 * re-enter map 0.
	 */
	public static final short[] defaultScenes = { 0, 1, 2 };
	/**
	 * Maps a skill id to the id that setState adds to the poiss list for loadMap, for both the
	 * player's and the enemy's skills; a skill id must lie from 0 to 11 to index it.
	 */
	public static final short[] cardPool = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };
	/**
	 * Only the first entry is read here: setState subtracts it from a monster's type id to get the
	 * row of table 1 holding its name, so a type id of 40 reads row 6.
	 */
	public static final short[] bonusPool = new short[] {
		34, 35, 36,
		37, 38, 39, 40,
		41, 42, 43, 44, 45, 46,
		47, 48, 49,
		50, 51, 52, 53,
		54, 55, 56, 57,
		58, 59, 60,
		61, 62, 63
	};
	/**
	 * Counts switchTurn calls since the last startRound. Each turn loop starts a new round when it
	 * reaches 2, that is, once both sides have had their turn.
	 */
	static int turnSwitches = 0;
	/**
	 * update checks this after each step; it is cleared again once the result dialog is pushed or
	 * a revive succeeds.
	 */
	public static boolean battleOver = false;
	/**
	 * Says whose turn it is during a fight. Once the fight ends, update reuses it to hold the
	 * winner (true when the enemy's stat 31 reached 0), and ResultDialog.won is copied from it.
	 */
	public static boolean playerTurn = true;
	/**
	 * Read by setState: 0 fights a monster for ChoiceScene.stage, 1 a boss at the arena rank, 5
	 * the arena opponent, and any other value uses customOpponent. Modes 0 and 2 also take a cost
	 * from stat 42.
	 */
	public static int battleMode = 0;
	/**
	 * Set by verifySave and loadSave from the first short of the stream they read; every later
	 * section of those readers is gated on it.
	 */
	public static short loadedVersion = 0;
	/**
	 * Filled by applyServerConfig from GameView.serverData[3].
	 */
	public static String serverNotice = "";
	// Address of the update package GameActivity downloads; null while there is none.
	public static String loadingTag;

	/**
	 * In battle modes other than 0, 1 and 5, this unit is the enemy and also supplies the scene
	 * id.
	 */
	private BattlePlayer customOpponent;
	/**
	 * Filled by setState from the anchor points of uiSets[2] parts 19 and 21. paint reads [0][0]
	 * and [1][0] as the positions of the two hp texts, so paint needs setState(0) to have run
	 * first.
	 */
	private short[][][] hpTextPos;
	public short[] extraData;
	protected short[] extraValues;
	public String label;
	// What the platform answered at login (Logger.getLandingData).
	public Object landingData;
	public int cursor = -1;
	/**
	 * sortUnits rebuilds the draw order only while the bit of value 2 is set; the start value 127
	 * and the 3 set by enterScene both have it.
	 */
	public byte refreshFlags = 127;
	/**
	 * Set when loadMap fails in enterBattle; while it is set, update returns true at once and runs
	 * no battle logic. verifySave and loadSave clear it.
	 */
	private boolean loadFailed = false;
	private boolean paused = false;
	int frame = 0;
	byte speedLevel = 1;
	/**
	 * Stored with the save. loadSave zeroes dailyScore and dailyWins when the compared dates fall
	 * on different days.
	 */
	public int loginDays = 1;
	public int dailyScore = 0;
	public int dailyWins = 0;
	/**
	 * One entry per card group, each card a pair {card id, owned flag}. The constructor sizes it
	 * from table 15 at three rows per group, and markCardOwned and ownedCardCount work on the
	 * second slot.
	 */
	public short[][][] cardLists = new short[6][][];
	/**
	 * Three progress values per card group, raised in steps of 5 by addFinish and held at 100.
	 */
	byte[][] finish = new byte[6][3];
	/**
	 * Raised by startRound. setState sets it to 0 just before its first startRound, so the first
	 * round shown is 1.
	 */
	short round = 0;
	/**
	 * Six rows of four. The length checks in verifySave expect exactly these row lengths.
	 */
	public short[][] routineTasks = new short[6][4];
	/**
	 * Index of the last value nextShuffled returned from shuffleOrder; -1 makes the next call
	 * reshuffle first.
	 */
	public short shuffleIndex = -1;
	/**
	 * offlineCount is the number of whole GameView.regenInterval periods between save and load,
	 * offlineExp is the exp granted for the time away, and offlineMillis is the raw gap. loadSave
	 * sets all three.
	 */
	int offlineCount = 0;
	int offlineExp = 0;
	public long offlineMillis = 0L;
	/**
	 * True only after loading a save of version 14 or later.
	 */
	public boolean cardsLoaded = false;
	/**
	 * Twenty flags, cleared on a new day; a save of version 15 or later replaces the array with
	 * one of the stored length.
	 */
	public byte[] dailyFlags = new byte[20];

	//current save format version
	public short saveVersion = 17;
	/**
	 * Written from save version 12 on; setRankPoints also checks type 6 achievements against it.
	 */
	private int rankPoints = 0;
	public GameView game;
	/**
	 * slots[1] lists the unit indices that findSlotOf searches and that enterBattle tests for
	 * length; nothing in this class fills it.
	 */
	public short[][] slots;
	/**
	 * The x, y, width and height of the visible area, passed to each Unit.render; it starts at 0,
	 * 0 and covers the whole screen.
	 */
	public short[] viewport;
	/**
	 * The turn logic, paint and allIdle use only element 0 as the opponent, so every battle path
	 * needs at least one enemy here; updateUnits and sortUnits walk the whole list.
	 */
	public Vector enemies;
	public Vector others;
	/**
	 * Units in drawing order, rebuilt by sortUnits and enterScene; backList is cleared alongside
	 * it.
	 */
	public Vector drawList;
	public Vector backList;
	public Hero player;
	/**
	 * One flag per row of table 17, whose columns 11, 12 and 13 give the type, sub-type and value
	 * an achievement waits for.
	 */
	public boolean[] achievements;
	public int[] taskCounters;
	/**
	 * A permutation of the row indices of table 26, handed out one at a time by nextShuffled.
	 */
	public short[] shuffleOrder;
	public short[][] growthTasks;
	/**
	 * Three daily tasks of four bytes each: the table 33 row, the progress, a done flag, and
	 * player stat 46 at the time the task was drawn.
	 */
	public byte[][] dailyTasks;

	/**
	 * Order matters here: cardLists is built from the tile map first and reset runs last, because
	 * reset sizes finish from cardLists.length and zeroes each card's owned flag.
	 */
	public GameState(GameView m) {
		game = m;
		slots = new short[2][];
		viewport = new short[4];
		viewport[0] = 0;
		viewport[1] = 0;
		viewport[2] = GameView.screenWidth;
		viewport[3] = GameView.screenHeight;
		enemies = new Vector();
		others = new Vector();
		drawList = new Vector();
		backList = new Vector();
		player = new Hero(this);

		// Field initialisers run before this body, so saveVersion is 17 here and the group count
		// is the row count of table 15 divided by 3; for example, 18 rows give 6 groups.
		if (saveVersion >= 13) {
			cardLists = new short[TileMap.rowCount(game.tileMap.dataSets[15]) / 3][][];
		}

		for (int i = 0; i < cardLists.length; i++) {
			Vector v = new Vector();
			String[] str = new String[] { "" };
			// This loop runs once, with j equal to i * 3, so only the first row of each group's
			// triple is read.
			for (int j = i * 3; j <= i * 3; j++) {
				// Column 7 holds the group's card ids joined by '^', so a value like 10^11^12
				// gives three cards. str is reused to receive the split result.
				TileMap.readField(game.tileMap.dataSets[15], j, 7, str, false);
				str = TileMap.splitChar(str[0], '^');
				for (int k = 0; k < str.length; k++)
					v.addElement(Integer.valueOf(str[k]));
			}
			// Each card becomes {id, 0}: the owned flag starts at 0, and reset clears it again.
			cardLists[i] = new short[v.size()][2];
			for (int j = 0; j < v.size(); j++) {
				cardLists[i][j][0] = ((Integer) v.elementAt(j)).shortValue();
			}
		}

		reset();
	}

	/**
	 * Puts the progress back to a new game's start, as a new GameState has it: achievements, task
	 * counters, daily and routine tasks, owned cards, rank points and the offline counters, and the
	 * arena rank at the bottom, where the challenge boss is level 1.
	 */
	public final void reset() {
		loginDays = 1;
		dailyScore = 0;
		dailyWins = 0;
		for (int i = 0; i < cardLists.length; i++) {
			for (int j = 0; j < cardLists[i].length; j++) {
				cardLists[i][j][1] = 0;
			}
		}
		dailyFlags = new byte[20];
		rankPoints = 0;
		// With Hero.maxLevel at 20 this sets the rank to 190.
		ArenaScene.rank = (Hero.maxLevel - 1) * 10;
		offlineCount = 0;
		offlineExp = 0;
		offlineMillis = 0L;

		achievements = new boolean[TileMap.rowCount(game.tileMap.dataSets[17])];

		finish = new byte[cardLists.length][3];

		routineTasks = new short[6][4];
		// Row i starts as {1, i, 0, 0}.
		for (short i = 0; i < routineTasks.length; i++) {
			routineTasks[i][1] = i;
			routineTasks[i][0] = 1;
		}

		taskCounters = new int[4];
		// shuffleOrder is left all zeros; with shuffleIndex at -1, the first nextShuffled call
		// fills and shuffles it before use.
		shuffleIndex = -1;
		shuffleOrder = new short[TileMap.rowCount(game.tileMap.dataSets[26])];

		growthTasks = new short[3][2];

		dailyTasks = new byte[3][4];
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static void setSelectedIndex(int selectedIndex) {
		GameState.selectedIndex = selectedIndex;
	}

	/**
	 * Needed before setState(0) in battle modes other than 0, 1 and 5, which read the opponent and
	 * its scene id from here.
	 */
	public final void setCustomOpponent(BattlePlayer customOpponent) {
		this.customOpponent = customOpponent;
	}

	/**
	 * Loads tile map id with the scene ids in poiss, then positions the player in the first slot
	 * whose type equals slotType. A value of 0 or more places it at (value, count); a negative
	 * value makes it take stat 25 from the slot and call applyPosition. When loading fails it
	 * returns false with loadFailed set and touches nothing else.
	 */
	private boolean enterBattle(int id, int value, int count, int action, int slotType, short[] poiss) {
		if (!game.tileMap.loadMap(id, this, poiss)) {
			loadFailed = true;
			return false;
		}
		counters[2] = 0;
		// With no slots loaded, the player is neither placed nor given an action.
		if (slots[1].length > 0) {
			int slot = findSlotOf(slotType);
			if (value >= 0) {
				player.placeAt(value, count, slot);
			} else {
				player.setStat((byte) 25, slot);
				player.applyPosition();
			}
			player.startAction(action, 0);
		}
		// The enemy and other lists are emptied last, so callers must add their enemy only after
		// this returns.
		enemies.removeAllElements();
		others.removeAllElements();
		return true;
	}

	//keeps drawList ordered by y so that lower units are drawn last
	private boolean addSorted(Unit unit) {
		// A new unit goes before the first one with a strictly larger y, so units with equal y
		// keep the order they were added in. With ys 10 and 30, a unit at 20 lands at index 1 and
		// one at 30 goes at the end. Both paths return true.
		if (drawList.size() != 0) {
			int y = unit.getY();
			int last = drawList.size();
			int i;
			for (i = 0; i < last; i++) {
				if (y < ((Unit) drawList.elementAt(i)).getY()) {
					drawList.insertElementAt(unit, i);
					break;
				}
			}
			if (i == last) {
				drawList.addElement(unit);
			}
			return true;
		}
		drawList.addElement(unit);
		return true;
	}

	/**
	 * True when stat 9 is 0 for both the player and the first enemy; unless ignoreActions is set,
	 * neither may have a pendingAction either. Only element 0 of enemies is checked, so the list
	 * must not be empty.
	 */
	private boolean allIdle(boolean ignoreActions) {
		return ((Unit) enemies.elementAt(0)).getStat((byte) 9) == 0
				&& (!ignoreActions && ((Unit) enemies.elementAt(0)).pendingAction == null || ignoreActions)
				&& player.getStat((byte) 9) == 0 && (!ignoreActions && player.pendingAction == null || ignoreActions);
	}

	/**
	 * Units render in list order, so later ones are drawn over earlier ones.
	 */
	private void drawUnits(Graphics g) {
		for (int i = 0; i < drawList.size(); i++) {
			((Unit) drawList.elementAt(i)).render(g, viewport);
		}
	}

	/**
	 * Grants the reward in columns 9 and 10 of table 17 at most once per index. If the reward's
	 * type is one of Hero.lockCodes, the amount is added both to bonusDamage and to the attribute.
	 * With notify set, a dialog is shown both on grant and on the already-owned message. Returns
	 * true only on a first grant.
	 */
	private boolean grantAchievement(int index, boolean notify) {
		if (!achievements[index]) {
			int reward = TileMap.readField(AppConfig.session.tileMap.dataSets[17], index, 9, null, false);
			int amount = TileMap.readField(AppConfig.session.tileMap.dataSets[17], index, 10, null, false);
			if (notify) {
				ChatLog dialog = new ChatLog(AppConfig.session);
				int width = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
				String[] name = { "" };
				TileMap.readField(AppConfig.session.tileMap.dataSets[17], index, 1, name, false);
				String[] lines = AppConfig.session.tileMap.wrapLines(
						TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 13), new String[] { name[0] }), width);
				dialog.addPage(new TextPage(lines, 4));
				String text = String.valueOf(TileMap.getLine(TileMap.resourceNames[2], 14))
						+ Element2.buildText(AppConfig.session.tileMap.dataSets[9], reward,
								new String[] { Element2.formatValue(ItemSlots.toItemCode(reward), amount) }, 2);
				String[] lines2 = AppConfig.session.tileMap.wrapLines(text, width);
				dialog.addPage(new TextPage(lines2, 4));
				AppConfig.session.pushScreen(dialog);
			}
			for (int i = 0; i < Hero.lockCodes.length; i++) {
				if (ItemSlots.toItemCode(reward) == Hero.lockCodes[i]) {
					player.bonusDamage[i] += amount;
					player.modStat(Hero.lockCodes[i], amount, false);
					break;
				}
			}
			achievements[index] = true;
			return true;
		}
		if (notify) {
			ChatLog dialog = new ChatLog(AppConfig.session);
			int width = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
			String[] lines = AppConfig.session.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 12), width);
			dialog.addPage(new TextPage(lines, 4));
			AppConfig.session.pushScreen(dialog);
		}
		return false;
	}

	public static short currentState() {
		return states[0];
	}

	/**
	 * Starts a new round and decides who moves first. Against a Hero, the player starts only when
	 * its stat 36 is strictly higher, so ties go to the enemy. Against any other unit, the player
	 * starts when its stat 46 exceeds the enemy's stat 18 plus 1 (say 12 against 10); otherwise a
	 * randomBelow(100) result below 50 decides.
	 */
	private void startRound() {
		round++;
		turnSwitches = 0;
		if (enemies.elementAt(0) instanceof Hero) {
			System.out.println("And_players_PK");
			playerTurn = player.getStat((byte) 36) > ((BattlePlayer) enemies.elementAt(0)).getStat((byte) 36);
		} else {
			playerTurn = player.getStat((byte) 46) > ((Unit) enemies.elementAt(0)).getStat((byte) 18) + 1 ? true
					: CalcHelper.randomBelow(100) < 50;
		}
	}

	/**
	 * Writes the progress into one zip entry and stores it as the only record of the store named
	 * game.equipStoreName plus 1. It returns the bytes, or null when opening, writing or finishing
	 * the store throws. The field order and the version gates must match verifySave and loadSave.
	 */
	private byte[] saveData() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// 8 is ZipOutputStream.DEFLATED.
		zip.setMethod(8);
		try {
			zip.putNextEntry(new ZipEntry("zip"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		DataOutputStream out = new DataOutputStream(zip);
		byte[] data;
		try {
			// An IOException from a field write ends the field writes here; the stream is still
			// finished and stored below.
			try {
				out.writeShort(saveVersion);
				TileMap.writeArray(out, counters, 1);
				if (saveVersion > 2) {
					// The first save stamps sceneTag with the current time; loadSave reads the
					// stored value back as the in-game time.
					if (GameView.sceneTag == null) {
						GameView.sceneTag = CalcHelper.currentTimestamp();
					}
					out.writeUTF(GameView.sceneTag);
					if (saveVersion > 4) {
						// The user id lets verifySave and loadSave compare the save against
						// Logger.getUserId.
						out.writeUTF(Logger.getUserId());
					}
					if (saveVersion > 5) {
						TileMap.writeArray(out, AppConfig.session.flags, 4);
						// A count byte, then each row as a length byte followed by its bytes. A
						// null row is written as length 0, which verifySave rejects.
						out.writeByte(AppConfig.session.collectCounts.length);
						for (int i = 0; i < AppConfig.session.collectCounts.length; i++) {
							if (AppConfig.session.collectCounts[i] == null) {
								out.writeByte(0);
								System.out.println("save \u6d3b\u8dc3\u5ea6[" + i + "]" + null);
							} else {
								out.writeByte(AppConfig.session.collectCounts[i].length);
								out.write(AppConfig.session.collectCounts[i]);
							}
						}
					}
				}
				if (saveVersion > 10) {
					out.writeBoolean(GameView.challengeMode);
					out.writeBoolean(GameView.trialMode);
					// Outside challenge mode, the id is forced to 1000 before writing; the
					// loadSave branch for version 11 and up resumes a challenge only when the
					// stored id differs from 1000.
					if (!GameView.challengeMode && GameView.challengeId != 1000) {
						GameView.challengeId = 1000;
					}
					out.writeInt(GameView.challengeId);
					out.writeInt(GameView.challengeScore);
					out.writeInt(loginDays);
					out.writeInt(dailyScore);
					out.writeInt(dailyWins);
					AppConfig.session.timedReward.save(out);
					AppConfig.session.social.save(out);
				}
				// The player's own state sits between the header and the card data at every
				// version.
				player.writeState(out);
				if (saveVersion >= 13) {
					// From version 13, each list carries its length: a short group count, then per
					// group a card count byte, and per card a length byte and its values. The
					// older layout below writes no group counts, so its readers assume six groups
					// and six finish rows.
					out.writeShort(cardLists.length);
					for (int i = 0; i < cardLists.length; i++) {
						if (cardLists[i] != null) {
							out.writeByte(cardLists[i].length);
							for (int j = 0; j < cardLists[i].length; j++) {
								if (cardLists[i][j] != null) {
									out.writeByte(cardLists[i][j].length);
									TileMap.writeArray(out, cardLists[i][j], 2);
								} else {
									out.writeByte(0);
									System.out.println("save CARDS get list[" + i + "][" + j + "]=NULL");
								}
							}
						} else {
							out.writeByte(0);
							System.out.println("save CARDS get list[" + i + "]" + null);
						}
					}
					out.writeShort(finish.length);
					for (int i = 0; i < finish.length; i++) {
						if (finish[i] == null) {
							out.writeByte(0);
							System.out.println("save finish[" + i + "]" + null);
						} else {
							out.writeByte(finish[i].length);
							out.write(finish[i]);
						}
					}
					// One boolean per achievement, after a short count.
					out.writeShort(achievements.length);
					for (int i = 0; i < achievements.length; i++) {
						out.writeBoolean(achievements[i]);
					}
					if (saveVersion >= 15) {
						out.writeByte(dailyFlags.length);
						for (int i = 0; i < dailyFlags.length; i++) {
							out.writeByte(dailyFlags[i]);
						}
					}
				} else {
					for (int i = 0; i < cardLists.length; i++) {
						if (cardLists[i] != null) {
							out.writeByte(cardLists[i].length);
							for (int j = 0; j < cardLists[i].length; j++) {
								if (cardLists[i][j] != null) {
									out.writeByte(cardLists[i][j].length);
									TileMap.writeArray(out, cardLists[i][j], 2);
								} else {
									out.writeByte(0);
									System.out.println("save CARDS get list[" + i + "][" + j + "]=NULL");
								}
							}
						} else {
							out.writeByte(0);
							System.out.println("save CARDS get list[" + i + "]" + null);
						}
					}
					for (int i = 0; i < finish.length; i++) {
						if (finish[i] == null) {
							out.writeByte(0);
							System.out.println("save finish[" + i + "]" + null);
						} else {
							out.writeByte(finish[i].length);
							out.write(finish[i]);
						}
					}
					TileMap.writeArray(out, achievements, 4);
				}
				// Routine, growth and daily task rows each carry a length byte before their
				// values, which verifySave compares with the current row lengths.
				for (int i = 0; i < routineTasks.length; i++) {
					if (routineTasks[i] != null) {
						out.writeByte(routineTasks[i].length);
						TileMap.writeArray(out, routineTasks[i], 2);
					} else {
						out.writeByte(0);
						System.out.println("save Routine_tasks[" + i + "]" + null);
					}
				}
				// The shuffle position is stored with the order, so nextShuffled continues from
				// the same place after loading.
				out.writeShort(shuffleIndex);
				TileMap.writeArray(out, shuffleOrder, 2);
				TileMap.writeArray(out, taskCounters, 1);
				for (int i = 0; i < growthTasks.length; i++) {
					if (growthTasks[i] != null) {
						out.writeByte(growthTasks[i].length);
						TileMap.writeArray(out, growthTasks[i], 2);
					} else {
						out.writeByte(0);
						System.out.println("save Growth task[" + i + "]" + null);
					}
				}
				// Taken only when saveVersion is 3 or less; in that case the server list from
				// ItemStore is written after the growth tasks.
				if (saveVersion <= 3) {
					ItemStore.refresh();
					out.writeByte(ItemStore.servers.size());
					for (int i = 0; i < ItemStore.servers.size(); i++) {
						ServerInfo info = (ServerInfo) ItemStore.servers.elementAt(i);
						out.writeUTF(info.host);
						out.writeUTF(info.port);
						out.writeUTF(info.user);
						out.writeUTF(info.token);
					}
				}
				for (int i = 0; i < dailyTasks.length; i++) {
					if (dailyTasks[i] != null) {
						out.writeByte(dailyTasks[i].length);
						TileMap.writeArray(out, dailyTasks[i], 3);
					} else {
						out.writeByte(0);
						System.out.println("save Growth task[" + i + "]" + null);
					}
				}
				// Layouts up to version 10 keep the challenge and daily fields here, with
				// dailyWins after the timed reward and social sections instead of before them.
				if (saveVersion <= 10) {
					out.writeBoolean(GameView.challengeMode);
					out.writeBoolean(GameView.trialMode);
					out.writeInt(GameView.challengeId);
					out.writeInt(GameView.challengeScore);
					out.writeInt(loginDays);
					out.writeInt(dailyScore);
					AppConfig.session.timedReward.save(out);
					AppConfig.session.social.save(out);
					out.writeInt(dailyWins);
				}
				// rankPoints is the last field from version 12 on.
				if (saveVersion >= 12) {
					out.writeInt(rankPoints);
				}
				// The old store is deleted before the new one is opened with create set, so the
				// record added below is the store's only one.
				GameView.deleteStore(String.valueOf(game.equipStoreName) + 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.flush();
			zip.finish();
			out.close();
			data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(String.valueOf(game.equipStoreName) + 1, true);
			store.addRecord(data, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The bytes were already copied out by toByteArray, so a failure to close only prints.
		try {
			bytes.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Passes the turn and counts the pass toward the round.
	 */
	private static void switchTurn() {
		playerTurn = !playerTurn;
		turnSwitches++;
	}

	/**
	 * Makes the side to move act at once, without animation, for the skip path in update. A side
	 * that cannot act passes its turn, a new round starts after two passes, and the loop tries
	 * again. The random draw at the top of each pass is discarded.
	 */
	private void runQuickTurn() {
		while (true) {
			CalcHelper.randomBelow(100);
			if (playerTurn) {
				if (!player.canAct(true)) {
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					continue;
				}
				int skill = player.chooseSkill();
				player.act(true, skill);
			} else {
				if (!((Unit) enemies.elementAt(0)).canAct(true)) {
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					continue;
				}
				int skill = ((Unit) enemies.elementAt(0)).chooseSkill();
				((Unit) enemies.elementAt(0)).act(false, skill);
			}
			return;
		}
	}

	/**
	 * Works like runQuickTurn, but instead of acting it starts the mover's action 4 when
	 * chooseSkill gave a skill, or 1 when it gave -1, and sets the other side to action 0. update
	 * carries the turn on once both sides are idle.
	 */
	private void beginTurn() {
		while (true) {
			CalcHelper.randomBelow(100);
			if (playerTurn) {
				if (!player.canAct(true)) {
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					continue;
				}
				int skill = player.chooseSkill();
				player.startAction(0, skill == -1 ? 1 : 4);
				((Unit) enemies.elementAt(0)).startAction(0, 0);
			} else {
				if (!((Unit) enemies.elementAt(0)).canAct(true)) {
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					continue;
				}
				int skill = ((Unit) enemies.elementAt(0)).chooseSkill();
				((Unit) enemies.elementAt(0)).startAction(0, skill == -1 ? 1 : 4);
				player.startAction(0, 0);
			}
			return;
		}
	}

	/**
	 * Ticks every enemy, then the other units in order. The first tick that returns true ends the
	 * pass, so the units after it wait for the next frame.
	 */
	private void updateUnits() {
		for (int i = 0; i < enemies.size(); i++) {
			if (((Unit) enemies.elementAt(i)).tick(true)) {
				return;
			}
		}
		for (int i = 0; i < others.size() && !((Unit) others.elementAt(i)).tick(true); i++) {
		}
	}

	/**
	 * Adds the side to move first, so at equal y it is drawn under its opponent, then adds the
	 * other units.
	 */
	private void sortUnits() {
		if (refreshFlags != 0 && (refreshFlags & 2) != 0) {
			drawList.removeAllElements();
			backList.removeAllElements();
			if (playerTurn) {
				addSorted(player);
				for (int i = 0; i < enemies.size(); i++) {
					Unit u = (Unit) enemies.elementAt(i);
					addSorted(u);
				}
			} else {
				for (int i = 0; i < enemies.size(); i++) {
					Unit u = (Unit) enemies.elementAt(i);
					addSorted(u);
				}
				addSorted(player);
			}
			for (int i = 0; i < others.size(); i++) {
				Unit u = (Unit) others.elementAt(i);
				addSorted(u);
			}
		}
	}

	/**
	 * Returns the highest row of table 41 whose column 4 threshold is at most value, or 0 if none
	 * is. With notify set, it broadcasts when the new level exceeds game.currency.
	 */
	public final byte levelFor(int value, boolean notify) {
		byte current = game.currency;
		// The search walks down from the last row. With thresholds 0, 100 and 500, a value of 300
		// fails row 2 and stops at row 1; a value below every threshold ends at -1 and is set to
		// 0.
		byte level = (byte) (TileMap.rowCount(game.tileMap.dataSets[41]) - 1);
		while (true) {
			if (level < 0) {
				level = 0;
				break;
			}
			if (value >= TileMap.readField(AppConfig.session.tileMap.dataSets[41], level, 4, null, false)) {
				break;
			}
			level--;
		}
		// The broadcast names the player and the new level, and shows only for a rise past
		// game.currency.
		if (notify && level > current) {
			String s = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[10], 5),
					new String[] { AppConfig.session.game.player.name, String.valueOf(level) });
			MessageBox.show(s);
		}
		return level;
	}

	/**
	 * For each unfinished daily task whose table 33 row has column 1 equal to type and column 2
	 * equal to target, adds one to the progress. When the progress equals column 3, the task is
	 * marked done and later calls skip it; with a goal of 3, the third matching call finishes it.
	 */
	public final void progressDaily(int type, int target) {
		for (int i = 0; i < dailyTasks.length; i++) {
			if (dailyTasks[i][2] == 0) {
				if (type == TileMap.readField(game.tileMap.dataSets[33], dailyTasks[i][0], 1, null, false)) {
					if (target == TileMap.readField(game.tileMap.dataSets[33], dailyTasks[i][0], 2, null, false)) {
						dailyTasks[i][1]++;
						byte done = dailyTasks[i][1];
						if (done == TileMap.readField(game.tileMap.dataSets[33], dailyTasks[i][0], 3, null, false)) {
							dailyTasks[i][2] = 1;
						}
					}
				}
			}
		}
	}

	/**
	 * Grants the first row of table 17 whose columns 11, 12 and 13 equal type, sub and value, and
	 * stops at that row even when it is already owned. In challenge mode only type 12 with value
	 * 6001 is checked, and that grant shows no dialog; outside challenge mode the grant always
	 * notifies.
	 */
	public final void checkAchievements(int type, int sub, int value) {
		if (!GameView.challengeMode || type == 12 && value == 6001) {
			for (int i = 0; i < achievements.length; i++) {
				if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 11, null, false) == type) {
					if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 12, null, false) == sub) {
						if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 13, null, false) == value) {
							if (!achievements[i]) {
								grantAchievement(i, !GameView.challengeMode || type != 12 || value != 6001);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Enters map 0 with the player placed at (0, 0) in the slot of type slotType, then leaves only
	 * the player in the draw list. The 3 set in refreshFlags keeps sortUnits rebuilding the list
	 * each frame.
	 */
	public final void enterScene(int slotType, short[] poiss) {
		enterBattle(0, 0, 0, 0, slotType, poiss);
		drawList.removeAllElements();
		backList.removeAllElements();
		addSorted(player);
		refreshFlags = 3;
	}

	/**
	 * Needs setState(0) to have run, since it reads hpTextPos and enemy 0. It draws, in order: the
	 * background animation, both hp bars, portraits, buffs and names, the hp texts, the skip area,
	 * the units, the round text, the rank text in mode 1, and then the top EventScene in state 1.
	 */
	final void paint(Graphics g) {
		g.fillArea(GameView.screenWidth, GameView.screenHeight);
		// game.tileMap.mode advances on every paint and is halved, so each animation frame is
		// shown for two paints before wrapping at length.
		int length = ((short[]) game.tileMap.uiSets[selectedIndex + 17].elementAt(1)).length;
		game.tileMap.drawItem(g, game.tileMap.uiSets[selectedIndex + 17], GameView.screenWidth / 2,
				GameView.screenHeight / 2, game.tileMap.mode++ / 2 % length, -1);
		short[] rect = new short[4];
		game.tileMap.partBounds(0, 0, game.tileMap.uiSets[2], 20, rect);
		// The player's bar loses its right part in proportion to the missing stat 31. With a
		// 200-wide bar, stat 53 of 100 and stat 31 of 40, the right edge moves left by 60 * 200 /
		// 100 = 120.
		rect[2] -= (game.game.player.getStat((byte) 53) - game.game.player.getStat((byte) 31))
				* (rect[2] - rect[0]) / game.game.player.getStat((byte) 53);
		game.tileMap.drawItem(g, game.tileMap.uiSets[2], 0, 0, 19, -1);
		game.tileMap.drawItem(g, game.tileMap.uiSets[2], 0, 0, 20, -1, rect);
		short[] part = new short[4];
		game.tileMap.partBounds(0, 0, game.tileMap.uiSets[2], 19, part, 2);
		player.drawPortrait(g, part[2], part[3]);
		game.tileMap.partBounds(0, 0, game.tileMap.uiSets[2], 19, part, 3);
		player.drawBuffs(g, part[2], part[3], true);
		game.tileMap.partBounds(0, 0, game.tileMap.uiSets[2], 19, part, 4);
		game.tileMap.drawStringFormatted(g, player.name, part[0], part[1], 20, 0, 0);
		game.tileMap.partBounds(GameView.screenWidth, 0, game.tileMap.uiSets[2], 22, rect);
		short left = rect[0];
		int lost = ((Unit) enemies.elementAt(0)).getStat((byte) 37) - ((Unit) enemies.elementAt(0)).getStat((byte) 31);
		// The enemy's bar loses its left part instead. With a 200-wide bar, stat 37 of 100 and
		// stat 31 of 25, lost is 75 and the left edge moves right by 150.
		rect[0] = (short) ((rect[2] - rect[0]) * lost / ((Unit) enemies.elementAt(0)).getStat((byte) 37) + left);
		game.tileMap.drawItem(g, game.tileMap.uiSets[2], GameView.screenWidth, 0, 21, -1);
		game.tileMap.drawItem(g, game.tileMap.uiSets[2], GameView.screenWidth, 0, 22, -1, rect);
		short[] enemyPart = new short[4];
		game.tileMap.partBounds(GameView.screenWidth, 0, game.tileMap.uiSets[2], 21, enemyPart, 2);
		((Unit) enemies.elementAt(0)).drawPortrait(g, enemyPart[0], enemyPart[3]);
		game.tileMap.partBounds(GameView.screenWidth, 0, game.tileMap.uiSets[2], 21, enemyPart, 3);
		((Unit) enemies.elementAt(0)).drawBuffs(g, enemyPart[0], enemyPart[3], false);
		game.tileMap.partBounds(GameView.screenWidth, 0, game.tileMap.uiSets[2], 21, enemyPart, 4);
		game.tileMap.drawStringFormatted(g, ((Unit) enemies.elementAt(0)).name, enemyPart[0], enemyPart[1], 24, 0, 0);
		game.tileMap.drawStringFormatted(g,
				String.valueOf(game.game.player.getStat((byte) 31)) + "/" + game.game.player.getStat((byte) 53),
				hpTextPos[0][0][0], hpTextPos[0][0][1], 3, 0, 0);
		game.tileMap.drawStringFormatted(g,
				String.valueOf(((Unit) enemies.elementAt(0)).getStat((byte) 31)) + "/"
						+ ((Unit) enemies.elementAt(0)).getStat((byte) 37),
				hpTextPos[1][0][0], hpTextPos[1][0][1], 3, 0, 0);
		// The skip area in uiSets[26] part 17 is drawn with a random offset from randomBelow(10)
		// on each axis; update tests touches against the same part without the offset.
		int shakeX = CalcHelper.randomBelow(10);
		int shakeY = CalcHelper.randomBelow(10);
		game.tileMap.drawItem(g, game.tileMap.uiSets[26], (GameView.screenWidth >> 1) + shakeX, shakeY, 17, -1);
		drawUnits(g);
		String roundText = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 162), new String[] { "" + (int) round });
		game.tileMap.drawStringFormatted(g, roundText, GameView.screenWidth >> 1, 100, 3, 0, 2);
		if (battleMode == 1) {
			String rankText = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 163),
					new String[] { "" + ArenaScene.getRank() });
			game.tileMap.drawStringFormatted(g, rankText, GameView.screenWidth >> 1, AppConfig.session.layout[2] + 100, 3, 16711680, 2);
		}
		if (states[0] == 1 && game.screens.size() > 0) {
			((EventScene) game.screens.lastElement()).paint(g);
			((EventScene) game.screens.lastElement()).paintOverlay(g);
		}
	}

	/**
	 * Saves the previous state only when the state changes, but state 0 sets up a new battle on
	 * every call, even when it is already current.
	 */
	public final void setState(short state) {
		if (states[0] != state) {
			states[1] = states[0];
			states[0] = state;
		}
		if (state == 0) {
			// Battle mode 0 costs ChoiceScene.difficulty + 1 of stat 42 (3 at difficulty 2); mode
			// 2 costs 1.
			if (battleMode == 0) {
				player.modStat((byte) 42, -(ChoiceScene.difficulty + 1), false);
			} else if (battleMode == 2) {
				player.modStat((byte) 42, -1, false);
			}
			player.resetForBattle();
			String[] str = { "" };
			TileMap.readField(AppConfig.session.tileMap.dataSets[13], ChoiceScene.stage, 7, str, false);
			String[] scenes = TileMap.splitChar(str[0], '^');
			// Modes 0 and 1 pick a random scene from the '^' list in column 7 of the stage's row
			// in table 13; mode 5 takes the arena opponent's scene, and other modes take
			// customOpponent's.
			short sceneId = (short) (battleMode != 0 && battleMode != 1
					? battleMode == 5 ? ArenaScene.getOpponent().sceneId : customOpponent.getSceneId()
					: Integer.parseInt(scenes[CalcHelper.randomBelow(scenes.length)]));
			// poiss lists the ids loadMap gets: the player's skill cards, then the enemy's skill
			// cards, then the equipment scene, then the battle scene.
			Vector ids = new Vector();
			for (int i = 0; i < player.skillIds.length; i++) {
				if (player.skillIds[i] != -1) {
					ids.addElement(new Integer(cardPool[player.skillIds[i]]));
				}
			}
			// The list is emptied before the new unit is built, and enterBattle empties it again,
			// so the enemy is added only further down, after the map is entered.
			enemies.removeAllElements();
			Unit enemy;
			if (battleMode == 0) {
				enemy = new Unit(this);
				// The monster's level is capped by both the player's stat 46 and the stage: stage
				// 2 with stat 46 at 40 gives min(40, 30) = 30.
				enemy.setupMonster(Math.min(player.getStat((byte) 46), (ChoiceScene.stage + 1) * 10),
						ChoiceScene.difficulty);
			} else if (battleMode == 5) {
				enemy = new Unit(this);
				enemy.setupRival(ArenaScene.getOpponentLevel(), ArenaScene.getOpponent().stats,
						ArenaScene.getOpponent().cards);
			} else if (battleMode == 1) {
				enemy = new Unit(this);
				enemy.setupBoss(ArenaScene.getRank());
			} else {
				enemy = customOpponent;
			}
			for (int i = 0; i < enemy.skillIds.length; i++) {
				if (enemy.skillIds[i] != -1) {
					ids.addElement(new Integer(cardPool[enemy.skillIds[i]]));
				}
			}
			ids.addElement(new Integer(player.inventory.equipped[4] == null ? (int) defaultScenes[player.mode]
					: player.inventory.equipped[4].formatWith(13, null)));
			ids.addElement(new Integer(sceneId));
			short[] poiss = new short[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				poiss[i] = ((Integer) ids.elementAt(i)).shortValue();
			}
			// enterBattle first places the player in the slot of the equipment scene's type; it is
			// moved to spawnPoints[0] below.
			enterBattle(1, 0, 0, 0, player.inventory.equipped[4] == null ? (int) defaultScenes[player.mode]
					: player.inventory.equipped[4].formatWith(13, null), poiss);
			// Each battle uses up one point of the value of the item in equipment slot 4; update
			// unequips the item once the value reaches 0.
			if (player.inventory.equipped[4] != null) {
				((ShuffledRecord) player.inventory.equipped[4])
						.setValue((short) (((ShuffledRecord) player.inventory.equipped[4]).getValue() - 1));
			}
			drawList.removeAllElements();
			// The enemy goes into the slot whose type is the battle scene id.
			int slot = findSlotOf(sceneId);
			enemy.placeAt(spawnPoints[1][0], spawnPoints[1][1], slot);
			if (battleMode == 0) {
				String[] name = { "" };
				TileMap.readField(AppConfig.session.tileMap.dataSets[1], enemy.getTypeId() - bonusPool[0], 0, name, false);
				enemy.name = name[0];
			} else if (battleMode == 5) {
				enemy.name = ArenaScene.getOpponent().name;
			}
			// With round at 0, the startRound call below makes the first round 1.
			round = 0;
			player.setPosition(spawnPoints[0][0], spawnPoints[0][1]);
			player.startAction(0, 0);
			hpTextPos = new short[2][][];
			game.tileMap.collectPoints(game.tileMap.uiSets[2], 19, hpTextPos, 0, 0);
			game.tileMap.collectPoints(game.tileMap.uiSets[2], 21, hpTextPos, 1, GameView.screenWidth);
			// The enemy is added only now, after enterBattle has cleared enemies; startRound,
			// beginTurn and sortUnits all need it there.
			enemies.addElement(enemy);
			enemy.startAction(0, 0);
			startRound();
			beginTurn();
			sortUnits();
		}
	}

	public final boolean hasAtLeast(int value, byte attr) {
		return player.getStat(attr) >= value;
	}

	/**
	 * Reads a save through in the order saveData writes it, without writing the read values into
	 * this object's progress fields. It returns true only when every section parses and the user
	 * id, the per-row counts and the card group sizes match the current tables; any exception
	 * gives false. It still sets loadedVersion, and for saves of version 3 and below it replaces
	 * ItemStore.servers.
	 */
	public final boolean verifySave(byte[] data) {
		boolean ok = false;
		try {
			ByteArrayInputStream bytes = new ByteArrayInputStream(data, 0, data.length);
			ZipInputStream zip = new ZipInputStream(bytes);
			zip.getNextEntry();
			DataInputStream in = new DataInputStream(zip);
			loadedVersion = in.readShort();
			TileMap.readArray(in, 0, 1);
			if (loadedVersion > 2) {
				in.readUTF();
				if (loadedVersion > 4) {
					try {
						String userId = in.readUTF();
						// Saves older than version 17 may carry _1_1 after the id. The id is cut
						// at the first occurrence, so abc_1_1 compares as abc.
						if (loadedVersion < 17) {
							int index = userId.indexOf("_1_1");
							if (index >= 0) {
								userId = userId.substring(0, index);
							}
						}
						if (!userId.equals(Logger.getUserId())) {
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("\u7528\u6237ID\u8bfb\u53d6\u9519\u8bef ID\u5f02\u5e38");
						return false;
					}
				}
				if (loadedVersion > 5) {
					TileMap.readArray(in, 0, 4);
					// A zero-length row, which saveData writes for a null one, fails the check.
					byte[][] cells = new byte[in.readByte()][2];
					for (int i = 0; i < cells.length; i++) {
						byte size = in.readByte();
						if (size == 0) {
							System.out.println("check temp[" + i + "]=NULL");
							return false;
						}
						cells[i] = new byte[size];
						in.readFully(cells[i]);
					}
				}
			}
			if (loadedVersion > 10) {
				in.readBoolean();
				in.readBoolean();
				in.readInt();
				in.readInt();
				in.readInt();
				in.readInt();
				in.readInt();
				// At this position saveData wrote the timed reward and social sections; the stream
				// is handed to GameProgress.skipHeader and ProfileSerializer.read at that point.
				new GameProgress().reset();
				GameProgress.skipHeader(in);
				new ProfileSerializer(game).read(in);
			}
			// The player state is read into a separate Hero, so the current player is left as it
			// is.
			Hero check = new Hero(this);
			check.readState(in);
			if (loadedVersion >= 13) {
				short groups = in.readShort();
				for (int i = 0; i < groups; i++) {
					byte size = in.readByte();
					if (size != 0) {
						// Each stored group must have as many cards as the current table gives it,
						// and each card must have the current length of 2.
						if (size == cardLists[i].length) {
							for (int j = 0; j < size; j++) {
								byte number = in.readByte();
								if (number != cardLists[i][j].length) {
									System.out.println("check CARDS_get_list[" + i + "][" + j + "]="
											+ cardLists[i][j].length + " number=" + (int) number);
									return false;
								}
								if (j < cardLists[i].length) {
									if (number == 0) {
										System.out.println("check CARDS_get_list[" + i + "][" + j + "]=NULL");
										return false;
									}
									TileMap.readArray(in, 0, 2);
								} else {
									TileMap.readArray(in, 0, 2);
								}
							}
						} else {
							System.out.println("check CARDS_get_list[" + i + "]=" + cardLists[i].length + " nc="
									+ (int) size);
							return false;
						}
					} else {
						System.out.println("check CARDS_get_list[" + i + "]=NULL");
						return false;
					}
				}
				// Each finish row must have the current length of 3.
				short finishCount = in.readShort();
				for (int i = 0; i < finishCount; i++) {
					byte size = in.readByte();
					if (size != finish[i].length) {
						System.out.println("check finish[" + i + "]=" + finish[i].length + " nc=" + (int) size);
						return false;
					}
					if (size == 0) {
						System.out.println("check finish[" + i + "]=NULL");
						return false;
					}
					in.readFully(new byte[size]);
				}
				short achievementCount = in.readShort();
				for (int i = 0; i < achievementCount; i++) {
					in.readBoolean();
				}
				if (loadedVersion >= 15) {
					byte flagCount = in.readByte();
					for (int i = 0; i < flagCount; i++) {
						in.readByte();
					}
				}
			} else {
				// Before version 13 no counts were written, so six groups are assumed.
				for (int i = 0; i < 6; i++) {
					byte size = in.readByte();
					if (size != 0) {
						if (size == cardLists[i].length) {
							for (int j = 0; j < size; j++) {
								byte number = in.readByte();
								if (number != cardLists[i][j].length) {
									System.out.println("check CARDS_get_list[" + i + "][" + j + "]="
											+ cardLists[i][j].length + " number=" + (int) number);
									return false;
								}
								if (j < cardLists[i].length) {
									if (number == 0) {
										System.out.println("check CARDS_get_list[" + i + "][" + j + "]=NULL");
										return false;
									}
									TileMap.readArray(in, 0, 2);
								} else {
									TileMap.readArray(in, 0, 2);
								}
							}
						} else {
							System.out.println("check CARDS_get_list[" + i + "]=" + cardLists[i].length + " nc="
									+ (int) size);
							return false;
						}
					} else {
						System.out.println("check CARDS_get_list[" + i + "]=NULL");
						return false;
					}
				}
				for (int i = 0; i < 6; i++) {
					byte size = in.readByte();
					if (size != finish[i].length) {
						System.out.println("check finish[" + i + "]=" + finish[i].length + " nc=" + (int) size);
						return false;
					}
					if (size == 0) {
						System.out.println("check finish[" + i + "]=NULL");
						return false;
					}
					in.readFully(new byte[size]);
				}
				TileMap.readArray(in, 0, 4);
			}
			// Each stored row must match the current length: 4 for routine tasks, 2 for growth
			// tasks and 4 for daily tasks.
			for (int i = 0; i < routineTasks.length; i++) {
				byte size = in.readByte();
				if (size != routineTasks[i].length) {
					System.out.println("check Routine_tasks[" + i + "]=" + routineTasks[i].length + " nc=" + (int) size);
					return false;
				}
				if (size == 0) {
					System.out.println("check Routine_tasks[" + i + "]=NULL");
					return false;
				}
				TileMap.readArray(in, 0, 2);
			}
			in.readShort();
			TileMap.readArray(in, 0, 2);
			TileMap.readArray(in, 0, 1);
			for (int i = 0; i < growthTasks.length; i++) {
				byte size = in.readByte();
				if (size != growthTasks[i].length) {
					System.out.println("check Growth_task[" + i + "]=" + growthTasks[i].length + " nc=" + (int) size);
					return false;
				}
				if (size == 0) {
					System.out.println("check Growth_task[" + i + "]=NULL");
					return false;
				}
				TileMap.readArray(in, 0, 2);
			}
			// For saves of version 3 and below, the stored server list replaces ItemStore.servers,
			// even during this check.
			if (loadedVersion <= 3) {
				byte serverCount = in.readByte();
				ItemStore.servers.removeAllElements();
				for (int i = 0; i < serverCount; i++) {
					ServerInfo info = new ServerInfo("", "", "", "");
					info.readFrom(in);
					ItemStore.servers.addElement(info);
				}
			}
			for (int i = 0; i < dailyTasks.length; i++) {
				byte size = in.readByte();
				if (size != dailyTasks[i].length) {
					System.out.println("check Daily_tasks[" + i + "]=" + dailyTasks[i].length + " nc=" + (int) size);
					return false;
				}
				if (size == 0) {
					System.out.println("check Daily_tasks[" + i + "]=NULL");
					return false;
				}
				TileMap.readArray(in, 0, 3);
			}
			if (loadedVersion <= 10) {
				in.readBoolean();
				in.readBoolean();
				check.getStat((byte) 46);
				in.readInt();
				in.readInt();
				in.readInt();
				in.readInt();
				new GameProgress().reset();
				GameProgress.skipHeader(in);
				new ProfileSerializer(game).read(in);
				in.readInt();
			}
			if (loadedVersion >= 12) {
				in.readInt();
			}
			// Reaching here clears loadFailed; an exception anywhere above returns false instead.
			loadFailed = false;
			ok = true;
			in.close();
			zip.close();
			bytes.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	/**
	 * Applies a save to this object. The time away is time (or now, when time is null) minus
	 * GameView.sceneTag, and offlineCount is that gap in whole regenInterval periods: 7,200,000 ms
	 * over an interval of 600,000 gives 12. The fields are then read in saveData's order under
	 * loadedVersion's gates. Unlike verifySave, a user id mismatch only shows a dialog. The card
	 * data and later sections are read only when re-entering map 0 succeeds, and the method
	 * returns true unless something throws.
	 */
	public final boolean loadSave(byte[] data, String time) throws IOException {
		try {
			// A failure while reading the paid total is printed, and loading goes on with the old
			// score and level.
			game.score = Logger.getPaidTotal();
			game.currency = levelFor(game.score, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Server config is applied first; it writes into table 34 and sets Hero.configBonus and
		// ItemRules.rate.
		applyServerConfig();
		int len = data.length;
		ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, len);
		ZipInputStream zipis = new ZipInputStream(bais);
		zipis.getNextEntry();
		DataInputStream in = new DataInputStream(zipis);
		System.out.println("time=" + time + " Main.disp.loadGameTime=" + GameView.sceneTag);
		String now = time == null ? CalcHelper.currentTimestamp() : time;
		if (GameView.sceneTag == null) {
			GameView.sceneTag = CalcHelper.currentTimestamp();
		}
		String savetime = GameView.sceneTag;
		Calendar cal = CalcHelper.parseDateTime(now);
		Calendar olddate = CalcHelper.parseDateTime(savetime);
		long nowMillis = cal.getTime().getTime();
		long saveMillis = olddate.getTime().getTime();
		offlineMillis = nowMillis - saveMillis;
		offlineCount = (int) (offlineMillis / GameView.regenInterval);
		System.out.println("count=" + offlineCount);
		loadedVersion = in.readShort();
		counters = (int[]) TileMap.readArray(in, 0, 1);
		// Slot 3 counts frames in state 1 and is not carried over from the save.
		counters[3] = 0;
		if (loadedVersion > 2) {
			String inGameTime = in.readUTF();
			System.out.println("inGameTime=" + inGameTime);
			cal = CalcHelper.parseDateTime(inGameTime);
			if (loadedVersion > 4) {
				try {
					String userId = in.readUTF();
					if (loadedVersion < 17) {
						int index = userId.indexOf("_1_1");
						if (index >= 0) {
							userId = userId.substring(0, index);
						}
					}
					if (!userId.equals(Logger.getUserId())) {
						ChatLog m = new ChatLog(AppConfig.session);
						int uWidth = m.bounds[0][1][2] - m.bounds[0][1][0];
						String str = "\u7528\u6237ID\u8bfb\u53d6\u9519\u8bef userId=" + userId
								+ " GTWGame.getUserInfo().getUserId()=" + Logger.getUserId();
						String[] lines = AppConfig.session.tileMap.wrapLines(str, uWidth);
						m.addPage(new TextPage(lines, 4));
						AppConfig.session.pushScreen(m);
						System.out.println("\u7528\u6237ID\u8bfb\u53d6\u9519\u8bef userId=" + userId
								+ " GTWGame.getUserInfo().getUserId()=" + Logger.getUserId());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("\u7528\u6237ID\u8bfb\u53d6\u9519\u8bef ID\u5f02\u5e38");
				}
			}
			if (loadedVersion > 5) {
				AppConfig.session.flags = (boolean[]) TileMap.readArray(in, 0, 4);
				AppConfig.session.collectCounts = new byte[in.readByte()][2];
				for (int i = 0; i < AppConfig.session.collectCounts.length; i++) {
					byte size = in.readByte();
					if (size == 0) {
						System.out.println("load temp[" + i + "]=NULL");
					} else {
						AppConfig.session.collectCounts[i] = new byte[size];
						in.readFully(AppConfig.session.collectCounts[i]);
					}
				}
			}
		}
		if (loadedVersion > 10) {
			GameView.challengeMode = in.readBoolean();
			GameView.trialMode = in.readBoolean();
			GameView.challengeId = in.readInt();
			GameView.challengeScore = in.readInt();
			// A stored challenge or trial resumes only when its id is not 1000, the value saveData
			// stores outside challenge mode.
			if ((GameView.challengeMode || GameView.trialMode) && GameView.challengeId != 1000) {
				game.challengeScreen = new ChallengeScreen(game);
				game.challengeScreen.start(GameView.challengeId);
			}
			loginDays = in.readInt();
			dailyScore = in.readInt();
			dailyWins = in.readInt();
			AppConfig.session.timedReward.load(in);
			AppConfig.session.social.load(in);
		}
		//a new day starts when the stored date differs from today
		boolean isUpdate;
		// The comparison uses cal, which for saves of version 3 and up holds the in-game time
		// stored in the save, against olddate, parsed from GameView.sceneTag.
		if (cal.get(Calendar.YEAR) == olddate.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == olddate.get(Calendar.MONTH)
				&& cal.get(Calendar.DAY_OF_MONTH) == olddate.get(Calendar.DAY_OF_MONTH)) {
			isUpdate = false;
		} else {
			isUpdate = true;
		}
		player.restoreState(in);
		// Stats 42 and 41 each gain one per regenInterval spent away.
		player.modStat((byte) 42, offlineCount, false);
		player.modStat((byte) 41, offlineCount, false);
		System.out.println("isUpdate=" + isUpdate + " versionLoadGame=" + loadedVersion);
		if (isUpdate) {
			player.setStat((byte) 59, 0);
			player.setStat((byte) 58, 0);
		}
		short[] poiss = { defaultScenes[player.mode] };
		// Re-enters map 0 at the default scene of the player's mode. The -1 value makes
		// enterBattle set stat 25 from the slot and call applyPosition, and stat 8 gives the
		// starting action.
		if (enterBattle(0, -1, -1, player.getStat((byte) 8), player.mode, poiss)) {
			if (loadedVersion >= 13) {
				if (loadedVersion >= 14) {
					cardsLoaded = true;
				}
				short groups = in.readShort();
				for (int i = 0; i < groups; i++) {
					byte size = in.readByte();
					if (size != 0) {
						for (int j = 0; j < size; j++) {
							byte number = in.readByte();
							// Cards past the current table length are read and dropped, and a
							// zero-length card keeps the table's entry, so a save made against a
							// different card count still loads.
							if (j < cardLists[i].length) {
								if (number != 0) {
									cardLists[i][j] = new short[number];
									cardLists[i][j] = (short[]) TileMap.readArray(in, 0, 2);
								} else {
									System.out.println("load CARDS_get_list[" + i + "][" + j + "]=NULL");
								}
							} else {
								TileMap.readArray(in, 0, 2);
							}
						}
					} else {
						System.out.println("load CARDS_get_list[" + i + "]=NULL");
					}
				}
				short finishCount = in.readShort();
				for (int i = 0; i < finishCount; i++) {
					byte size = in.readByte();
					if (size == 0) {
						System.out.println("load finish[" + i + "]=NULL");
					} else {
						finish[i] = new byte[size];
						in.readFully(finish[i]);
					}
				}
				short achievementCount = in.readShort();
				for (int i = 0; i < achievementCount; i++) {
					achievements[i] = in.readBoolean();
				}
				if (loadedVersion >= 15) {
					byte flagCount = in.readByte();
					// The flag array takes the stored length.
					dailyFlags = new byte[flagCount];
					for (int i = 0; i < flagCount; i++) {
						dailyFlags[i] = in.readByte();
					}
				}
			} else {
				for (int i = 0; i < 6; i++) {
					byte size = in.readByte();
					if (size != 0) {
						for (int j = 0; j < size; j++) {
							byte number = in.readByte();
							if (j < cardLists[i].length) {
								if (number != 0) {
									cardLists[i][j] = new short[number];
									cardLists[i][j] = (short[]) TileMap.readArray(in, 0, 2);
								} else {
									System.out.println("load CARDS_get_list[" + i + "][" + j + "]=NULL");
								}
							} else {
								TileMap.readArray(in, 0, 2);
							}
						}
					} else {
						System.out.println("load CARDS_get_list[" + i + "]=NULL");
					}
				}
				for (int i = 0; i < 6; i++) {
					byte size = in.readByte();
					if (size == 0) {
						System.out.println("load finish[" + i + "]=NULL");
					} else {
						finish[i] = new byte[size];
						in.readFully(finish[i]);
					}
				}
				achievements = (boolean[]) TileMap.readArray(in, 0, 4);
			}
			// Finds the first entry of player.presets[0] equal to 6001; when its level in
			// player.levels[0] is above 0, the type 12 achievement for table 18 row i is checked.
			// Only that first entry is examined.
			for (int i = 0; i < player.presets[0].length; i++) {
				if (6001 != player.presets[0][i]) {
					continue;
				}
				if (player.levels[0][i] > 0) {
					checkAchievements(12, 1, TileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 0, null, false));
				}
				break;
			}
			player.updateSlotCount(true);
			player.updateSlotCount(false);
			for (int i = 0; i < routineTasks.length; i++) {
				byte size = in.readByte();
				if (size == 0) {
					System.out.println("load Routine_tasks[" + i + "]=NULL");
				} else {
					routineTasks[i] = new short[size];
					routineTasks[i] = (short[]) TileMap.readArray(in, 0, 2);
				}
			}
			shuffleIndex = in.readShort();
			shuffleOrder = (short[]) TileMap.readArray(in, 0, 2);
			taskCounters = (int[]) TileMap.readArray(in, 0, 1);
			for (int i = 0; i < growthTasks.length; i++) {
				byte size = in.readByte();
				if (size == 0) {
					System.out.println("load Growth_task[" + i + "]=NULL");
				} else {
					growthTasks[i] = new short[size];
					growthTasks[i] = (short[]) TileMap.readArray(in, 0, 2);
				}
			}
			if (loadedVersion <= 3) {
				byte serverCount = in.readByte();
				ItemStore.servers.removeAllElements();
				for (int i = 0; i < serverCount; i++) {
					ServerInfo info = new ServerInfo("", "", "", "");
					info.readFrom(in);
					ItemStore.servers.addElement(info);
				}
			}
			for (int i = 0; i < dailyTasks.length; i++) {
				byte size = in.readByte();
				if (size == 0) {
					System.out.println("load Daily_tasks[" + i + "]=NULL");
				} else {
					dailyTasks[i] = new byte[size];
					dailyTasks[i] = (byte[]) TileMap.readArray(in, 0, 3);
				}
			}
			if (loadedVersion <= 10) {
				GameView.challengeMode = in.readBoolean();
				GameView.trialMode = in.readBoolean();
				GameView.challengeId = in.readInt();
				GameView.challengeScore = in.readInt();
				if (GameView.challengeMode || GameView.trialMode) {
					game.challengeScreen = new ChallengeScreen(game);
					game.challengeScreen.start(GameView.challengeId);
				}
				loginDays = in.readInt();
				dailyScore = in.readInt();
				AppConfig.session.timedReward.load(in);
				AppConfig.session.social.load(in);
				dailyWins = in.readInt();
			}
			if (loadedVersion >= 12) {
				rankPoints = in.readInt();
			}
			// Exp for the time away is stat 46 times the seconds away past the first hour, divided
			// by 120. Stat 46 of 10 and 7200 seconds away give 10 * 3600 / 120 = 300; anything
			// under an hour goes negative and is raised to 0 below.
			offlineExp = (int) (player.getStat((byte) 46) * (offlineMillis / 1000L - 3600L) / 120L);
			// The cap is the exp for the current level scaled by the percent in column 2 of the
			// row for game.currency. For example, 1000 exp at 50 gives 500.
			int maxExp = Hero.expForLevel(player.getStat((byte) 46))
					* TileMap.readField(AppConfig.session.tileMap.dataSets[41], game.currency, 2, null, false) / 100;
			System.out.print("oldexp=" + offlineExp + " maxExp=" + maxExp);
			if (offlineExp > maxExp) {
				offlineExp = maxExp;
			} else if (offlineExp < 0) {
				offlineExp = 0;
			}
			// On a new day, the daily state is cleared and three new daily tasks are drawn.
			if (isUpdate) {
				player.onNewDay(0);
				AppConfig.session.clearGrid();
				shuffleDailyTasks();
				AppConfig.session.timedReward.reset();
				dailyScore = 0;
				dailyWins = 0;
				for (int i = 0; i < dailyFlags.length; i++) {
					dailyFlags[i] = 0;
				}
			}
			// GameView.playTime[2][0] is divided by 60 and by 24, plus 1: a value of 3000 gives
			// day 3.
			int day = GameView.playTime[2][0] / 60 / 24 + 1;
			AppConfig.session.timedReward.setLevel(day);
			// Outside challenge and trial mode, the offline exp is added to stat 45 and a summary
			// is shown with the minutes away, the exp, offlineCount twice, and the level with its
			// percent and bonus from table 41. A gift screen is pushed after it when
			// GameView.giftList is set.
			if (!GameView.challengeMode && !GameView.trialMode) {
				String percent = "" + TileMap.formatFixed(TileMap.readField(AppConfig.session.tileMap.dataSets[41], game.currency, 2, null, false));
				String bonus = "" + TileMap.readField(AppConfig.session.tileMap.dataSets[41], game.currency, 3, null, false);
				player.modStat((byte) 45, offlineExp, false);
				ChatLog box = new ChatLog(AppConfig.session);
				int width = box.bounds[0][1][2] - box.bounds[0][1][0];
				String template = TileMap.resourceNames[8];
				String[] args = new String[9];
				args[0] = "" + (nowMillis - saveMillis) / 60000L;
				args[1] = String.valueOf(offlineExp);
				args[2] = String.valueOf(offlineCount);
				args[3] = String.valueOf(offlineCount);
				args[4] = String.valueOf(game.currency);
				args[5] = percent;
				args[6] = bonus;
				args[7] = "";
				args[8] = "";
				String[] lines = AppConfig.session.tileMap.wrapText(TileMap.fillPlaceholders(template, args), '|', width);
				box.addPage(new TextPage(lines, 4));
				AppConfig.session.pushScreen(box);
				if (GameView.giftList != null) {
					AppConfig.session.pushScreen(new GiftScene(game, GameView.giftList));
				}
			}
			loadFailed = false;
		}
		in.close();
		zipis.close();
		bais.close();
		return true;
	}

	/**
	 * Returns the next value of a shuffled permutation of 0 to length - 1, reshuffling first when
	 * the order is used up or shuffleIndex is -1. Each position is swapped with one picked from
	 * that position to the end, so a length of 3 yields three different values before the fourth
	 * call reshuffles.
	 */
	public final short nextShuffled() {
		if (shuffleIndex == -1 || shuffleIndex + 1 == shuffleOrder.length) {
			shuffleIndex = -1;
			for (short i = 0; i < shuffleOrder.length; i++) {
				shuffleOrder[i] = i;
			}
			for (int i = 0; i < shuffleOrder.length; i++) {
				int pick = CalcHelper.randomBetween(i, shuffleOrder.length - 1);
				short tmp = shuffleOrder[pick];
				shuffleOrder[pick] = shuffleOrder[i];
				shuffleOrder[i] = tmp;
			}
		}
		shuffleIndex++;
		return shuffleOrder[shuffleIndex];
	}

	/**
	 * Counter index feeds achievement type index + 17 and daily task type 6 with target index + 1;
	 * index 2 checks type 19 and target 3.
	 */
	public final void incrementTask(int index) {
		taskCounters[index]++;
		checkAchievements(index + 17, 1, taskCounters[index]);
		progressDaily(6, index + 1);
	}

	/**
	 * Unlike checkAchievements, this grants every unowned row of the type whose column 13
	 * threshold is at most value, so one call can grant several, and it ignores challenge mode.
	 */
	public final void checkProgress(int type, int value) {
		for (int i = 0; i < achievements.length; i++) {
			if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 11, null, false) == type) {
				if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 13, null, false) <= value && !achievements[i]) {
					grantAchievement(i, true);
				}
			}
		}
	}

	/**
	 * Draws the three daily tasks as distinct rows of table 33 by a partial shuffle of the row
	 * indices: each step swaps position i with a random later one and takes it. Each task restarts
	 * with no progress, not done, and the player's current stat 46.
	 */
	public final void shuffleDailyTasks() {
		byte[] order = new byte[TileMap.rowCount(game.tileMap.dataSets[33])];
		for (byte i = 0; i < order.length; i++) {
			order[i] = i;
		}
		for (int i = 0; i < order.length && i < dailyTasks.length; i++) {
			int pick = CalcHelper.randomBetween(i, order.length - 1);
			byte tmp = order[pick];
			order[pick] = order[i];
			order[i] = tmp;
			dailyTasks[i][0] = order[i];
			dailyTasks[i][1] = 0;
			dailyTasks[i][2] = 0;
			dailyTasks[i][3] = (byte) player.getStat((byte) 46);
		}
	}

	/**
	 * Grants, with a dialog, each unowned type 11 achievement whose threshold is at most count.
	 */
	public final void checkFriendAchievements(int count) {
		System.out.println("friends.size=" + count);
		for (int i = 0; i < achievements.length; i++) {
			if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 11, null, false) == 11) {
				if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 13, null, false) <= count && !achievements[i]) {
					unlockAchievement(i);
				}
			}
		}
	}

	/**
	 * Grants every unowned achievement of the type whose column 13 threshold is at most value,
	 * each with a dialog.
	 */
	public final void checkMilestone(int type, int value) {
		for (int i = 0; i < achievements.length; i++) {
			if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 11, null, false) == type) {
				if (TileMap.readField(AppConfig.session.tileMap.dataSets[17], i, 13, null, false) <= value && !achievements[i]) {
					grantAchievement(i, true);
				}
			}
		}
	}

	public final int countAchievements() {
		int count = 0;
		for (int i = 0; i < achievements.length; i++) {
			if (achievements[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Adds 5 to a card group's finish value. A result of exactly 100 checks the type 2 achievement
	 * for group + 1 and index + 1; a higher sum is set back to 100 without checking again, so 95
	 * to 100 fires the check while 100 to 105 only clamps.
	 */
	public final void addFinish(int group, int index) {
		finish[group][index] += 5;
		if (finish[group][index] == 100) {
			checkAchievements(2, group + 1, index + 1);
		} else if (finish[group][index] > 100) {
			finish[group][index] = 100;
		}
	}

	/**
	 * Shows a dialog either way and returns true only when the achievement was not owned before.
	 */
	public final boolean unlockAchievement(int index) {
		return grantAchievement(index, true);
	}

	public final byte getFinish(int group, int index) {
		return finish[group][index];
	}

	/**
	 * The number of cards in the group, owned or not.
	 */
	public final int cardCount(int group) {
		return cardLists[group].length;
	}

	/**
	 * The map state is released before map 0 is entered again at the default scene of the player's
	 * mode.
	 */
	public final void restartBattle() {
		game.tileMap.releaseState(this);
		short[] poiss = { defaultScenes[player.mode] };
		enterBattle(0, 0, 0, 0, player.mode, poiss);
	}

	/**
	 * Counts the cards in the group whose owned flag is above 0.
	 */
	public final int ownedCardCount(int group) {
		int count = 0;
		for (int i = 0; i < cardLists[group].length; i++) {
			if (cardLists[group][i][1] > 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * serverData[0] holds table 34 overrides, serverData[1] two numbers and serverData[3] the
	 * notice; an empty array leaves that part unchanged. Any exception stops the rest, and
	 * overrides already written stay applied.
	 */
	public final void applyServerConfig() {
		try {
			if (GameView.serverData != null) {
				if (GameView.serverData[0].length > 0) {
					String s = new String(GameView.serverData[0]);
					//the first four characters are the separators
					char[] seps = new char[4];
					for (int i = 0; i < seps.length; i++) {
						seps[i] = s.charAt(i);
					}
					String body = s.substring(4);
					// Entries are split by the first separator, and each entry into id and value
					// by the second. With separators ; and , and a body of 5,12;7,30, the row with
					// id 5 gets 12 in column 8 and the row with id 7 gets 30. Only the first two
					// separators are used.
					String[] entries = TileMap.splitChar(body, seps[0]);
					int rows = TileMap.rowCount(game.tileMap.dataSets[34]);
					for (int i = 0; i < entries.length; i++) {
						String[] parts = TileMap.splitChar(entries[i], seps[1]);
						short id = Short.parseShort(parts[0]);
						for (int j = 0; j < rows; j++) {
							if (id == TileMap.readField(AppConfig.session.tileMap.dataSets[34], j, 0, null, false)) {
								TileMap.readField(AppConfig.session.tileMap.dataSets[34], j, 8, new String[] { parts[1] }, true);
								break;
							}
						}
					}
				}
				if (GameView.serverData[1].length > 0) {
					String s = new String(GameView.serverData[1]);
					// The text is two numbers joined by '|': the first goes to Hero.configBonus
					// and the second to ItemRules.rate.
					String[] parts = TileMap.splitChar(s, '|');
					Hero.configBonus = Integer.valueOf(parts[0]);
					ItemRules.rate = Integer.valueOf(parts[1]);
				}
				if (GameView.serverData[3].length > 0) {
					serverNotice = new String(GameView.serverData[3]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the first card with this id as owned. If it was unowned and its group is now complete,
	 * a broadcast names the player and the part of the group's table 13 name after the last
	 * character 65306.
	 */
	public final void markCardOwned(int id) {
		for (int i = 0; i < cardLists.length; i++) {
			for (int j = 0; j < cardLists[i].length; j++) {
				if (cardLists[i][j][0] == id) {
					short before = cardLists[i][j][1];
					cardLists[i][j][1] = 1;
					if (before == 0 && ownedCardCount(i) == cardLists[i].length) {
						String[] name = { "" };
						TileMap.readField(AppConfig.session.tileMap.dataSets[13], i, 0, name, false);
						int lastIndexOf = name[0].lastIndexOf(65306);
						String s = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[10], 1),
								new String[] { AppConfig.session.game.player.name, name[0].substring(lastIndexOf + 1) });
						MessageBox.show(s);
					}
					return;
				}
			}
		}
	}

	/**
	 * Reads the save store's record and applies it with the current time; returns false if any
	 * step throws.
	 */
	public final boolean loadGame() {
		boolean ok = false;
		try {
			RecordStore store = RecordStore.openRecordStore(String.valueOf(game.equipStoreName) + 1, true);
			loadSave(store.getRecord(), CalcHelper.currentTimestamp());
			store.closeRecordStore();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public final byte levelOf(int value) {
		return levelFor(value, false);
	}

	public final byte[] save() {
		CalcHelper.currentTimestamp();
		return saveData();
	}

	/**
	 * The player's combat profile for Logger.uploadAttributes, packed the way CombatProfile
	 * unpacks another player's: [0] the 20 words, [1] the detail blob. Word 0 is level (top 10
	 * bits) and exp, word 4 max hp in its low half, words 5 to 19 the equipment, word 18's top
	 * byte the hero class; the blob holds attack, accuracy, evasion, crit and speed (the hero's 32,
	 * 39, 38, 37, 36, which another player's unit reads as 32 to 36), the skill ids and the two
	 * level arrays. Word 3's low half is the attack (32), which BattlePlayer.getAttack reads back
	 * for the opponent lists. Words 1, 2, word 3's high half and word 4's high half are left 0:
	 * nothing in the code shows which values another player's profile shows there.
	 */
	public final Vector getUploadAttributes() {
		int[] words = new int[20];
		// The level sits above bit 22 and the exp in the low 22 bits, since 4194303 is 2^22 - 1.
		// Level 5 with 1000 exp gives 5 * 4194304 + 1000 = 20972520.
		words[0] = (player.getStat((byte) 46) << 22) + (player.getStat((byte) 45) & 4194303);
		words[3] = player.getStat((byte) 32) & 65535;
		words[4] = player.getStat((byte) 53) & 65535;
		int[] entry = new int[3];
		for (int i = 0; i < 4; i++) {
			Element2 item = player.inventory.equipped[i];
			if (item != null) {
				// Byte i of word 5 holds (code >> 16) % 1000 of equipment slot i, and words 6 to
				// 17 hold the three ints that saveTo gives for each slot.
				words[5] += ((item.code >> 16) % 1000) << i * 8;
				((GroupEntry) item).saveTo(entry);
				words[i * 3 + 6] = entry[0];
				words[i * 3 + 7] = entry[1];
				words[i * 3 + 8] = entry[2];
			}
		}
		words[18] = player.mode << 24;
		if (player.inventory.equipped[4] != null) {
			byte[] extra = new byte[5];
			byte count = ((ShuffledRecord) player.inventory.equipped[4]).exportTable(extra);
			// Below the class byte, word 18 takes the count returned by exportTable, then
			// extra[4], then the item's (code >> 16) % 1000. Word 19 packs extra[0] to extra[3],
			// with extra[0] lowest.
			words[18] += ((count & 255) << 16) + ((extra[4] & 255) << 8) + (player.inventory.equipped[4].code >> 16) % 1000;
			for (int j = 0; j < 4; j++) {
				words[19] += (extra[j] & 255) << j * 8;
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(player.getStat((byte) 32));
			out.writeInt(player.getStat((byte) 39));
			out.writeInt(player.getStat((byte) 38));
			out.writeInt(player.getStat((byte) 37));
			out.writeInt(player.getStat((byte) 36));
			TileMap.writeArray(out, player.skillIds, 2);
			for (int i = 0; i < 2; i++) {
				// Each level array is written as a length byte followed by its bytes, with a
				// missing one written as length 0.
				byte[] levels = player.levels == null ? null : player.levels[i];
				out.writeByte(levels == null ? 0 : levels.length);
				if (levels != null) {
					out.write(levels);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Vector result = new Vector();
		result.addElement(words);
		result.addElement(bytes.toByteArray());
		return result;
	}

	public final int getRankPoints() {
		return rankPoints;
	}

	/**
	 * Returns the first slot in slots[1] whose unitInfo bits 4 to 9 equal type, or -1. For
	 * example, unitInfo 0x125 gives (0x125 >> 4) & 0x3f = 18.
	 */
	public final int findSlotOf(int type) {
		if (slots[1] != null) {
			for (int i = 0; i < slots[1].length; i++) {
				short slot = slots[1][i];
				if ((game.tileMap.unitInfo[slot] >> 4 & 0x3f) == type) {
					return slot;
				}
			}
		}
		return -1;
	}

	/**
	 * Positive values are checked against type 6 achievements for an exact match.
	 */
	public final void setRankPoints(int rankPoints) {
		this.rankPoints = rankPoints;
		if (this.rankPoints > 0) {
			checkAchievements(6, 1, this.rankPoints);
		}
	}

	/**
	 * Advances one frame and returns true only while loadFailed is set. State 0 runs the battle: a
	 * touch on the skip area resolves it at once; otherwise the units tick and, once both sides
	 * are idle, the next action or turn starts. State 1 ticks the top EventScene.
	 */
	final boolean update() {
		if (loadFailed) {
			return true;
		}
		counters[0]++;
		switch (states[0]) {
		case 0: {
			short[][] touch = { new short[4] };
			game.tileMap.partBounds(GameView.screenWidth >> 1, 0, game.tileMap.uiSets[26], 17, touch[0], -1);
			//skip: resolve the whole battle at once
			if (TileMap.hitTest(touch) != -1) {
				// The skip path first ticks until both sides are idle, ignoring pending actions,
				// then lets the sides act instantly through runQuickTurn until the fight is over.
				while (!allIdle(true)) {
					if (!player.tick(true)) {
						updateUnits();
					}
				}
				while (!battleOver) {
					// A side whose stat 31 is 0 is defeated. If that ends the fight, a revive by
					// the player when it is not the player's turn, or by the enemy when it is,
					// reopens it.
					if (player.getStat((byte) 31) == 0) {
						player.onDefeated();
					} else if (((Unit) enemies.elementAt(0)).getStat((byte) 31) == 0) {
						((Unit) enemies.elementAt(0)).onDefeated();
					}
					if (battleOver && (!playerTurn && player.tryRevive()
							|| playerTurn && ((Unit) enemies.elementAt(0)).tryRevive())) {
						battleOver = false;
					}
					if (battleOver) {
						break;
					}
					if (playerTurn) {
						// An extra turn, or a count left in turnCounters[1], lets the same side
						// act again before the turn passes.
						if (player.hasExtraTurn()) {
							player.act(true, -1);
							continue;
						}
						if (player.turnCounters[1] > 0) {
							player.turnCounters[1]--;
							player.act(true, -1);
							continue;
						}
						player.clearTurn();
						for (int i = 0; i < enemies.size(); i++) {
							((Unit) enemies.elementAt(i)).clearTurn();
						}
						player.finishTurn();
						switchTurn();
						if (turnSwitches == 2) {
							startRound();
						}
						runQuickTurn();
						continue;
					}
					if (((Unit) enemies.elementAt(0)).hasExtraTurn()) {
						((Unit) enemies.elementAt(0)).act(true, -1);
						continue;
					}
					if (((Unit) enemies.elementAt(0)).turnCounters[1] > 0) {
						((Unit) enemies.elementAt(0)).turnCounters[1]--;
						((Unit) enemies.elementAt(0)).act(true, -1);
						continue;
					}
					player.clearTurn();
					((Unit) enemies.elementAt(0)).clearTurn();
					((Unit) enemies.elementAt(0)).finishTurn();
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					runQuickTurn();
				}
				// From here on, playerTurn records the winner for the checks below.
				if (player.getStat((byte) 31) == 0) {
					playerTurn = false;
				} else if (((Unit) enemies.elementAt(0)).getStat((byte) 31) == 0) {
					playerTurn = true;
				}
			}
			if (battleOver) {
				if (player.getStat((byte) 31) == 0) {
					playerTurn = false;
				} else if (((Unit) enemies.elementAt(0)).getStat((byte) 31) == 0) {
					playerTurn = true;
				}
				// When no revive succeeds, the fight ends. The state goes to 1, a ResultDialog is
				// pushed with won set from playerTurn, a win checks the type 3 achievement with
				// the round count, and in challenge mode a lost mode 1 fight marks
				// challengeResults at challengeId.
				if ((playerTurn || !player.tryRevive()) && (!playerTurn || !((Unit) enemies.elementAt(0)).tryRevive())) {
					setState((short) 1);
					player.resetForBattle();
					player.effects.removeAllElements();
					((Unit) enemies.elementAt(0)).clearTurn();
					if (playerTurn) {
						player.startAction(0, 0);
					} else {
						((Unit) enemies.elementAt(0)).startAction(0, 0);
					}
					ResultDialog result = new ResultDialog(game);
					result.won = playerTurn;
					game.pushScreen(result);
					((Unit) enemies.elementAt(0)).performTurn(result);
					if (playerTurn) {
						checkAchievements(3, 1, round);
					}
					if (GameView.challengeMode) {
						if (battleMode == 1 && !playerTurn) {
							GameView.challengeResults[GameView.challengeId] = 1;
						}
					}
					battleOver = false;
					round = 1;
					// Stat 55 heals up to the missing stat 31. With stat 53 of 100 and stat 31 of
					// 30 the gap is 70, so a pool of 50 heals 50 and marks the dialog, while a
					// pool of 90 heals 70.
					if (player.getStat((byte) 55) > 0) {
						int heal = player.getStat((byte) 53) - player.getStat((byte) 31);
						if (player.getStat((byte) 55) <= heal) {
							heal = player.getStat((byte) 55);
							result.markHealed();
						}
						result.message = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 40), new String[] { "" + heal });
						player.modStat((byte) 31, heal, false);
						player.modStat((byte) 55, -heal, false);
					} else {
						result.message = "";
					}
					// The item in equipment slot 4, whose value setState lowers each battle, is
					// removed with a notice once that value reaches 0.
					if (player.inventory.equipped[4] != null && ((ShuffledRecord) player.inventory.equipped[4]).getValue() == 0) {
						player.inventory.unequipQuiet(player.inventory.equipped[4].getCategory());
						ChatLog dialog = new ChatLog(AppConfig.session);
						int width = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
						String s = TileMap.getLine(TileMap.resourceNames[2], 105);
						dialog.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(s, width), 4));
						AppConfig.session.pushScreen(dialog);
					}
					return false;
				}
				// A revive succeeded, so the fight goes on.
				battleOver = false;
			}
			// The other units and the draw order update only when the player's tick returns false.
			if (!player.tick(true)) {
				updateUnits();
				sortUnits();
			}
			// With both sides idle, an extra turn applies effect 3 with the mover's stat 26 and
			// starts action 1. Otherwise the turns are cleared, the turn passes, and beginTurn
			// starts the next mover.
			if (!battleOver && allIdle(false)) {
				if (playerTurn) {
					if (player.hasExtraTurn()) {
						player.applyEffect(player, (short) 3, (short) player.getStat((byte) 26));
						player.startAction(0, 1);
						((Unit) enemies.elementAt(0)).startAction(0, 0);
						break;
					}
					if (player.turnCounters[1] > 0) {
						player.turnCounters[1]--;
						player.startAction(0, 1);
						((Unit) enemies.elementAt(0)).startAction(0, 0);
						break;
					}
					player.clearTurn();
					for (int i = 0; i < enemies.size(); i++) {
						((Unit) enemies.elementAt(i)).clearTurn();
					}
					player.finishTurn();
					switchTurn();
					if (turnSwitches == 2) {
						startRound();
					}
					beginTurn();
					break;
				}
				if (((Unit) enemies.elementAt(0)).hasExtraTurn()) {
					((Unit) enemies.elementAt(0)).applyEffect((Unit) enemies.elementAt(0), (short) 3,
							(short) ((Unit) enemies.elementAt(0)).getStat((byte) 26));
					((Unit) enemies.elementAt(0)).startAction(0, 1);
					player.startAction(0, 0);
					break;
				}
				if (((Unit) enemies.elementAt(0)).turnCounters[1] > 0) {
					((Unit) enemies.elementAt(0)).turnCounters[1]--;
					((Unit) enemies.elementAt(0)).startAction(0, 1);
					player.startAction(0, 0);
					break;
				}
				player.clearTurn();
				((Unit) enemies.elementAt(0)).clearTurn();
				((Unit) enemies.elementAt(0)).finishTurn();
				switchTurn();
				if (turnSwitches == 2) {
					startRound();
				}
				beginTurn();
			}
			break;
		}
		case 1:
			// Counts frames spent on the result screen and updates the top EventScene.
			counters[3]++;
			if (game.screens.size() > 0) {
				((EventScene) game.screens.lastElement()).update();
			}
			break;
		default:
			break;
		}
		return false;
	}

	public final boolean hasEnoughCoins(int value) {
		return player.getStat((byte) 43) >= value;
	}

	public final boolean hasEnoughGems(int value) {
		return player.getStat((byte) 44) >= value;
	}
}
