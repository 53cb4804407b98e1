/*
 * Runs the game's top level. A byte state chooses what setState loads and releases, what update
 * does each tick and what paint draws, while a Vector of EventScene screens takes update and paint
 * through its last element whenever one is open. Touch input arrives in static fields written by
 * onTouchDown, onTouchMove and onTouchUp, and resetSession clears it on every state change and
 * every screen push or pop. The states handled here run from logo images (0) and a sound prompt
 * (1) through loading (2) and the opening (3) to a button menu (8) and battle (9), with shop,
 * prepare and loading screens in 4 to 6. Record stores keep a shuffled number table for nextRandom
 * and bit masks that let each analytics event be reported once per channel. Tutorial steps, the
 * timed reward and achievement counts are read from TileMap data sets.
 */
package app.game.scene;

import com.analytics.core.Analytics;
import com.seltenor.sevn.game.GameActivity;
import com.seltenor.sevn.game.GameThread;
import com.sdk.api.Logger;
import com.sdk.data.PlayerRecord;
import com.sdk.data.ItemRecord;

import compat.midp.lib.rms.RecordStore;
import compat.midp.lib.ui.Font;
import compat.midp.lib.ui.Graphics;
import compat.midp.lib.ui.Image;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Vector;

import app.battle.ItemSlots;
import zjq.entry.Element2;
import app.menu.SceneList;
import app.net.RequestDispatcher;
import zjq.game.screen.ChallengeScreen;
import zjq.game.screen.ProfileSerializer;
import zjq.scene.screen.AgreementScene;
import zjq.scene.screen.ArchiveScene;
import zjq.scene.screen.ArenaScene;
import zjq.scene.screen.BattleScene;
import zjq.scene.screen.ChoiceScene;
import zjq.scene.screen.ConfirmScene;
import zjq.scene.screen.EventListScene;
import zjq.scene.screen.EventScene;
import zjq.scene.screen.ExitScene;
import zjq.scene.screen.FriendScene;
import zjq.scene.screen.GiftScene;
import zjq.scene.screen.GuildScene;
import zjq.scene.screen.HelpScene;
import zjq.scene.screen.IntroScene;
import zjq.scene.screen.ItemStore;
import zjq.scene.screen.LoadingScene;
import zjq.scene.screen.MailScene;
import zjq.scene.screen.MenuScene;
import zjq.scene.screen.MessageBox;
import app.game.scene.ui.ChatLog;
import zjq.scene.screen.OpeningScene;
import zjq.scene.screen.PlayerStats;
import zjq.scene.screen.PrepareScene;
import zjq.scene.screen.QuestScene;
import zjq.scene.screen.RankScene;
import zjq.scene.screen.RewardScene;
import zjq.scene.screen.SessionTimer;
import zjq.scene.screen.SettingsScene;
import zjq.scene.screen.ShopScene;
import zjq.scene.screen.StatusBar;
import app.util.CalcHelper;
import app.util.Stopwatches;

public final class GameView implements SceneList {
    /**
     * Touch flags read by the screens. justPressed lasts through one update after a press. pressed
     * and released follow the finger, and dragged is set by movement.
     */
    public static boolean justPressed;
    public static boolean released;
    public static boolean dragged;
    public static boolean pressed;
    public static String sceneTag;
    public static int[][] playTime;
    public static byte[][] serverData;
    public static ItemRecord[] giftList;
    public static PlayerRecord account;
    public static String accountName;
    // Challenge run, kept in the save; id 1000 means no challenge.
    public static boolean challengeMode = false;
    public static boolean trialMode = false;
    public static int challengeId = 1000;
    public static int challengeScore = 0;
    public static byte[] challengeResults = new byte[1000];
    public static byte[] tutorialTargets;
    public static byte[] tutorialChapters;
    public static String[] tutorialTexts;
    public static short[][] tutorialPositions;
    public static byte[] tutorialStyles;
    public static boolean firstEntry = true;
    public static boolean tutorialActive = false;
    public static int tutorialStep = 0;
    public static int tutorialChapter = 0;
    public static short screenWidth = 128;
    public static short screenHeight = 128;
    public static boolean visible = true;
    /**
     * Five minutes in milliseconds, the period after which checkTimer grants a point.
     */
    public static long regenInterval = 300000L;
    public static long refreshInterval = 7200000L;
    public static long lastRefreshTime = 0L;
    /**
     * When set, presses are ignored and moves still update touchX/touchY but zero their deltas.
     * Unlike inputBlocked, nothing is queued.
     */
    static boolean inputLocked = false;
    public static int touchX = 0;
    public static int touchY = 0;
    /**
     * Movement since the press, summed over every move event. On release it is copied to
     * lastDeltaX/lastDeltaY and zeroed.
     */
    public static int deltaX = 0;
    public static int deltaY = 0;
    public static int lastDeltaX = 0;
    public static int lastDeltaY = 0;
    public static int holdTime = 0;
    /**
     * Sum of the running deltaX/deltaY after each move, with dragCount counting the moves. All
     * three restart on a new press.
     */
    public static int totalDragX = 0;
    public static int totalDragY = 0;
    public static int dragCount = 0;
    public static int swipeX = 0;
    public static int swipeY = 0;
    public static int startX = 0;
    public static int startY = 0;
    /**
     * Updates since the last press. Once it passes 1, update clears justPressed.
     */
    public static int pressFrames = 0;
    static int lastKey = 0;
    /**
     * Set instead of the press flags when a touch arrives while inputBlocked is on. resetSession
     * clears it.
     */
    public static boolean pendingPress = false;
    public MessageBox messageBox;
    /**
     * 1000 values handed out by nextRandom, stored under randomStoreName as a short index followed
     * by the table.
     */
    short[] randomTable;
    /**
     * One row for each row of data set 45. [k][0] counts progress up to that row's limit, and
     * [k][1] holds the row's reward value once the limit is met.
     */
    public byte[][] collectCounts;
    /**
     * Text shown by the state -3 screen, below a fixed heading.
     */
    StringBuffer errorLog;
    private Image logoImage;
    /**
     * state picks the branch in update and paint. previousState is where state -3 returns to, and
     * the entered half of setState tests it.
     */
    private byte state;
    private byte previousState;
    /**
     * For each menu page and each button, a rectangle {x0, y0, x1, y1}. It is used for hit tests,
     * badge positions and the tutorial pointer.
     */
    private short[][][] buttonBounds;
    /**
     * For each page and slot, an {x, y} point. Slot [0][0] is where the player stands in the menu.
     */
    private short[][][] buttonAnchors;
    public GameProgress timedReward;
    public SessionTimer sessionTimer;
    public StatusBar statusBar;
    public String[][] menuTexts;
    public boolean initialized = false;
    public byte currency = 0;
    public int selectedIndex = 0;
    /**
     * Base name of the save store. State 7 deletes this name with the digit 1 appended.
     */
    String equipStoreName = "my_zhuangbei";
    public byte displayMode = 0;
    /**
     * Number of the next logo image to try. It is set to -1 once the logo state is left.
     */
    private byte logoIndex = 0;
    private boolean loading = false;
    private boolean loaded = false;
    /**
     * When set, presses are only remembered in pendingPress and moves are dropped entirely.
     */
    public boolean inputBlocked = false;
    /**
     * 0 or 1. Selects the row of buttonBounds that state 8 hit-tests and draws.
     */
    private int menuPage = 0;
    /**
     * The button hit on the current page this tick, or -1 when none was hit.
     */
    private int touchedButton = -1;
    private int lastButton = -1;

    /**
     * Three system font sizes, then the same three created with an extra argument of 8. drawText
     * picks one by index.
     */
    public Font[] fonts = {Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL, 8), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 8), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE, 8)};
    /**
     * Heights of the fonts at the same indexes, cached as bytes for the vertical anchoring in
     * drawText and the state 1 layout.
     */
    public byte[] fontHeights = {(byte) fonts[0].getHeight(), (byte) fonts[1].getHeight(), (byte) fonts[2].getHeight(), (byte) fonts[3].getHeight(), (byte) fonts[4].getHeight(), (byte) fonts[5].getHeight()};
    /**
     * Stack of EventScene screens. Only the last element is updated and painted.
     */
    public Vector screens = new Vector();
    public GameState game = null;
    String randomStoreName = "test";
    /**
     * Position of the value last handed out by nextRandom. It is saved as the first short of the
     * random store.
     */
    short randomIndex = 0;
    public boolean[] flags = new boolean[3];
    /**
     * Time of the last server count poll in state 8. The next poll comes two minutes later.
     */
    long lastPollTime = 0;
    /**
     * Gift and challenge counts from the last poll. Either one above zero shows the badge on
     * button 16, and each is zeroed when that button sends its request.
     */
    int giftCount = 0;
    int challengeCount = 0;
    public int noticeCount = 0;
    public int messageCount = 0;
    /**
     * Holds {frames, sum of GameThread.fps} for the current battle. getAverageTime divides the
     * second by the first.
     */
    int[] frameStats = new int[2];
    public int score = 0;
    int cursorX = 5;
    int cursorY = 6;
    /**
     * Width left free when the state 1 prompt text is wrapped.
     */
    int textMargin = 20;
    /**
     * Bit mask of the events already reported on channel 0, mirrored into the store "tongji" as a
     * single int.
     */
    public int reportedEvents = 0;
    /**
     * One bit mask per channel for events already reported. It is saved in "tongji1" as a count
     * followed by the masks.
     */
    public int[] reportedFlags = null;
    /**
     * Picks the mask in reportedFlags and, when it is not 0, the prefix that eventName adds.
     */
    public int channelIndex = 0;
    /**
     * Counts state 8 ticks. Every 1000th tick posts a GameFlushTask.
     */
    int tickCount = 0;
    /**
     * Per key code, up to 20, a set of bits: 1 marks the key down and 4 suppresses it. heldKeys
     * also gets bit 2 once a held query has matched.
     */
    private byte[] heldKeys = new byte[21];
    private byte[] keys = new byte[21];
    private Object lock = new Object();
    public TileMap tileMap;
    public ChallengeScreen challengeScreen;
    public ProfileSerializer social = new ProfileSerializer(this);
    // Battle screen layout; [2] is the y the rank line is drawn below.
    public short[] layout = new short[4];
    // Set while the overlay started by item kind 22 runs (stopwatch 3).
    public boolean overlayEnabled = false;
    // Doubles the battle experience while set.
    public boolean doubleRewards = false;

    public GameView() {
        // Order matters here. Stopwatches comes first, then tileMap, because setState(0) writes
        // tileMap.mode and loads the first logo. The random table and both analytics stores are
        // read after that.
        Stopwatches.init();
        this.tileMap = new TileMap(this);
        setState((byte) 0);
        loadRandomTable();
        try {
            // "tongji" holds one int, the channel 0 mask. Any failure while reading it leaves
            // reportedEvents at 0 and only prints the trace.
            RecordStore store = RecordStore.openRecordStore("tongji", true);
            byte[] data = store.getRecord();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, 0, data.length);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            this.reportedEvents = dataInputStream.readInt();
            dataInputStream.close();
            byteArrayInputStream.close();
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadStats();
        // A first run has no "tongji1" yet: one mask per channel up to the active one.
        if (this.reportedFlags == null) {
            this.reportedFlags = new int[this.channelIndex + 1];
        }
        new IdleTimeoutThread().start();
    }

    /**
     * Removes a record store only when storeExists finds it: a lone record is deleted first, then
     * the store itself. All errors are swallowed. recordEvent, saveUnlocks and saveRandomTable
     * rewrite a store by calling this and then creating the store again.
     */
    public static void deleteStore(String str) {
        if (storeExists(str)) {
            try {
                RecordStore store = RecordStore.openRecordStore(str, false);
                if (store.getNumRecords() == 1) {
                    store.deleteRecord();
                }
                store.closeRecordStore();
                RecordStore.deleteRecordStore(str);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tests for a store by opening it without create. An exception from the open means there is no
     * store; a failure while closing after a successful open still counts as found.
     */
    private static boolean storeExists(String str) {
        boolean exists = false;
        try {
            RecordStore store = RecordStore.openRecordStore(str, false);
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
            exists = true;
        } catch (Exception e2) {
        }
        return exists;
    }

    /**
     * Ends a gesture whatever inputBlocked or inputLocked say. The movement so far is kept in
     * lastDeltaX/lastDeltaY for code that reads it after release, and the live deltas and press
     * counter start over.
     */
    public static void onTouchUp(int x, int y) {
        touchX = x;
        touchY = y;
        lastDeltaX = deltaX;
        lastDeltaY = deltaY;
        deltaX = 0;
        deltaY = 0;
        pressFrames = 0;
        released = true;
        pressed = false;
        dragged = false;
    }

    /**
     * Reports each event at most once per channel, using that channel's bit for the event as the
     * gate. Example: event 5 on channel 0 sets 0x20 in reportedFlags[0] and in reportedEvents,
     * rewrites "tongji", and rewrites "tongji1" through saveUnlocks. A second call with the same
     * pair does nothing.
     */
    private void recordEvent(int event, int channel) {
        if ((this.reportedFlags[channel] >> event & 1) == 0) {
            // The one-time report goes out under the event name with "user" appended. reportEvent
            // and trackEvent send the plain name on every call.
            Analytics.onEvent(GameActivity.getInstance(), new StringBuilder(String.valueOf(eventName(event))).append("user").toString());
            if (channel == 0) {
                this.reportedEvents |= 1 << event;
            }
            this.reportedFlags[channel] |= 1 << event;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.writeInt(this.reportedEvents);
                dataOutputStream.close();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Deleting and recreating the store leaves it holding exactly one record, the new
                // int.
                deleteStore("tongji");
                RecordStore store = RecordStore.openRecordStore("tongji", true);
                store.addRecord(byteArray, byteArray.length);
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveUnlocks();
        }
    }

    // Event ids get the channel number as prefix when a channel other than the first is active.
    private String eventName(int event) {
        // Example: with channelIndex 1, a scene name N becomes "2_N"; channel 0 keeps N unchanged.
        String name = sceneNames[event];
        return this.channelIndex != 0 ? new StringBuilder(String.valueOf(this.channelIndex + 1)).append("_").append(sceneNames[event]).toString() : name;
    }

    /**
     * Returns quietly only when the player reports itself consistent, every equipped item is
     * complete, and every occupied grid slot is valid and holds either a complete item or none.
     * Any other outcome posts a GameCycleTask to the UI thread. States 8 and 9 call this every
     * tick, so a failing check posts one task per tick.
     */
    private void checkAssetsLoaded() {
        if (this.game.player.isConsistent()) {
            ItemSlots slots = this.game.player.inventory;
            boolean intact = true;
            // The labeled block lets the first failure leave both nested loops at once.
            check:
            {
                for (int i = 0; i < slots.equipped.length; i++) {
                    if (slots.equipped[i] != null && !slots.equipped[i].isComplete()) {
                        intact = false;
                        break check;
                    }
                }
                for (int i2 = 0; i2 < slots.slotGrid.length; i2++) {
                    for (int i3 = 0; i3 < slots.slotGrid[i2].length; i3++) {
                        if (slots.slotGrid[i2][i3] != null) {
                            if (!slots.slotGrid[i2][i3].isValid()) {
                                intact = false;
                                break check;
                            }
                            if (slots.slotGrid[i2][i3].item != null && !slots.slotGrid[i2][i3].item.isComplete()) {
                                intact = false;
                                break check;
                            }
                        }
                    }
                }
            }
            if (intact) {
                return;
            }
        }
        GameActivity.getInstance().runOnUiThread(new GameCycleTask(this));
    }

    /**
     * Reads the short index, then up to 1000 shorts. A value above 1000 is taken as the end of the
     * data: it is set to 0 and the rest of the table stays 0. Any exception, such as a store with
     * too few bytes, builds a new shuffle and saves it straight away, so the next start can read
     * it back.
     */
    private void loadRandomTable() {
        try {
            RecordStore store = RecordStore.openRecordStore(this.randomStoreName, true);
            byte[] data = store.getRecord();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, 0, data.length);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            this.randomIndex = dataInputStream.readShort();
            this.randomTable = new short[1000];
            for (int i = 0; i < this.randomTable.length; i++) {
                this.randomTable[i] = dataInputStream.readShort();
                if (this.randomTable[i] > 1000) {
                    this.randomTable[i] = 0;
                    break;
                }
            }
            dataInputStream.close();
            byteArrayInputStream.close();
            store.closeRecordStore();
        } catch (Exception e) {
            initRandomTable();
            saveRandomTable();
            e.printStackTrace();
        }
    }

    private void initRandomTable() {
        // Resetting the index here lets nextRandom, which calls this on overflow, continue from
        // slot 0 of the new shuffle.
        this.randomIndex = 0;
        this.randomTable = new short[1000];
        // Fills 0..999 in order before the shuffle below.
        for (short s = 0; s < this.randomTable.length; s = (short) (s + 1)) {
            this.randomTable[s] = s;
        }
        // This is an in-place shuffle: each slot swaps with one picked by CalcHelper.randomBetween
        // from itself to the last slot. Slots already visited are never touched again, so the
        // table stays a permutation of 0..999.
        for (short s2 = 0; s2 < this.randomTable.length; s2 = (short) (s2 + 1)) {
            short nextInt = (short) CalcHelper.randomBetween(s2, this.randomTable.length - 1);
            short s3 = this.randomTable[s2];
            this.randomTable[s2] = this.randomTable[nextInt];
            this.randomTable[nextInt] = s3;
        }
    }

    /**
     * Writes the mask count and then each mask as ints, the format loadStats reads. A null array
     * is written as count 0.
     */
    private void saveUnlocks() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            int length = this.reportedFlags == null ? 0 : this.reportedFlags.length;
            dataOutputStream.writeInt(length);
            for (int i = 0; i < length; i++) {
                dataOutputStream.writeInt(this.reportedFlags[i]);
            }
            dataOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            deleteStore("tongji1");
            RecordStore store = RecordStore.openRecordStore("tongji1", true);
            store.addRecord(byteArray, byteArray.length);
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are (column, row): getCell(1, k) reads collectCounts[k][1], the reward value
     * stored for row k.
     */
    public final byte getCell(int i, int i2) {
        return this.collectCounts[i2][i];
    }

    /**
     * Zeroes every counter and every flag in place and keeps the arrays. Either array may still be
     * null and is then skipped.
     */
    public final void clearGrid() {
        if (this.collectCounts != null) {
            for (int i = 0; i < this.collectCounts.length; i++) {
                for (int i2 = 0; i2 < this.collectCounts[i].length; i2++) {
                    this.collectCounts[i][i2] = 0;
                }
            }
        }
        if (this.flags != null) {
            for (int i3 = 0; i3 < this.flags.length; i3++) {
                this.flags[i3] = false;
            }
        }
    }

    /**
     * Changes state in two passes. The first switch frees the UI sets the old state loaded, and
     * the second loads those of the new one. resetSession runs on both sides of the loading so no
     * touch or key crosses the change. Setting the same state again releases and reloads it.
     * Update's state -3 branch bypasses all of this by assigning state directly.
     */
    public final void setState(byte newState) {
        this.previousState = this.state;
        this.state = newState;
        byte left = this.previousState;
        byte current = this.state;
        // Release the resources of the state being left.
        switch (left) {
            // Leaving the logo screen drops the image and its countdown.
            case 0:
                this.logoIndex = -1;
                this.logoImage = null;
                this.tileMap.mode = 0;
                break;
            case 3:
                // A move to state -1 keeps sets 30 and 2 and the player's mirroring as they are.
                if (current != -1) {
                    this.tileMap.releaseVector(this.tileMap.uiSets[30]);
                    this.tileMap.releaseVector(this.tileMap.uiSets[2]);
                    this.game.player.mirrored = true;
                }
                break;
            case 4:
                this.tileMap.releaseVector(this.tileMap.uiSets[13]);
                break;
            case 5:
                this.tileMap.releaseVector(this.tileMap.uiSets[57]);
                this.tileMap.releaseVector(this.tileMap.uiSets[70]);
                this.tileMap.releaseVector(this.tileMap.uiSets[71]);
                break;
            case 6:
                this.tileMap.releaseVector(this.tileMap.uiSets[37]);
                break;
            // Mirrors what entering state 8 loads, including the level sprite from data set 50.
            // That sprite is looked up again from the player's current level, so it matches only
            // if the row it points to has not changed.
            case 8: {
                this.tileMap.releaseVector(this.tileMap.uiSets[0]);
                this.tileMap.releaseVector(this.tileMap.uiSets[38]);
                this.tileMap.releaseVector(this.tileMap.uiSets[41]);
                this.tileMap.releaseVector(this.tileMap.uiSets[42]);
                this.tileMap.releaseVector(this.tileMap.uiSets[40]);
                this.tileMap.releaseVector(this.tileMap.uiSets[51]);
                this.tileMap.releaseVector(this.tileMap.uiSets[54]);
                this.tileMap.releaseVector(this.tileMap.uiSets[52]);
                this.tileMap.releaseVector(this.tileMap.uiSets[55]);
                this.tileMap.releaseVector(this.tileMap.uiSets[53]);
                this.tileMap.releaseVector(this.tileMap.uiSets[56]);
                for (int i = 3; i < 15; i++) {
                    if (i != 13) {
                        this.tileMap.releaseVector(this.tileMap.uiSets[i]);
                    }
                }
                for (int i = 46; i <= 50; i++) {
                    this.tileMap.releaseVector(this.tileMap.uiSets[i]);
                }
                this.tileMap.releaseVector(this.tileMap.uiSets[32]);
                this.tileMap.releaseVector(this.tileMap.uiSets[33]);
                this.tileMap.releaseVector(this.tileMap.uiSets[27]);
                this.tileMap.releaseVector(this.tileMap.uiSets[16]);
                this.tileMap.releaseVector(this.tileMap.uiSets[36]);
                this.tileMap.releaseVector(this.tileMap.uiSets[60]);
                int levelSprite = TileMap.readField(AppConfig.session.tileMap.dataSets[50], this.game.player.getLevel() - 1, 1, null, false);
                if (levelSprite > 0) {
                    this.tileMap.releaseVector(this.tileMap.uiSets[levelSprite]);
                }
                break;
            }
            // Leaving battle restarts the battle state and frees the stage set at 17 plus the
            // selected index. That index has to be the same one used on entry.
            case 9:
                this.game.restartBattle();
                this.tileMap.releaseVector(this.tileMap.uiSets[GameState.getSelectedIndex() + 17]);
                this.tileMap.releaseVector(this.tileMap.uiSets[15]);
                this.tileMap.releaseVector(this.tileMap.uiSets[25]);
                this.tileMap.releaseVector(this.tileMap.uiSets[26]);
                this.tileMap.releaseVector(this.tileMap.uiSets[16]);
                break;
            default:
                break;
        }
        // Clears input between the releases and the new loads.
        resetSession();
        System.gc();
        byte entered = this.state;
        byte previous = this.previousState;
        switch (entered) {
            // Logo screen: logo 1 is shown for a countdown of 40 ticks held in tileMap.mode.
            // Without that image the countdown is 1, and update moves to state 2 when its retry
            // also fails.
            case 0:
                this.logoIndex = 1;
                try {
                    this.logoImage = Image.createImage("/logo" + (int) this.logoIndex + "_.png");
                    this.tileMap.mode = 40;
                    this.logoIndex++;
                } catch (IOException e) {
                    this.tileMap.mode = 1;
                }
                break;
            // Loading state: GameState and StatusBar are built again on every entry. timedReward
            // and collectCounts are made only the first time and survive later returns here.
            case 2: {
                Object loadingTag = GameState.loadingTag;
                if (loadingTag != null) {
                    // a login answered "new version" with this address: the boot downloads it
                    GameActivity.getInstance().startUpdate(GameActivity.getInstance());
                }
                if (this.tileMap.frames[5] != null) {
                    int[][] frames = this.tileMap.frames;
                }
                this.game = new GameState(this);
                this.statusBar = new StatusBar(this);
                if (this.timedReward == null) {
                    this.timedReward = new GameProgress();
                    this.timedReward.reset();
                }
                this.tileMap.loadUi(35, this.tileMap.uiSets[35], false);
                this.tileMap.loadUi(39, this.tileMap.uiSets[39], false);
                this.tileMap.loadUi(36, this.tileMap.uiSets[36], false);
                if (this.collectCounts == null) {
                    // One row for each row of data set 45, two bytes each. See advanceAchievement.
                    int[] dims = {TileMap.rowCount(AppConfig.session.tileMap.dataSets[45]), 2};
                    this.collectCounts = (byte[][]) Array.newInstance(Byte.TYPE, dims);
                }
                SoundPlayer.ensureInstance();
                SoundPlayer.loadVoice();
                break;
            }
            // Opening: centers the player, clears mirroring and pushes OpeningScene, which update
            // then runs as the top screen.
            case 3: {
                this.tileMap.loadUi(2, this.tileMap.uiSets[2], false);
                this.tileMap.loadUi(30, this.tileMap.uiSets[30], true);
                this.game.enterScene(9, new short[]{9});
                this.game.player.setPosition(screenWidth >> 1, screenHeight >> 1);
                this.game.player.mirrored = false;
                OpeningScene opening = new OpeningScene(this);
                this.screens.addElement(opening);
                if (SoundPlayer.enabled) {
                    SoundPlayer.playMusic(0, false);
                }
                break;
            }
            // Shop: the player is placed at the first two values of shopScene.bounds[0][4].
            case 4: {
                this.tileMap.loadUi(2, this.tileMap.uiSets[2], false);
                this.tileMap.loadUi(13, this.tileMap.uiSets[13], true);
                this.game.enterScene(0, GameState.defaultScenes);
                ShopScene shopScene = new ShopScene(this);
                this.screens.addElement(shopScene);
                this.game.player.setPosition(shopScene.bounds[0][4][0], shopScene.bounds[0][4][1]);
                break;
            }
            case 5: {
                this.tileMap.loadUi(2, this.tileMap.uiSets[2], false);
                this.tileMap.loadUi(70, this.tileMap.uiSets[70], false);
                this.tileMap.loadUi(71, this.tileMap.uiSets[71], false);
                this.tileMap.loadUi(57, this.tileMap.uiSets[57], false);
                this.tileMap.markUsage(null, 15, null);
                PrepareScene prepareScene = new PrepareScene(this);
                this.screens.addElement(prepareScene);
                break;
            }
            case 6: {
                this.tileMap.loadUi(37, this.tileMap.uiSets[37], true);
                LoadingScene loadingScene = new LoadingScene(this);
                this.screens.addElement(loadingScene);
                break;
            }
            // Main menu: resets the page and the hit, then loads the sets the state 8 paint draws.
            case 8: {
                this.menuPage = 0;
                this.touchedButton = -1;
                this.menuTexts = new String[3][];
                this.tileMap.loadUi(0, this.tileMap.uiSets[0], false);
                this.tileMap.loadUi(38, this.tileMap.uiSets[38], false);
                this.tileMap.loadUi(40, this.tileMap.uiSets[40], false);
                this.tileMap.loadUi(41, this.tileMap.uiSets[41], false);
                this.tileMap.loadUi(42, this.tileMap.uiSets[42], false);
                this.tileMap.loadUi(45, this.tileMap.uiSets[45], false);
                this.tileMap.loadUi(51, this.tileMap.uiSets[51], false);
                this.tileMap.loadUi(54, this.tileMap.uiSets[54], false);
                this.tileMap.loadUi(52, this.tileMap.uiSets[52], false);
                this.tileMap.loadUi(55, this.tileMap.uiSets[55], false);
                this.tileMap.loadUi(53, this.tileMap.uiSets[53], false);
                this.tileMap.loadUi(56, this.tileMap.uiSets[56], false);
                for (int i2 = 2; i2 < 15; i2++) {
                    if (i2 != 13) {
                        this.tileMap.loadUi(i2, this.tileMap.uiSets[i2], false);
                    }
                }
                for (int i3 = 46; i3 <= 50; i3++) {
                    this.tileMap.loadUi(i3, this.tileMap.uiSets[i3], false);
                }
                this.tileMap.loadUi(32, this.tileMap.uiSets[32], false);
                this.tileMap.loadUi(33, this.tileMap.uiSets[33], false);
                this.tileMap.loadUi(27, this.tileMap.uiSets[27], false);
                this.tileMap.loadUi(28, this.tileMap.uiSets[28], false);
                this.tileMap.loadUi(16, this.tileMap.uiSets[16], false);
                this.tileMap.loadUi(31, this.tileMap.uiSets[31], false);
                this.tileMap.loadUi(36, this.tileMap.uiSets[36], false);
                this.tileMap.loadUi(60, this.tileMap.uiSets[60], false);
                int levelSprite = TileMap.readField(AppConfig.session.tileMap.dataSets[50], this.game.player.getLevel() - 1, 1, null, false);
                if (levelSprite > 0) {
                    this.tileMap.loadUi(levelSprite, this.tileMap.uiSets[levelSprite], false);
                }
                this.tileMap.markUsage(null, 15, null);
                // Button rectangles are built only on the first entry; later entries reuse them.
                if (this.buttonBounds == null) {
                    this.buttonBounds = new short[2][][];
                    this.buttonAnchors = new short[2][][];
                    this.tileMap.collectSlotPoints(this.tileMap.uiSets[0], 0, this.buttonBounds, this.buttonAnchors, 0, 19);
                    this.tileMap.collectSlotPoints(this.tileMap.uiSets[38], 0, this.buttonBounds, this.buttonAnchors, 1, 4);
                }
                this.game.player.setPosition(this.buttonAnchors[0][0][0], this.buttonAnchors[0][0][1]);
                if (this.messageBox == null) {
                    this.messageBox = new MessageBox(this);
                }
                this.messageBox.setBounds(this.buttonBounds[0][5][0], this.buttonBounds[0][5][1]);
                if (SoundPlayer.enabled) {
                    SoundPlayer.playMusic(1, true);
                }
                // The tutorial starts on the first menu entry in this process (firstEntry is
                // static) or whenever the menu is reached from state 6. It calls modStat on stat
                // 43 with 1000, creates the SessionTimer that loadStep needs, and begins at step
                // 0.
                if (previous == 6 || firstEntry) {
                    tutorialActive = true;
                    firstEntry = false;
                    this.game.player.modStat((byte) 43, 1000, false);
                    this.sessionTimer = new SessionTimer(this);
                    AppConfig.session.reportEvent(18);
                    loadStep(0);
                }
                // Each entry to the menu counts one step toward achievement row 0.
                AppConfig.session.advanceAchievement(0);
                GameState.battleOver = false;
                break;
            }
            // Battle: frameStats starts at {2, 40}, so getAverageTime reports 20 before any frame
            // is counted. Example: after 8 frames at 30 fps it gives (40 + 240) / 10 = 28.
            case 9: {
                this.frameStats[0] = 2;
                this.frameStats[1] = 40;
                int stageSprite = GameState.getSelectedIndex() + 17;
                this.tileMap.loadUi(stageSprite, this.tileMap.uiSets[GameState.getSelectedIndex() + 17], false);
                this.tileMap.loadUi(15, this.tileMap.uiSets[15], false);
                this.tileMap.loadUi(25, this.tileMap.uiSets[25], false);
                this.tileMap.loadUi(26, this.tileMap.uiSets[26], false);
                this.game.setState((short) 0);
                this.tileMap.markUsage(null, 15, null);
                this.tileMap.loadUi(16, this.tileMap.uiSets[16], false, true);
                GameState.battleOver = false;
                // Music changes only when battle is entered from another state. Stage index 0 to 5
                // maps to tracks 2, 3, 2, 3, 4, 4.
                if (SoundPlayer.enabled && this.previousState != 9) {
                    int stage = GameState.getSelectedIndex();
                    SoundPlayer.playMusic((new byte[]{2, 3, 2, 3, 4, 4})[stage], true);
                }
                // Battle modes 0, 2 and 4 count toward achievement rows 2, 1 and 9; other modes
                // count toward none.
                switch (GameState.battleMode) {
                    case 0:
                        AppConfig.session.advanceAchievement(2);
                        break;
                    case 2:
                        AppConfig.session.advanceAchievement(1);
                        break;
                    case 4:
                        AppConfig.session.advanceAchievement(9);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        // The second reset also clears any input recorded while the new state loaded.
        resetSession();
    }

    /**
     * Counts one step for row index of data set 45. Once the count reaches column 1 of that row,
     * it is clamped there and column 2 is copied into [index][1]. Example with a limit of 3: the
     * first and second calls give counts 1 and 2, and the third sets 3 and stores the reward.
     * Later calls raise the count to 4 and clamp it back to 3.
     */
    public final void advanceAchievement(int index) {
        this.collectCounts[index][0]++;
        int limit = TileMap.readField(AppConfig.session.tileMap.dataSets[45], index, 1, null, false);
        if (this.collectCounts[index][0] >= limit) {
            this.collectCounts[index][0] = (byte) limit;
            byte[] counts = this.collectCounts[index];
            counts[1] = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[45], index, 2, null, false);
        }
    }

    /**
     * Sends the event with its label and count on every call, then records the once-per-channel
     * report through recordEvent.
     */
    public final void trackEvent(int event, String label, int count) {
        Analytics.onEventValue(GameActivity.getInstance(), eventName(event), label, count);
        recordEvent(event, this.channelIndex);
    }

    /**
     * Draws according to state. The whole body sits in one try, so a failure in any branch prints
     * its trace and leaves the rest of that frame undrawn.
     */
    public final void paint(Graphics g) {
        try {
            switch (this.state) {
                // Error screen: black background, errorLog in wrapped rows 30 pixels apart under a
                // fixed heading, and a back label in the corner that update hit-tests.
                case -3: {
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0);
                    g.fillArea(screenWidth, screenHeight);
                    g.setColor(-1);
                    String[] lines = AppConfig.session.tileMap.wrapLines("Make a mistake, please use peas screenshots to! thank you\n" + this.errorLog.toString().trim(), screenWidth - 200);
                    for (int i2 = 0; i2 < lines.length; i2++) {
                        this.tileMap.drawStringFormatted(g, lines[i2], screenWidth >> 1, (i2 * 30) + 30, 3, 16711680, 0);
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(-1);
                    g.drawString("back", screenWidth - 100, screenHeight - 50, 0);
                    break;
                }
                // State -1 paints only the top screen, without its overlay.
                case -1:
                    ((EventScene) this.screens.lastElement()).paint(g);
                    break;
                case 0:
                    g.setColor(16777215);
                    g.fillArea(screenWidth, screenHeight);
                    if (this.logoImage != null) {
                        g.drawImage(this.logoImage, screenWidth / 2, screenHeight / 2);
                    }
                    break;
                // Sound prompt: the text block rises one line height per line from mid-screen but
                // never starts higher than half a line. Example: 3 lines of height 20 on a
                // 128-pixel screen give 64 - 60 = 4, which is raised to 10.
                case 1: {
                    this.cursorX = -1;
                    this.cursorY = -1;
                    g.setColor(0);
                    g.fillArea(screenWidth, screenHeight);
                    String[] lines = this.tileMap.wrapText(TileMap.getLine(TileMap.resourceNames[0], 6), '^', screenWidth - this.textMargin);
                    int top = (screenHeight >> 1) - (lines.length * this.fontHeights[2]);
                    int length = top < this.fontHeights[2] / 2 ? this.fontHeights[2] / 2 : top;
                    for (int i4 = 0; i4 < lines.length; i4++) {
                        drawText(g, screenWidth >> 1, length + (this.fontHeights[2] * i4), lines[i4], 2, 17, 16777215);
                    }
                    // Labels anchored at the bottom-left and bottom-right corners (anchors 32 and
                    // 34). update turns sound on for key 19 and off for key 20.
                    drawText(g, 0, screenHeight, TileMap.getLine(TileMap.resourceNames[1], 4), 2, 32, 16777215);
                    drawText(g, screenWidth, screenHeight, TileMap.getLine(TileMap.resourceNames[1], 5), 2, 34, 16777215);
                    break;
                }
                // Stat 9 of the player chooses between painting the opening screen and a black
                // screen with only the player drawn. update applies the same test.
                case 3:
                    if (this.game.player.getStat((byte) 9) == 1) {
                        ((EventScene) this.screens.lastElement()).paint(g);
                        break;
                    }
                    g.setColor(0);
                    g.fillArea(screenWidth, screenHeight);
                    this.game.player.render(g, this.game.viewport);
                    break;
                case 4:
                case 5:
                case 6:
                    ((EventScene) this.screens.lastElement()).paint(g);
                    ((EventScene) this.screens.lastElement()).paintOverlay(g);
                    break;
                // Menu: tileMap.mode counts painted frames. Each animation shows frame (mode / 2)
                // % its frame count, so frames advance every second paint.
                case 8: {
                    g.setColor(16777215);
                    g.fillArea(screenWidth, screenHeight);
                    int length2 = ((short[]) this.tileMap.uiSets[0].elementAt(1)).length;
                    this.tileMap.mode++;
                    this.tileMap.drawItem(g, this.tileMap.uiSets[0], screenWidth / 2, screenHeight / 2, (this.tileMap.mode / 2) % length2, -1);
                    this.game.player.render(g, this.game.viewport);
                    // A tier of 0 or more picks set 46 plus the tier, drawn at the player's
                    // position from stats 19 and 20.
                    int tier = this.game.player.getTier();
                    if (tier >= 0) {
                        int length3 = ((short[]) this.tileMap.uiSets[tier + 46].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[tier + 46], this.game.player.getStat((byte) 19), this.game.player.getStat((byte) 20), (this.tileMap.mode / 2) % length3, -1);
                    }
                    short[] cell = new short[4];
                    int stat = this.game.player.getStat((byte) 19);
                    int stat2 = this.game.player.getStat((byte) 20);
                    // Puts the player's sprite bounds into cell, so set 27 is drawn centered on
                    // the sprite's middle at its top edge.
                    this.game.game.tileMap.frameBounds(stat, stat2, this.game.game.tileMap.unitFrames[this.game.player.getStat((byte) 25)][0][0], cell, -1);
                    this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[27], (cell[2] + cell[0]) / 2, cell[1], 0, -1);
                    short[] bar = new short[4];
                    this.tileMap.partBounds((cell[2] + cell[0]) / 2, cell[1], this.tileMap.uiSets[27], 0, bar, -1);
                    if (this.statusBar != null) {
                        this.tileMap.drawStringFormatted(g, this.statusBar.getLabel(), bar[2] + bar[0] >> 1, bar[1], 33, -1, 0);
                    }
                    this.tileMap.drawNumberString(g, new short[]{bar[2], (short) ((bar[1] + bar[3]) / 2), bar[2], (short) ((bar[1] + bar[3]) / 2)}, new StringBuilder(String.valueOf(this.game.player.getStat((byte) 46))).toString(), 4, this.tileMap.uiSets[2], 28);
                    // drawNumberString returns a width, which places part 3 of set 27 to the left
                    // of the currency digits.
                    int labelWidth = this.tileMap.drawNumberString(g, new short[]{bar[0], (short) ((bar[1] + bar[3]) / 2), bar[0], (short) ((bar[1] + bar[3]) / 2)}, new StringBuilder(String.valueOf(this.currency)).toString(), 8, this.tileMap.uiSets[2], 29);
                    this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[27], bar[0] - labelWidth, cell[1], 3, -1);
                    short[] clip = new short[4];
                    this.tileMap.partBounds((cell[2] + cell[0]) / 2, cell[1], this.tileMap.uiSets[27], 1, clip);
                    // Shrinks part 1 in proportion to stat 31 out of stat 53. Example: stat 53 =
                    // 100, stat 31 = 40 and a 50-pixel part cut 60 * 50 / 100 = 30 pixels, leaving
                    // 20.
                    clip[2] -= (this.game.player.getStat((byte) 53) - this.game.player.getStat((byte) 31)) * (clip[2] - clip[0]) / this.game.player.getStat((byte) 53);
                    this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[27], (cell[2] + cell[0]) / 2, cell[1], 1, -1, clip);
                    this.tileMap.partBounds((cell[2] + cell[0]) / 2, cell[1], this.tileMap.uiSets[27], 2, clip);
                    // Part 2 shows stat 45 out of stat 60 the same way. It stays full when stat 60
                    // is 0 or stat 45 has reached it, which also avoids dividing by zero.
                    if (this.game.player.getStat((byte) 60) != 0 && this.game.player.getStat((byte) 45) < this.game.player.getStat((byte) 60)) {
                        clip[2] -= (this.game.player.getStat((byte) 60) - this.game.player.getStat((byte) 45)) * (clip[2] - clip[0]) / this.game.player.getStat((byte) 60);
                    }
                    this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[27], (cell[2] + cell[0]) / 2, cell[1], 2, -1, clip);
                    // Stat 47 above 0 marks button 13, and stat 53 above stat 31 marks button 12.
                    // These are the same tests update applies before opening those buttons'
                    // screens.
                    if (this.game.player.getStat((byte) 47) > 0) {
                        int length4 = ((short[]) this.tileMap.uiSets[33].elementAt(1)).length;
                        this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[33], this.buttonBounds[0][13][2], (this.buttonBounds[0][13][1] + this.buttonBounds[0][13][3]) / 2, (this.tileMap.mode / 2) % length4, -1);
                    }
                    if (this.game.player.getStat((byte) 53) > this.game.player.getStat((byte) 31)) {
                        int length5 = ((short[]) this.tileMap.uiSets[32].elementAt(1)).length;
                        this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[32], this.buttonBounds[0][12][2], (this.buttonBounds[0][12][1] + this.buttonBounds[0][12][3]) / 2, (this.tileMap.mode / 2) % length5, -1);
                    }
                    // Button 16 is marked while polled gifts or challenges are waiting.
                    if (this.giftCount > 0 || this.challengeCount > 0) {
                        int length6 = ((short[]) this.tileMap.uiSets[55].elementAt(1)).length;
                        this.game.game.tileMap.drawItem(g, this.game.game.tileMap.uiSets[55], (this.buttonBounds[0][16][0] + this.buttonBounds[0][16][2]) / 2, (this.buttonBounds[0][16][1] + this.buttonBounds[0][16][3]) / 2, (this.tileMap.mode / 2) % length6, -1);
                    }
                    // Button 3 shows frame 0 while the timed reward is pending and frame 1
                    // otherwise, with update's countdown text under it. Button 4 shows frame 2 or
                    // 3 depending on the menu page.
                    this.tileMap.drawItem(g, this.tileMap.uiSets[41], (this.buttonBounds[0][3][0] + this.buttonBounds[0][3][2]) / 2, (this.buttonBounds[0][3][1] + this.buttonBounds[0][3][3]) / 2, 0, this.timedReward.pending ? 0 : 1);
                    this.tileMap.drawStringFormatted(g, this.timedReward.text, (this.buttonBounds[0][3][0] + this.buttonBounds[0][3][2]) / 2, this.buttonBounds[0][3][3], 17, -1, 0);
                    this.tileMap.drawItem(g, this.tileMap.uiSets[41], (this.buttonBounds[0][4][0] + this.buttonBounds[0][4][2]) / 2, (this.buttonBounds[0][4][1] + this.buttonBounds[0][4][3]) / 2, 0, this.menuPage == 0 ? 2 : 3);
                    switch (this.menuPage) {
                        case 1:
                            this.tileMap.drawItem(g, this.tileMap.uiSets[45], screenWidth / 2, screenHeight / 2, 0, -1);
                            this.tileMap.drawItem(g, this.tileMap.uiSets[38], screenWidth / 2, screenHeight / 2, 0, -1);
                            break;
                        default:
                            break;
                    }
                    if (AppConfig.session.noticeCount > 0) {
                        int length7 = ((short[]) this.tileMap.uiSets[56].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[56], (this.buttonBounds[0][7][0] + this.buttonBounds[0][7][2]) / 2, (this.buttonBounds[0][7][1] + this.buttonBounds[0][7][3]) / 2, (this.tileMap.mode / 2) % length7, -1);
                    }
                    if (AppConfig.session.messageCount > 0) {
                        int length8 = ((short[]) this.tileMap.uiSets[56].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[56], (this.buttonBounds[0][8][0] + this.buttonBounds[0][8][2]) / 2, (this.buttonBounds[0][8][1] + this.buttonBounds[0][8][3]) / 2, (this.tileMap.mode / 2) % length8, -1);
                    }
                    // Button 15 keeps a badge while the summed reward values in collectCounts stay
                    // under 100.
                    if (getTotalCount() < 100) {
                        int length9 = ((short[]) this.tileMap.uiSets[53].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[53], (this.buttonBounds[0][15][0] + this.buttonBounds[0][15][2]) / 2, (this.buttonBounds[0][15][1] + this.buttonBounds[0][15][3]) / 2, (this.tileMap.mode / 2) % length9, -1);
                    }
                    if (this.timedReward.pending || this.timedReward.hasPending()) {
                        int length10 = ((short[]) this.tileMap.uiSets[53].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[53], (this.buttonBounds[0][3][0] + this.buttonBounds[0][3][2]) / 2, (this.buttonBounds[0][3][1] + this.buttonBounds[0][3][3]) / 2, (this.tileMap.mode / 2) % length10, -1);
                    }
                    // Only one of three layers goes on top: an open screen over the dimming set
                    // 45; else the tutorial pointer at the center of the current target button
                    // plus the SessionTimer text; else the message box.
                    if (this.screens.size() > 0) {
                        this.tileMap.drawItem(g, this.tileMap.uiSets[45], screenWidth / 2, screenHeight / 2, 0, -1);
                        ((EventScene) this.screens.lastElement()).paint(g);
                        ((EventScene) this.screens.lastElement()).paintOverlay(g);
                    } else if (tutorialActive && tutorialStep < tutorialTargets.length) {
                        int length11 = ((short[]) this.tileMap.uiSets[31].elementAt(1)).length;
                        this.tileMap.drawItem(g, this.tileMap.uiSets[31], (this.buttonBounds[this.menuPage][tutorialTargets[tutorialStep]][0] + this.buttonBounds[this.menuPage][tutorialTargets[tutorialStep]][2]) / 2, (this.buttonBounds[this.menuPage][tutorialTargets[tutorialStep]][1] + this.buttonBounds[this.menuPage][tutorialTargets[tutorialStep]][3]) / 2, (this.tileMap.mode / 2) % length11, -1);
                        this.sessionTimer.paint(g);
                    } else if (this.messageBox != null) {
                        this.messageBox.drawMessage(g);
                    }
                    // drawFront runs whenever a message box exists and the tutorial pointer is not
                    // shown, even over an open screen.
                    if (tutorialActive && tutorialStep < tutorialTargets.length || this.messageBox == null) {
                        break;
                    }
                    this.messageBox.drawFront(g);
                    break;
                }
                case 9:
                    this.game.paint(g);
                    break;
                default:
                    break;
            }
            // The status bar is drawn last in every state, except in battle while
            // GameState.currentState() is 0.
            if (this.statusBar != null) {
                if (this.state == 9) {
                    if (this.state != 9) {
                        return;
                    }
                    if (GameState.currentState() == 0) {
                        return;
                    }
                }
                this.statusBar.paint(g);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The high nibble of anchor places y: 16 centers the text on the font height and 32 puts its
     * bottom at y. The low nibble places x: 1 centers and 2 right-aligns. The result is drawn two
     * pixels lower with anchor 20, top-left in MIDP Graphics terms. Example: anchor 17 centers on
     * both axes. Null text draws nothing.
     */
    public final void drawText(Graphics g, int x, int y, String str, int fontIndex, int anchor, int color) {
        if (str != null) {
            Font font = this.fonts[fontIndex];
            g.setFont(font);
            byte height = this.fontHeights[fontIndex];
            switch (anchor & 240) {
                case 16:
                    y -= height >> 1;
                    break;
                case 32:
                    y -= height;
                    break;
                default:
                    break;
            }
            int top = y + 2;
            switch (anchor & 15) {
                case 1:
                    x -= font.stringWidth(str) >> 1;
                    break;
                case 2:
                    x -= font.stringWidth(str);
                    break;
                default:
                    break;
            }
            g.setColor(color);
            g.drawString(str, x, top, 20);
        }
    }

    /**
     * Adds a screen on top and clears input, so the tap that opened it is not also read by the new
     * screen.
     */
    public final void pushScreen(EventScene screen) {
        this.screens.addElement(screen);
        resetSession();
    }

    /**
     * Sums column 1 of collectCounts, the reward values stored by advanceAchievement.
     * collectCounts must already exist; it is first made on entering state 2.
     */
    public final int getTotalCount() {
        int i = 0;
        for (int i2 = 0; i2 < this.collectCounts.length; i2++) {
            i += this.collectCounts[i2][1];
        }
        return i;
    }

    /**
     * Removes the screen at index i, which need not be the top one, and clears input.
     */
    public final void popScreen(int i) {
        this.screens.removeElementAt(i);
        resetSession();
    }

    /**
     * The position is always stored. While inputBlocked is set, the press is only remembered in
     * pendingPress; while inputLocked is set, nothing else changes. Otherwise a new gesture starts
     * with zeroed drag totals and press counter.
     */
    public final void onTouchDown(int x, int y) {
        touchX = x;
        touchY = y;
        if (!this.inputBlocked) {
            if (!inputLocked) {
                justPressed = true;
                pressed = true;
                released = false;
                totalDragX = 0;
                totalDragY = 0;
                dragCount = 0;
                pressFrames = 0;
            }
        } else {
            pendingPress = true;
        }
    }

    /**
     * Average fps over the battle, or 15 when frameStats has never been set.
     */
    public final int getAverageTime() {
        return this.frameStats[0] == 0 ? 15 : this.frameStats[1] / this.frameStats[0];
    }

    /**
     * Moves the tutorial to a step. It builds the step tables from data set 32 on first use, shows
     * the step's guide, reports chapter changes, ends the tutorial after the last step, and shows
     * the step's text. It clears sessionTimer.queue first, so the SessionTimer made on entering
     * state 8 must exist.
     */
    public final void loadStep(int step) {
        EventScene.activeHint = 0;
        tutorialStep = step;
        this.sessionTimer.queue.removeAllElements();
        // Columns of data set 32: 0 target button, 1 text, 2 and 3 x and y, 4 chapter, 5 style, 6
        // guide id.
        if (tutorialTargets == null || tutorialTexts == null || tutorialPositions == null || tutorialChapters == null) {
            int[] dims = new int[2];
            int length = TileMap.rowCount(this.tileMap.dataSets[32]);
            tutorialTargets = new byte[length];
            tutorialChapters = new byte[length];
            String[] texts = new String[length];
            dims[0] = length;
            dims[1] = 2;
            tutorialTexts = texts;
            tutorialPositions = (short[][]) Array.newInstance(Short.TYPE, dims);
            tutorialStyles = new byte[length];
            int chapterStart = 0;
            byte chapter = 0;
            for (int i2 = 0; i2 < length; i2++) {
                String[] strArr = {""};
                tutorialTargets[i2] = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 0, strArr, false);
                tutorialStyles[i2] = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 5, strArr, false);
                tutorialChapters[i2] = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 4, strArr, false);
                // chapterStart follows the first row of each chapter, starting from row 0. Example
                // with chapters 0,0,1,1,1: a first call with step 3 rewinds to step 2. The rewind
                // happens only on the call that builds the tables; later calls keep their step.
                if (chapter != tutorialChapters[i2]) {
                    chapter = tutorialChapters[i2];
                    chapterStart = i2;
                }
                // A step inside a chapter restarts at the chapter's first step.
                if (tutorialStep == i2) {
                    tutorialStep = chapterStart;
                }
                TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 1, strArr, false);
                tutorialTexts[i2] = strArr[0];
                tutorialPositions[i2][0] = (short) TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 2, strArr, false);
                tutorialPositions[i2][1] = (short) TileMap.readField(AppConfig.session.tileMap.dataSets[32], i2, 3, strArr, false);
            }
        }
        // A positive column 6 for the step opens the guide with that id.
        if (TileMap.readField(AppConfig.session.tileMap.dataSets[32], tutorialStep, 6, null, false) > 0) {
            EventScene.showGuide(TileMap.readField(AppConfig.session.tileMap.dataSets[32], tutorialStep, 6, null, false));
        }
        // Reaching a step in a new chapter sends event 19 with the chapter number as its label.
        if (tutorialStep < tutorialChapters.length) {
            int previousChapter = tutorialChapter;
            tutorialChapter = tutorialChapters[tutorialStep];
            if (previousChapter != tutorialChapter) {
                AppConfig.session.trackEvent(19, String.valueOf(tutorialChapter), 1);
            }
        }
        if (tutorialActive && tutorialStep >= tutorialTargets.length) {
            GameView view = AppConfig.session;
            ChatLog dialog = new ChatLog(view);
            int width = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
            String[] lines = AppConfig.session.tileMap.wrapText(TileMap.getLine(TileMap.resourceNames[5], 1), '|', width);
            dialog.addPage(new TextPage(lines, 4));
            AppConfig.session.pushScreen(dialog);
            int itemCount = TileMap.rowCount(this.game.game.tileMap.dataSets[31]);
            for (int i3 = 0; i3 < itemCount; i3++) {
                int amount = TileMap.readField(this.game.game.tileMap.dataSets[31], i3, 1, null, false);
                int itemId = TileMap.readField(this.game.game.tileMap.dataSets[31], i3, 0, null, false);
                byte kind = (byte) TileMap.readField(this.game.game.tileMap.dataSets[31], i3, 2, null, false);
                for (int i4 = 0; i4 < amount; i4++) {
                    Element2 item = Element2.create(itemId, kind);
                    this.game.player.inventory.add(item, true);
                }
            }
            tutorialActive = false;
            tutorialStep = 1000;
        }
        // Style 0 shows the text in the SessionTimer bubble at the step's position, wrapped to the
        // width of its first bounds. Other styles push a ChatLog dialog. Empty text shows nothing.
        if (tutorialActive && !tutorialTexts[tutorialStep].equals("")) {
            if (tutorialStyles[tutorialStep] == 0) {
                this.sessionTimer.setPosition(tutorialPositions[tutorialStep][0], tutorialPositions[tutorialStep][1]);
                String[] lines = this.tileMap.wrapLines(tutorialTexts[tutorialStep], this.sessionTimer.bounds[0][0][2] - this.sessionTimer.bounds[0][0][0]);
                TextPage page = new TextPage(lines, 4);
                this.sessionTimer.setText(page);
            } else {
                GameView view = AppConfig.session;
                ChatLog dialog = new ChatLog(view);
                int width = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
                String[] lines = this.tileMap.wrapLines(tutorialTexts[tutorialStep], width);
                dialog.addPage(new TextPage(lines, 4));
                AppConfig.session.pushScreen(dialog);
            }
        }
    }

    /**
     * Runs one tick: ages justPressed, refreshes the timed reward and status bar, may put the
     * agreement on top, then branches on state. The body is one try, so an exception ends the tick
     * after printing its trace.
     */
    public final void update() {
        try {
            // justPressed survives one full update. onTouchDown zeroes pressFrames; the next
            // update raises it to 1 and the one after raises it to 2, which clears the flag.
            if (justPressed && ++pressFrames > 1 && justPressed) {
                justPressed = false;
            }
            if (this.state >= 8) {
                if (this.timedReward != null) {
                    GameProgress reward = this.timedReward;
                    // Row reward.step of data set 35 gives a wait in minutes, measured on
                    // stopwatch 2. Example: a 5-minute row with 3 minutes elapsed leaves 120 s and
                    // shows "2:0", because seconds are not padded. When the wait is over, pending
                    // turns true and the text empties. Past the last row nothing is pending.
                    int itemCount = TileMap.rowCount(AppConfig.session.tileMap.dataSets[35]);
                    reward.text = "";
                    if (reward.step >= itemCount) {
                        reward.pending = false;
                    } else {
                        long waitTime = TileMap.readField(AppConfig.session.tileMap.dataSets[35], reward.step, 0, null, false) * 1000 * 60;
                        if (Stopwatches.getElapsed(2) < waitTime) {
                            if (!reward.pending) {
                                long elapsed = (waitTime - Stopwatches.getElapsed(2)) / 1000L;
                                int seconds = (int) (elapsed % 60L);
                                int minutes = (int) (elapsed / 60L % 60L);
                                reward.text = new StringBuilder(String.valueOf(minutes)).append(":").append(seconds).toString();
                                reward.pending = false;
                            } else {
                                reward.text = "";
                            }
                        } else {
                            reward.text = "";
                            reward.pending = true;
                        }
                    }
                }
                if (this.statusBar != null) {
                    this.statusBar.refresh(4);
                }
            }
            // Outside the tutorial, once in state 8 or later with no request pending and the
            // platform idle, the agreement screen is put on top until it has been accepted; it is
            // pushed once, and the state logic below then updates it as the top scene.
            if (!tutorialActive && this.state >= 8 && RequestDispatcher.state == 0 && !Logger.isBusy()) {
                boolean shown = false;
                if (this.screens.size() > 0) {
                    shown = this.screens.lastElement() instanceof AgreementScene;
                }
                if (!AgreementScene.accepted && !shown) {
                    Logger.hideUi();
                    Logger.pause();
                    pushScreen(new AgreementScene(this));
                    return;
                }
            }
            switch (this.state) {
                // Returns from the error screen by assigning previousState directly, so no
                // release, load or input reset runs.
                case -3:
                    if (-1 != TileMap.hitTest(new short[][]{{(short) (screenWidth - 200), (short) (screenHeight - 100), screenWidth, screenHeight}})) {
                        this.state = this.previousState;
                    }
                    break;
                // mode-- is tested before it drops, so a countdown of 40 keeps the image for 40
                // updates and the next logo is tried on the 41st. The first missing image moves to
                // state 2.
                case 0:
                    if (this.tileMap.mode-- <= 0) {
                        try {
                            this.logoImage = Image.createImage("/logo" + (int) this.logoIndex + "_.png");
                            this.tileMap.mode = 40;
                            this.logoIndex++;
                        } catch (IOException e) {
                            setState((byte) 2);
                        }
                    }
                    break;
                // Waits for key 19 (sound on, track 1 starts) or key 20 (sound off), then goes to
                // loading.
                case 1:
                    if (!isFlagSet(19) && !isFlagSet(20)) {
                        break;
                    }
                    if (isFlagSet(19)) {
                        SoundPlayer.enabled = true;
                        SoundPlayer.playMusic(1, true);
                    } else if (isFlagSet(20)) {
                        SoundPlayer.enabled = false;
                    }
                    setState((byte) 2);
                    break;
                case 2:
                    // while an update downloads the game goes no further: it ends with the installer or the app's exit
                    if (GameState.loadingTag == null) {
                        setState((byte) 3);
                    }
                    break;
                // With stat 9 at 0 the player animates, and once its cycle is done action 0 starts
                // and the top screen gets a tick. With stat 9 at 1 only the top screen runs.
                case 3:
                    this.game.player.tick(false);
                    if (this.game.player.getStat((byte) 9) == 0 && this.game.player.cycleDone) {
                        this.game.player.startAction(0, 1);
                        ((EventScene) this.screens.lastElement()).update();
                        break;
                    }
                    if (this.game.player.getStat((byte) 9) == 1) {
                        ((EventScene) this.screens.lastElement()).update();
                    }
                    break;
                // Shop, prepare and loading screens run entirely inside their top screen.
                case 4:
                case 5:
                case 6:
                    ((EventScene) this.screens.lastElement()).update();
                    break;
                case 7:
                    // The account was deleted (request 15): its save on this device goes with it,
                    // and the game starts again from the boot as a new player.
                    deleteStore(this.equipStoreName + 1);
                    this.screens.removeAllElements();
                    setState((byte) 2);
                    break;
                case 8:
                    // Every 1000th menu tick posts a GameFlushTask to the UI thread.
                    if (++this.tickCount % 1000 == 0) {
                        GameActivity.getInstance().runOnUiThread(new GameFlushTask(this));
                    }
                    checkAssetsLoaded();
                    // With no screen open and no tutorial, a message box in mode 2 gets its tick
                    // and ends this tick. Polling and the buttons wait until it leaves that mode.
                    if (!tutorialActive && this.game != null && this.screens.size() == 0) {
                        this.messageBox.prepare();
                        if (this.messageBox.mode == 2) {
                            this.messageBox.tick();
                            break;
                        }
                    }
                    if (this.messageBox != null) {
                        this.messageBox.tick();
                    }
                    this.statusBar.update();
                    // Polls the counts every 120000 ms, two minutes. Gift and challenge counts are
                    // taken only while their scenes are not opened or not finished, and a poll
                    // returning 0 keeps the old count.
                    if (System.currentTimeMillis() - this.lastPollTime > 120000L) {
                        this.lastPollTime = System.currentTimeMillis();
                        int gifts = Logger.pendingGifts();
                        int challenges = Logger.pendingChallenges();
                        this.noticeCount = Logger.noticeCount();
                        this.messageCount = Logger.messageCount();
                        if (gifts > 0 && !GiftScene.opened) {
                            this.giftCount = gifts;
                        }
                        if (challenges > 0 && !ArenaScene.finished) {
                            this.challengeCount = challenges;
                        }
                    }
                    if (this.screens.size() > 0) {
                        ((EventScene) this.screens.lastElement()).update();
                        break;
                    }
                    this.game.player.tick(false);
                    // Hit-tests the current page and gives -1 when nothing was touched. An open
                    // screen above has already taken the tick.
                    this.touchedButton = TileMap.hitTest(this.buttonBounds[this.menuPage]);
                    // During the tutorial only the highlighted button reacts.
                    if (tutorialActive && (!tutorialActive || this.touchedButton != tutorialTargets[tutorialStep])) {
                        break;
                    }
                    // The tutorial advances before the button's action runs. The exit button steps
                    // back one if its request cannot be sent.
                    if (tutorialActive && this.touchedButton == tutorialTargets[tutorialStep]) {
                        loadStep(tutorialStep + 1);
                    }
                    switch (this.menuPage) {
                        case 0:
                            switch (this.touchedButton) {
                                case 0:
                                    pushScreen(new MenuScene(this));
                                    break;
                                case 1: {
                                    Vector vector = new Vector();
                                    vector.addElement(new Integer(1));
                                    vector.addElement(new Integer(0));
                                    vector.addElement(new Integer(3));
                                    // Request buttons reset the dispatcher and open their screen
                                    // only when send returns true.
                                    RequestDispatcher.reset();
                                    if (RequestDispatcher.send(34, vector)) {
                                        pushScreen(new ExitScene(this));
                                        break;
                                    }
                                    if (tutorialActive) {
                                        loadStep(tutorialStep - 1);
                                    }
                                    break;
                                }
                                case 2:
                                    pushScreen(new ChoiceScene(this, (byte) 0));
                                    break;
                                case 3:
                                    pushScreen(new FriendScene(this));
                                    break;
                                case 4:
                                    this.menuPage = 1;
                                    break;
                                case 6:
                                    pushScreen(new QuestScene(this));
                                    break;
                                case 7: {
                                    Vector vector2 = new Vector();
                                    vector2.addElement(new Integer(0));
                                    vector2.addElement(new Integer(5));
                                    RequestDispatcher.reset();
                                    if (RequestDispatcher.send(20, vector2)) {
                                        pushScreen(new RankScene(this));
                                    }
                                    break;
                                }
                                case 8:
                                    pushScreen(new ItemStore(this));
                                    break;
                                // During the tutorial the mail screen opens without a server
                                // request.
                                case 9: {
                                    if (tutorialActive) {
                                        pushScreen(new MailScene(this, (byte) 0));
                                        break;
                                    }
                                    Vector vector3 = new Vector();
                                    vector3.addElement(new Integer(1));
                                    vector3.addElement(new Integer(0));
                                    vector3.addElement(new Integer(8));
                                    RequestDispatcher.reset();
                                    if (RequestDispatcher.send(0, vector3)) {
                                        pushScreen(new MailScene(this, (byte) 0));
                                    }
                                    break;
                                }
                                case 10:
                                    pushScreen(new GuildScene(this));
                                    break;
                                case 11:
                                    pushScreen(new SettingsScene(this));
                                    break;
                                case 12:
                                    if (this.game.player.getStat((byte) 53) > this.game.player.getStat((byte) 31)) {
                                        BattleScene battleScene = new BattleScene(this);
                                        battleScene.loadData();
                                        pushScreen(battleScene);
                                    }
                                    break;
                                case 13:
                                    if (this.game.player.getStat((byte) 47) > 0) {
                                        pushScreen(new RewardScene(this));
                                    }
                                    break;
                                case 14:
                                    pushScreen(new HelpScene(this));
                                    break;
                                case 15:
                                    pushScreen(new EventListScene(this));
                                    break;
                                // Gifts come first, at most 5 per request. Example: 8 pending
                                // gifts send 5 and zero the count, which returns only when a later
                                // poll reports it. The count is zeroed even when send fails.
                                // Challenges are tried in the same tap only when no gift request
                                // went out.
                                case 16:
                                    if (this.giftCount > 0 && !GiftScene.opened) {
                                        Vector vector4 = new Vector();
                                        vector4.addElement(new Integer(this.giftCount > 5 ? 5 : this.giftCount));
                                        vector4.addElement(new Integer(2));
                                        this.giftCount = 0;
                                        RequestDispatcher.reset();
                                        if (RequestDispatcher.send(29, vector4)) {
                                            pushScreen(new GiftScene(this));
                                            break;
                                        }
                                    }
                                    if (this.challengeCount > 0 && !ArenaScene.finished) {
                                        Vector vector5 = new Vector();
                                        vector5.addElement(new Integer(this.challengeCount > 5 ? 5 : this.challengeCount));
                                        vector5.addElement(new Integer(0));
                                        this.challengeCount = 0;
                                        RequestDispatcher.reset();
                                        if (RequestDispatcher.send(29, vector5)) {
                                            pushScreen(new ArenaScene(this));
                                        }
                                    }
                                    break;
                                case 17:
                                    pushScreen(new IntroScene(this));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Page 1: button 0 returns to page 0, and buttons 1 to 3 open their
                        // screens.
                        case 1:
                            switch (this.touchedButton) {
                                case 0:
                                    this.menuPage = 0;
                                    break;
                                case 1:
                                    pushScreen(new ConfirmScene(this));
                                    break;
                                case 2:
                                    pushScreen(new PlayerStats(this));
                                    break;
                                case 3:
                                    pushScreen(new ArchiveScene(this));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Battle tick: adds this frame's fps to frameStats for getAverageTime, then hands
                // over to GameState.
                case 9:
                    checkAssetsLoaded();
                    this.frameStats[0]++;
                    this.frameStats[1] += GameThread.fps;
                    this.statusBar.update();
                    this.game.update();
                    break;
                default:
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Grants one point of stat 41 for stopwatch 0, or of stat 42 for any other, when the stopwatch
     * reaches regenInterval, and passes that interval to Stopwatches.accumulate. A single call
     * grants at most one point, however long the stopwatch has run.
     */
    public final void checkTimer(int i) {
        Stopwatches.getElapsed(i);
        if (Stopwatches.getElapsed(i) >= regenInterval) {
            Stopwatches.accumulate(i, regenInterval);
            this.game.player.modStat(i == 0 ? (byte) 41 : (byte) 42, 1, false);
        }
    }

    /**
     * Ignored while inputBlocked is set. deltaX/deltaY add each step and totalDragX/totalDragY add
     * the running delta, so steps of +3 and +3 leave deltaX at 6 and totalDragX at 3 + 6 = 9.
     * While inputLocked is set, the position still follows the finger but the deltas return to 0.
     */
    public final void onTouchMove(int x, int y) {
        if (!this.inputBlocked) {
            deltaX += x - touchX;
            deltaY += y - touchY;
            touchX = x;
            touchY = y;
            totalDragX += deltaX;
            totalDragY += deltaY;
            dragCount++;
            if (!inputLocked) {
                released = false;
                dragged = true;
            } else {
                deltaX = 0;
                deltaY = 0;
            }
        }
    }

    public final byte getState() {
        return this.state;
    }

    // Bit 0x8000000 in the key code asks for the held-key table.
    public final boolean isFlagSet(int key) {
        // A held query is true when the plain key is down; otherwise it reads heldKeys, and a hit
        // there sets bit 2. In either table a key counts as down when bit 1 is set and bit 4 is
        // not. Codes must be below 21.
        boolean held = (0x8000000 & key) != 0;
        int code = 0xf7ffffff & key;
        byte[] states = held ? this.heldKeys : this.keys;
        boolean down;
        if (held && isFlagSet(code)) {
            down = true;
        } else {
            down = (states[code] & 1) != 0 && (states[code] & 4) == 0;
            if (held && down) {
                this.heldKeys[code] |= 2;
            }
        }
        return down;
    }

    /**
     * Clears all 21 key states and every live touch value. The drag totals and drag count are left
     * for the next press to reset.
     */
    public final void resetSession() {
        for (int i = 0; i < 21; i++) {
            this.heldKeys[i] = (byte) 0;
            this.keys[i] = (byte) 0;
        }
        touchX = 0;
        touchY = 0;
        lastDeltaX = 0;
        lastDeltaY = 0;
        deltaX = 0;
        deltaY = 0;
        pressFrames = 0;
        pendingPress = false;
        justPressed = false;
        released = false;
        pressed = false;
        dragged = false;
    }

    /**
     * Sends the plain event on every call, then the once-per-channel report.
     */
    public final void reportEvent(int i) {
        Analytics.onEvent(GameActivity.getInstance(), eventName(i));
        recordEvent(i, this.channelIndex);
    }

    /**
     * Advances before reading, so the first call after loading returns the slot after the stored
     * index. Example: index 999 becomes 1000, initRandomTable reshuffles and resets it to 0, and
     * the new randomTable[0] is returned. The index is not written to the store here;
     * saveRandomTable keeps it.
     */
    public final short nextRandom() {
        this.randomIndex++;
        if (this.randomIndex >= this.randomTable.length) {
            initRandomTable();
        }
        return this.randomTable[this.randomIndex];
    }

    /**
     * Writes the index and then all 1000 values as shorts, the layout loadRandomTable reads,
     * replacing the whole store.
     */
    public final void saveRandomTable() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeShort(this.randomIndex);
            for (int i = 0; i < this.randomTable.length; i++) {
                dataOutputStream.writeShort(this.randomTable[i]);
            }
            dataOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            deleteStore(this.randomStoreName);
            RecordStore store = RecordStore.openRecordStore(this.randomStoreName, true);
            store.addRecord(byteArray, byteArray.length);
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a mask count and then that many masks from "tongji1". A new array of the stored size
     * is made only when reportedFlags is null; an existing array keeps its length and only its
     * first entries are filled. A read failure leaves reportedFlags as it was.
     */
    public final void loadStats() {
        try {
            RecordStore store = RecordStore.openRecordStore("tongji1", true);
            byte[] data = store.getRecord();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, 0, data.length);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            int readInt = dataInputStream.readInt();
            if (this.reportedFlags == null) {
                this.reportedFlags = new int[readInt];
            }
            for (int i = 0; i < readInt && i < this.reportedFlags.length; i++) {
                this.reportedFlags[i] = dataInputStream.readInt();
            }
            dataInputStream.close();
            byteArrayInputStream.close();
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
