/*
 * Builds a scrolling screen with a battle panel stacked above a player panel, then drives two
 * paged server requests: battle history and a user list. On resume it registers for accelerometer
 * events and, when it holds no battles, fetches a battle page with autoRefresh set. The outcome of
 * that fetch then starts a user list request when no users are held. A loaded user list is cut
 * down to pendingUsers and selectedUsers by pickUsers. Listener callbacks update the shared paging
 * and list fields, and hand all view work to runnables through runOnUiThread.
 */
package com.rendabex.sdk.module.battle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.ShakeListener;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.controller.battle.ChallengeListener;
import com.rendabex.sdk.controller.battle.ChallengeResponse;
import com.rendabex.sdk.controller.battle.HistoryListener;
import com.rendabex.sdk.controller.battle.HistoryRequest;
import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.controller.battle.BattleJoinListener;
import com.rendabex.sdk.controller.battle.BattleJoinResponse;
import com.rendabex.sdk.controller.message.ErrorListener;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.controller.message.UserListRequest;
import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.views.BattleFieldLayout;
import com.rendabex.sdk.module.battle.views.BattleLayout;
import com.rendabex.sdk.module.battle.views.DivideLineView;
import com.rendabex.sdk.module.battle.views.PlayerLayout;
import com.rendabex.sdk.module.battle.views.ScoopItemLayout;
import com.rendabex.sdk.module.battle.views.ScoopLayout;
import com.rendabex.sdk.module.battle.views.ShakeItemLayout;
import com.rendabex.sdk.module.battle.views.TitleLayout;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public class BattleActivity extends ActivityController implements HistoryListener, BattleJoinListener, ChallengeListener, ErrorListener {
	private BattleFieldLayout battleField = null;
	private DivideLineView divideLine = null;
	private ScoopLayout scoopLayout = null;
	ScoopItemLayout scoopItemLayout = null;
	private PlayerLayout playerLayout = null;
	private DivideLineView playerDivideLine = null;
	ShakeItemLayout shakeItemLayout = null;
	BattleLayout battleLayout = null;
	/**
	 * Replaced by each loaded history response; when it is null or empty, onResume starts a new
	 * battle request.
	 */
	ArrayList battles = null;
	BattleItem footerView = null;
	
	ArrayList userList = null; // user list
	ArrayList pendingUsers = null; // up to 5 users picked from the user list
	ArrayList selectedUsers = null; // up to 3 of the pending users, marked as selected
	
	String listTitle = null;
	String title = null; // talk text of the last user list response
	
    /**
     * prevUserPage is the last page that returned users. maxUserPages stays -1 until a response
     * reports a non-negative total, and goes back to -1 after any user list error or failure. Any
     * max of 1 or less makes the next page 1.
     */
    private int prevUserPage = 1;
    private int currentUserPage = 1;
    private int maxUserPages = -1;
    
    private int prevBattlePage = 1;
    private int currentBattlePage = 1;
    private int maxBattlePages = -1;
	
    /**
     * Set just before a user request goes out and cleared by each of its outcomes, so
     * sendGetUserListMsg never sends a second request while one is pending.
     */
    boolean userRequestPending	= false;
	/**
	 * True only for battle requests started from onResume. While it is set, a battle list outcome
	 * also drives the user list step.
	 */
	boolean autoRefresh = false;
	
	private boolean loaded = false;
	
	Handler handler2 = new BattleTipHandler();
	private View.OnClickListener battleClickListener = new StartBattleClickListener(this);
	private View.OnClickListener scoopClickListener = new JoinBattleClickListener(this);
	private ShakeListener sensorListener = new ShakeListener(this);
	BattleCallback dataListener = new BattleCallbackImpl(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard hidden, then builds the whole view tree before handing it to
		// initRootLayout.
		final Window win	= getWindow();
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		View contentLayout = startGame();
		initRootLayout(contentLayout, null, true);
	}
	
	private void sendGetUserListMsg() {
		// Pages cycle 1..max, then wrap. With max 3 and prev 3, the next page is 1.
		if(maxUserPages > 1) {
			currentUserPage = prevUserPage % maxUserPages + 1;
		} else {
			currentUserPage = 1;
		}
		CSLog.debug(BattleActivity.class, "sendGetUserListMsg", "mMaxUserPages:" + maxUserPages + "|mCurrentPage:" + currentUserPage + "|DEFAULT_GET_USERS_NUM:5");

		// With exactly one page there is nothing new to fetch, so the held list is simply picked
		// again locally.
		if (maxUserPages == 1) {
			pickUsers();
		} else {
    		if (!userRequestPending) {
        		userRequestPending = true;
        		runOnUiThread(new ShowLoadingRunnable(this));
        		
				// Asks for 5 users of the chosen page for the current uid, which matches the count
				// in the debug log and the 5 that pickUsers keeps.
				FriendListRequest r = new FriendListRequest(this, "0",
						Utility.getUid(), currentUserPage,
						5, false);
				r.setPageKey(getPageKey());
				r.execute();
			}
    	}
	}
	
	private void sendGetBattleListMsg(boolean refresh) {
		// autoRefresh always mirrors the argument: true from onResume, false from
		// reloadBattleList.
		if(refresh) {
			autoRefresh = true;
		} else {
			autoRefresh = false;
		}
		
		// Same wrap as the user pages: with max 4 and prev 4, the result is 1.
		if(maxBattlePages > 1) {
			currentBattlePage = prevBattlePage % maxBattlePages + 1;
		} else {
			currentBattlePage = 1;
		}
		CSLog.debug(BattleActivity.class, "sendGetBattleListMsg", "mMaxBattlePages:" + maxBattlePages + "|mBattleCurrentPage:" + currentBattlePage);
		
		// Page size and page number are both passed as strings; 5 battles per page.
		HistoryRequest r = new HistoryRequest(this, "0", String.valueOf(5), String.valueOf(currentBattlePage), getPageKey());
		r.execute();
	}
	
	static boolean alwaysFalse() {
		return false;
	}
	
	public static void triggerUserList(BattleActivity activity) {
		activity.sendGetUserListMsg();
	}
	
	// comma separated ids of the selected users, or null when none is selected
	static String getSelectedUserIds(BattleActivity activity) {
		if (activity.selectedUsers != null && !activity.selectedUsers.isEmpty()) {
			int size = activity.selectedUsers.size();
			StringBuilder builder = new StringBuilder();
			for (int index = 0; index < size; index++) {
				// Entries are read in list order and ids are joined with commas, e.g. ids a, b and
				// c give "a,b,c".
				String id = ((DownloadTaskInfo) activity.selectedUsers.get(index)).id;
				if (id != null) {
					builder.append(id);
					if (index < size - 1) {
						builder.append(",");
					}
				}
			}
			return builder.toString();
		}
		return null;
	}
	
	/**
	 * Walks the whole userList rather than pendingUsers and returns a new list of the entries
	 * whose selected flag is set. The result is empty, never null, when there are no users.
	 */
	static ArrayList collectSelectedUsers(BattleActivity activity) {
		ArrayList selected = new ArrayList();
		if (activity.userList != null && !activity.userList.isEmpty()) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) activity.userList) {
				if (user.selected) {
					selected.add(user);
				}
			}
		}
		return selected;
	}
	
	private View startGame() {
		
		// The main layout is vertical, and battleField is added before playerLayout, so the battle
		// panel sits above the player panel inside the returned ScrollView.
		LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(mainLayoutParam);
		
		this.battleField = new BattleFieldLayout(this);
		
		TitleLayout battleTitle = new TitleLayout(this);
		battleTitle.setTitles("\u635e\u6218\u4e66", null);
		battleTitle.setRightText("\u6211\u7684\u6218\u4e66");
		battleTitle.setRightTextColor(ColorStateList.valueOf(Tool.getHighlightColor()));
		battleTitle.setRightClickListener(new OpenMyBattleClickListener(this));
		
		this.divideLine = new DivideLineView(this.context);
		
		this.scoopLayout = new ScoopLayout(this);	
		this.scoopLayout.setButtonClickListener(this.battleClickListener);
		this.scoopItemLayout = new ScoopItemLayout(this.context);
		this.scoopItemLayout.setFightListener(this.scoopClickListener);
		
		this.battleField.addView(battleTitle);
		this.battleField.addView(this.divideLine);
		this.battleField.addView(this.scoopLayout);
		this.battleField.addView(this.scoopItemLayout);
		
		this.playerLayout = new PlayerLayout(this);
		
		TitleLayout playerTitle = new TitleLayout(this);
		
		this.playerDivideLine = new DivideLineView(this.context);
		
		this.shakeItemLayout = new ShakeItemLayout(this, this.handler2);
		
		String titleDesc;
		// Any exception or a null description falls back to the built-in subtitle below.
		try {
			titleDesc = ClassInfo.forClass(getClass()).description;
		} catch (Exception e) {
			e.printStackTrace();
			titleDesc = null;
		}

		if (titleDesc == null) {
			titleDesc = "\u6447\u554a\u6447,\u6447\u5230\u5916\u5a46\u6865";
		}

		playerTitle.setTitles("\u6447\u5bf9\u624b", titleDesc);
		playerTitle.setRightText("\u5237\u65b0");
		playerTitle.setRightClickListener(new RefreshClickListener(this));

		this.battleLayout = new BattleLayout(this);
		this.battleLayout.setClickListener(new JoinClickListener(this));
		
		this.playerLayout.addView(playerTitle);
		this.playerLayout.addView(this.playerDivideLine);
		this.playerLayout.addView(this.shakeItemLayout);
		this.playerLayout.addView(this.battleLayout);
		
		mainLayout.addView(this.battleField);
		mainLayout.addView(this.playerLayout);
		
		ScrollView scroll = new ScrollView(this);
		scroll.addView(mainLayout);
		
		return scroll;
	}	
	
	@Override
	protected void onDestroy() {
		// Child layouts are released, backgrounds dropped and lists emptied before
		// super.onDestroy().
		if (this.scoopLayout != null) {
			this.scoopLayout.clearContent();
		}
		
		if (this.scoopItemLayout != null) {
			this.scoopItemLayout.release();
		}
		
		if (this.shakeItemLayout != null) {
			this.shakeItemLayout.release();
		}
		
		if (this.battleLayout != null) {
			this.battleLayout.release();
		}
		
		if (this.battleField != null) {
			this.battleField.setBackgroundDrawable(null);
		}
		
		if (this.playerLayout != null) {
			this.playerLayout.setBackgroundDrawable(null);
		}
		
		if (this.divideLine != null) {
			this.divideLine.setBackgroundDrawable(null);
		}
		
		if (this.playerDivideLine != null) {
			this.playerDivideLine.setBackgroundDrawable(null);
		}
		
		// Lists are cleared in place, so any other holder of the same list object also sees it
		// empty.
		if (this.battles != null) {
			this.battles.clear();
		}
		
		if (this.userList != null) {
			this.userList.clear();
		}
		
		if (this.pendingUsers != null) {
			this.pendingUsers.clear();
		}
		
		if (this.selectedUsers != null) {
			this.selectedUsers.clear();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Sensors are released before super.onPause(), so shake events stop while the screen is
		// paused.
		releaseSensors();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// listen to the accelerometer for shakes
		if (sensorManager == null) {
			// Registers only while sensorManager is null, so a resume with the field still set
			// adds no second registration.
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		}
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		shakeDetector = this.sensorListener;
		// With no battles, it shows the scooping state and fetches battles with autoRefresh set,
		// and that result later fetches users. With battles but no users, it fetches users only.
		// With both held, nothing is requested.
		if (this.battles == null || this.battles.isEmpty()) {
			if (this.scoopItemLayout != null) {
				this.scoopItemLayout.showScooping();
			}
			
			sendGetBattleListMsg(true);
		} else {
			if (this.userList == null || this.userList.isEmpty()) {
				sendGetUserListMsg();
			}
		}
	}
	
	// picks up to 5 random users from the user list, then up to 3 of them as selected
	private void pickUsers() {
		// Clears every selected flag first, so marks from an earlier pick do not linger on users
		// who are not picked again.
		if (this.userList != null && !this.userList.isEmpty()) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) this.userList) {
				user.selected = false;
			}
		}
		
		ArrayList pending = new ArrayList(5);
				
		if (this.userList == null || this.userList.isEmpty()) {
			
		} else if (this.userList.size() <= 5) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) this.userList) {
				pending.add(user);
			}
		} else {
			// With more than 5 users, the helper call supplies the indexes. Negative entries are
			// skipped, so fewer than 5 users can be kept.
			int[] indexs = this.userList != null ? cn.domob.android.a.c.a(this.userList.size(),
					5) : null;
			
			if (indexs != null) {
				for (int index : indexs) {
					if (index >= 0)
						pending.add(this.userList.get(index));
				}
			}
		}
		
		// Order matters: pickSelectedUsers reads pendingUsers, marking needs the new
		// selectedUsers, and the views are refreshed last.
		this.pendingUsers = pending;
		this.selectedUsers = pickSelectedUsers();
		markSelectedUsers();
		
		runOnUiThread(new InitViewsRunnable(this));
	}
	
	private void markSelectedUsers() {
		if (this.selectedUsers != null && !this.selectedUsers.isEmpty()) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) this.selectedUsers) {
				if (user != null) {
					user.selected = true;
				}
			}
		}
	}
	
	/**
	 * Same scheme with a limit of 3 drawn from pendingUsers. For example, 2 pending users are both
	 * chosen, while 5 pending users go through the helper indexes. An empty pending list gives an
	 * empty list, not null.
	 */
	private ArrayList pickSelectedUsers() {
		ArrayList pages = new ArrayList(3);
		
		if (this.pendingUsers == null || this.pendingUsers.isEmpty()) {
			
		} else if (this.pendingUsers.size() <= 3) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) this.pendingUsers) {
				pages.add(user);
			}
		} else {
			int[] indexs = this.pendingUsers != null ? cn.domob.android.a.c.a(
					this.pendingUsers.size(), 3) : null;
			
			if (indexs != null) {
				for (int index : indexs) {
					if (index >= 0)
						pages.add(this.pendingUsers.get(index));
				}
			}
		}
		
		return pages;
	}
	
	void reloadBattleList() {
		// Fetches without autoRefresh, so the result never starts a user list request.
		sendGetBattleListMsg(false);
	}
	
	/**
	 * Ends an auto refresh once its user list outcome is shown; later list results then only
	 * update the battle on screen.
	 */
	final void reload() {
		this.autoRefresh = false;
	}
	
	@Override
	public final void onBattleListLoaded(HistoryResponse resp) {
		// The user list step runs before the response is checked, so it also happens when resp is
		// null.
		if (this.autoRefresh) {
			if (this.userList == null || this.userList.isEmpty()) {
				sendGetUserListMsg();
			} else {
				runOnUiThread(new BattleRefreshRunnable(this));
			}
		}
		
		if (resp != null) {
			int total = resp.getTotalCount();
			if(total >= 0) {
				// Only a non-negative total is stored. Advancing prevBattlePage moves the next
				// request on: with current 2 and max 3, the next page is 3.
				this.maxBattlePages = total;
			}
			this.prevBattlePage = this.currentBattlePage;
			this.battles = resp.getBattles();
			runOnUiThread(new PickRandomOpponentRunnable(this));
		}
	}
	
	@Override
	public final void onBattleJoinSuccess(BattleJoinResponse notice) {
		super.onBattleJoinSuccess(notice);
	}
	
	@Override
	public final void onChallengeSuccess(ChallengeResponse result) {
		super.onChallengeSuccess(result);
	}
	
	@Override
	public final void onUserListLoaded(UserListRequest resp) {
		if (resp != null) {
	        // Stored even when the reply holds no users.
	        this.title = resp.getTalk();

	        int total = resp.getTotalCount();
	        if(total >= 0) {
	        	this.maxUserPages = total;	        	
	        }
	        	        
	        ArrayList results = resp.getUsers();
	        // Only a non-empty page replaces userList and advances prevUserPage, so an empty page
	        // leaves the paging where it was.
	        if (results != null && !results.isEmpty()) {
	        	this.prevUserPage = this.currentUserPage;
	        	
	        	if (this.userList == null) {
	        		this.userList = new ArrayList();
	        	}
	        	// The same list object is cleared and refilled rather than replaced.
	        	this.userList.clear();
	        	
	        	for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) results) {
	        		this.userList.add(user);
	        	}
	        	
	        	// Users are picked before the pending flag clears, so a new request cannot start
	        	// while pickUsers is still filling the lists.
	        	pickUsers();
	        	
	        	this.userRequestPending = false;
		        
		        if (this.autoRefresh) {
		        	runOnUiThread(new BattleReloadRunnable(this));
		        }
	        	
	        	return;
	        }
		}
		// An empty or missing reply ends the request too: later requests can go, and the loading
		// row gives way to the players shown before.
		this.userRequestPending = false;
		runOnUiThread(new InitViewsRunnable(this));
	}
	
	@Override
	public final void onUserListError(String error, boolean needRetry) {
		// With maxUserPages back at -1, the next request starts again from page 1.
		this.resumePending = true;
		
		onError(error);
		this.userRequestPending = false;
		this.maxUserPages = -1;
		
		runOnUiThread(new ErrorMessageRunnable(this, error));
	}
	
	@Override
	public final void onBattleListError(String error) {
		// Battle paging restarts from page 1. During an auto refresh the user list step still
		// runs, and FetchFailedRunnable is posted in every case.
		this.resumePending = true;		
		this.maxBattlePages = -1;		
		
		if (this.autoRefresh) {
			if (this.userList == null || this.userList.isEmpty()) {
				sendGetUserListMsg();
			} else {
				runOnUiThread(new BattleResetRunnable(this));
			}
		}
		
		runOnUiThread(new FetchFailedRunnable(this));
	}
	
	@Override
	public final void onBattleListFailed(HistoryResponse resp) {
		// Handled like a battle list error, but posts BattleCleanupRunnable and
		// ClearSelectionRunnable instead.
		this.resumePending = true;		
		this.maxBattlePages = -1;		
		
		if (this.autoRefresh) {
			if (this.userList == null || this.userList.isEmpty()) {
				sendGetUserListMsg();
			} else {
				runOnUiThread(new BattleCleanupRunnable(this));
			}
		}
		
		runOnUiThread(new ClearSelectionRunnable(this));
	}
	
	@Override
	public final void onBattleJoinFailed(BattleJoinResponse notice) {
		super.onBattleJoinFailed(notice);
	}
	
	@Override
	public final void onChallengeFailed(ChallengeResponse result) {
		super.onChallengeFailed(result);
	}
	
	@Override
	public final void onUserListFailed(UserListRequest resp) {
		// Unlike the error callback, this one does not call onError; it shows the failed response
		// through ErrorResultRunnable.
		this.resumePending = true;		
		
		this.userRequestPending = false;
		this.maxUserPages = -1;
		
		runOnUiThread(new ErrorResultRunnable(this, resp));
	}
	
	@Override
	public final void onLoadFailed(String title) {
		super.onLoadFailed(title);
	}
	
	@Override
	public final void onCheckFailed(String subtitle) {
		super.onCheckFailed(subtitle);
	}
		
}
