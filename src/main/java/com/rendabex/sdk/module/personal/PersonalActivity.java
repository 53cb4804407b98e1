/*
 * Shows a user profile page, either the signed-in user's own or another user's when the "vid"
 * extra names someone else. The page stacks three sections: a UserInfoView header, a game strip
 * (MyGameView fed by MyGameAdapter), and a visitors grid. The game strip is driven by two
 * index-aligned structures, shownGames and styles: every method that adds, removes or reorders a
 * game must keep styles[i] describing shownGames.get(i). Network listeners hand results to the UI
 * thread through runOnUiThread or the handler. Install and download broadcasts update the strip in
 * place. On other users' pages, a stack of VisitRecord entries lets the back key step back through
 * earlier profiles.
 */
package com.rendabex.sdk.module.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.controller.data.UserInfo;
import com.rendabex.sdk.controller.game.GameInfoCallback;
import com.rendabex.sdk.controller.game.GameInfoController;
import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.controller.message.ErrorListener;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.controller.message.ListResultListener;
import com.rendabex.sdk.controller.message.LoginCallback;
import com.rendabex.sdk.controller.message.OnLogoutListener;
import com.rendabex.sdk.controller.message.OnUserInfoListener;
import com.rendabex.sdk.controller.message.ProfileTask;
import com.rendabex.sdk.controller.message.UserActionTask;
import com.rendabex.sdk.controller.message.UserChatRequest;
import com.rendabex.sdk.controller.message.UserInfoRequest;
import com.rendabex.sdk.controller.message.UserListRequest;
import com.rendabex.sdk.controller.message.UserLookAction;
import com.rendabex.sdk.controller.message.UserLookRequest;
import com.rendabex.sdk.controller.other.ClientCmdRecorderMessage;
import com.rendabex.sdk.module.battle.PlayerAdapter;
import com.rendabex.sdk.module.rendabex.GameInfo;
import com.rendabex.sdk.module.rendabex.GameInfoView;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.service.DownloadCallback;
import com.rendabex.sdk.module.service.InstallReceiver;
import com.rendabex.sdk.module.service.ServiceReceiver;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements several listener interfaces, so this one object is the callback target for the
 * profile, user-list, look, chat, game-info and download requests it starts.
 */
public class PersonalActivity extends ActivityController implements ListResultListener, OnLogoutListener, OnUserInfoListener, LoginCallback, ErrorListener, GameInfoCallback, DownloadCallback {
	private MyGameView myGameView;
	private VisitListView visitListView;
	private LinearLayout pageLayout;
	private LinearLayout tipLayout;
	TextView tipView;
	private MyGameAdapter gameAdapter;
	private PlayerAdapter mVisitGridViewAdapter;
	String[] followLabels = { "关注TA", "取消关注" };
	/**
	 * Null while the own page is being created; set to Utility.getUid() later, so code that
	 * compares it with that id treats null and the own id alike.
	 */
	String userId;
	private String nickName;
	private String birthday;
	private String region;
	private String sex;
	private String ownerId;
	/**
	 * Per-entry style codes for shownGames, read by the adapter. The length may exceed
	 * shownGames.size() until trimStyles runs.
	 */
	private int[] styles;
	private InstallReceiver installReceiver;
	private ServiceReceiver serviceReceiver;
	
	/**
	 * Created only for another user's page, so code that touches it must tolerate null on the own
	 * page. Each loadProfile for a different user pushes one VisitRecord, and the back key pops
	 * one.
	 */
	ArrayList visitStack;
	
	private BroadcastReceiver missionReceiver;
	/**
	 * Above this count, the strip stops adding the trailing "more games" prompt entry.
	 * buildGameList lowers it to 2 on 320- or 240-pixel-wide screens.
	 */
	private int maxShown = 3;
	
	Boolean refreshing = false;
	/**
	 * Set only after a full scan in loadGameList. Until then, onDownloadStateChanged ignores
	 * download completions on the own page, because there is no list yet to merge into.
	 */
	private Boolean listLoaded = false;
	/**
	 * The list the adapter actually shows. It is cleared and refilled by loadGameList and edited
	 * in place by the download and install handlers.
	 */
	private ArrayList shownGames = new ArrayList();
	/**
	 * Doubles as the return value of buildGameList, so the list it returns is this same field and
	 * changes on the next build.
	 */
	private ArrayList installedGames = new ArrayList();
	ArrayList visitors = new ArrayList();
	UserInfoView view;
	String pageType;
	private ArrayList localGames = new ArrayList();
	UserInfo ui = new UserInfo();
	/**
	 * Most failure and progress callbacks post their work here rather than calling runOnUiThread.
	 */
	Handler handler = new PersonalHandler(this);
	
	/**
	 * Merges installed games (myGames) and downloaded archives (upGames) into installedGames,
	 * filling styles in the same order. The current game comes first, then the other installed
	 * games, then downloaded ones, and the prompt entry last when the list is short. Duplicates by
	 * package name are skipped in every pass.
	 */
	private ArrayList buildGameList(ArrayList myGames, ArrayList upGames) {
		
		int num = 0;
		if (myGames != null) {
			num += myGames.size();
		}
		if (upGames != null) {
			num += upGames.size();
		}
		if (MsgManager.getScreenWidth() == 320) {
			maxShown = 2;
		}else if (MsgManager.getScreenWidth() == 240) {
			maxShown = 2;
		}
		// Reserves one extra style slot for the prompt entry. For example, 1 installed plus 0
		// downloaded gives num 1, which is below 3, so styles gets length 2.
		if (num < maxShown) {
			num += 1;
			styles = new int[num];
		} else {
			styles = new int[num];
		}

		int i = 0;

		if (installedGames != null) {
			installedGames.clear();
		}

		// 本地游戏
		if (myGames != null) {
			Iterator iter = myGames.iterator();
			while (iter.hasNext()) {
				GameInfo gi = (GameInfo) iter.next();
				if (gi.packageName.equals(Utility.getGameInfo().packageName)) {
					
					if (!containsPackage(gi, installedGames)) {
						installedGames.add(gi);
						styles[i] = 3;
						i += 1;
					}					

					
				}
			}
			// If the current game is not installed, a downloaded archive of it is used instead,
			// still with style 3.
			if ((installedGames == null || installedGames.size() == 0) && upGames != null) {
				Iterator upiter = upGames.iterator();
				while (upiter.hasNext()) {
					GameInfo gi = (GameInfo) upiter.next();
					
					if (gi.packageName.equals(Utility.getGameInfo().packageName)) {
						if (!containsPackage(gi, installedGames)) {
							installedGames.add(gi);
							styles[i] = 3;
							i += 1;
						}
						
					}
					
				}
			}
			// Other installed games. On the own page they get style 2. On someone else's page, the
			// style is the local download state when that state is loading, waiting or none, and
			// -1 otherwise.
			Iterator it = myGames.iterator();
			while (it.hasNext()) {
				GameInfo gi = (GameInfo) it.next();
				if (!gi.packageName.equals(Utility.getGameInfo().packageName)) {
					if (!containsPackage(gi, installedGames)) {
						installedGames.add(gi);
						if (userId == null) {
							userId = Utility.getUid();
						}
						styles[i] = (userId.equals(Utility.getUid()) ? 2 : (Utility.getDownloadState(gi.packageName, Tool.normalizeFileName(gi.fileName), null) == HotGameInfo.STATE_LOADING ? HotGameInfo.STATE_LOADING : (Utility.getDownloadState(gi.packageName, Tool.normalizeFileName(gi.fileName), null) == HotGameInfo.STATE_WAITING ? HotGameInfo.STATE_WAITING: (Utility.getDownloadState(gi.packageName, Tool.normalizeFileName(gi.fileName), null) == HotGameInfo.STATE_NONE ? HotGameInfo.STATE_NONE : -1))));
						i += 1;
					}
				}
			}
		}
		if (upGames != null) {
			Iterator iter = upGames.iterator();
			while (iter.hasNext()) {
				GameInfo gi = (GameInfo) iter.next();
				// Downloaded archives that are not still loading get style 1. Here fileName is
				// passed as-is, whereas the loop above normalizes it first.
				if (!gi.packageName.equals(Utility.getGameInfo().packageName) && Utility.getDownloadState(gi.packageName, gi.fileName, null) != HotGameInfo.STATE_LOADING) {
					if (!containsPackage(gi, installedGames)) {
						installedGames.add(gi);
						styles[i] = 1;
						i += 1;
					}
					
				}
			}
		}
		// With fewer than maxShown games, a nameless entry with no package is appended as the
		// "more games" prompt. For example, with 2 games and maxShown 3, the result is [g1, g2,
		// prompt].
		if (installedGames == null ||installedGames.size() == 0 || installedGames.size() <  maxShown) {
			GameInfo gi = new GameInfo();
			gi.name = "更多精彩游戏，点击下载。";
			installedGames.add(gi);
			styles[i] = HotGameInfo.STATE_NONE;
		}

		return installedGames;
	}
	
	/**
	 * Adds a newly installed game with style HotGameInfo.STATE_LOADING.
	 */
	private void addGame(int size, ArrayList shown, GameInfo gi) {
		addGameAt(size, shown, gi, HotGameInfo.STATE_LOADING);
	}

	/**
	 * Inserts gi into shownGames and styles, keeping the prompt entry last when the strip is
	 * short. Here size is shownGames.size() captured before any change, and shown is a snapshot of
	 * shownGames, used to read the last entry.
	 */
	private void addGameAt(int size, ArrayList shown, GameInfo gi, int position) {
		if (!containsPackage(gi, shownGames)) {
			// At exactly maxShown, a trailing prompt is replaced by gi in the same slot. Otherwise
			// gi is appended, and the strip grows past maxShown.
			if (size == maxShown) {
				
				if (((GameInfo) shown.get((size - 1))).name.equals("更多精彩游戏，点击下载。")) {
					if (shownGames.size() != 0) {
						shownGames.remove((shownGames.size() - 1));
					}
					shownGames.add(gi);
					styles[shownGames.size() - 1] = position;
				} else {
					styles = appendStyle(styles, position);
					shownGames.add(gi);
				}
			} else if (size < maxShown) {
				shownGames.remove(shownGames.size() - 1);
				shownGames.add(gi);
				styles[shownGames.size() - 1] = position;
				GameInfo myGi = new GameInfo();
				myGi.name = "更多精彩游戏，点击下载。";
				shownGames.add(myGi);
				styles = appendStyle(styles, HotGameInfo.STATE_NONE);
			} else {
				styles = appendStyle(styles, position);
				shownGames.add(gi);
			}
		}
	}

	/**
	 * Copies every field of ui into the header. The setInfo indices 0 to 3 select the sex, name,
	 * region and birthday rows. A new ImageLoadedCallback on ui lets a later-loaded avatar reach
	 * this activity.
	 */
	final void bindUserInfo(UserInfo ui) {
		if (ui != null) {
			view.setDescription(ui.sign);
			if (ui.headBitmap != null) {
				view.setAvatar(ui.headBitmap);
			}
			view.setInfo(ui.sex, 0);
			view.setInfo(ui.name, 1);
			view.setInfo(ui.region, 2);
			view.setInfo(ui.birthday, 3);
			view.setFollowCount(ui.friend);
			view.setFansCount(ui.fans);
			view.setPoints(ui.point);
			view.setLevel(ui.level);
			view.setRemark(ui.battle);
			ui.imageCallback = new ImageLoadedCallback(this, ui);
		}
	}

	/**
	 * Handles a finished download on the own page. It finds the file named fileName in
	 * Utility.downloadPath and reads the archive. A copy of the current game is moved to the front
	 * of the strip. Any other valid game is added with style STATE_WAITING, then the adapter is
	 * refreshed.
	 */
	private void onDownloadDone(String fileName, String id, ArrayList upGames) {
		int sz = shownGames.size();
		File softwareBaseDir = new File(Utility.downloadPath + "/");
		
		File[] softwares = softwareBaseDir.listFiles();
		
		if (softwares != null && softwares.length > 0) {
			for (File softInfo : softwares) {
				if (!softInfo.isDirectory() && softInfo.getName().equals(fileName)) {
					
					GameInfo gi = parseApkInfo(softInfo.getPath());
					if (gi != null) {
				
						if (gi.packageName.equals(Utility.getGameInfo().packageName)) {
							if (!containsPackage(gi, shownGames)) {
								shownGames.clear();
								// If the old strip ended with the prompt, the prompt is dropped
								// and prependStyle(styles, 0) keeps the array length, so the last
								// old style falls off. Otherwise, prependStyle(styles, 1) grows
								// the array by one.
								if (sz == maxShown) {
									
									if (((GameInfo) upGames.get(sz - 1)).name.equals("更多精彩游戏，点击下载。")) {
										shownGames.add(gi);
										upGames.remove((upGames.size() - 1));
										for (Iterator<GameInfo> iter = upGames.iterator(); iter.hasNext();) {
											shownGames.add((GameInfo) iter.next());
										}
										styles = prependStyle(styles, 0);
									} else {
										styles = prependStyle(styles, 1);
										shownGames.add(gi);
										for (Iterator<GameInfo> iter = upGames.iterator(); iter.hasNext();) {
											shownGames.add((GameInfo) iter.next());
										}
									}
								} else {
									shownGames.add(gi);
									styles = prependStyle(styles, 1);
									for (Iterator<GameInfo> iter = upGames.iterator(); iter.hasNext();) {
										shownGames.add((GameInfo) iter.next());
									}
								}
								refreshGames(id);
							}
						} else {
							
							// Other games are added only if they are not still loading and no
							// shown entry already has this file name.
							if (Utility.getDownloadState(gi.packageName, gi.fileName, null) != HotGameInfo.STATE_LOADING) {
								if (!containsGameName(fileName, upGames)) {
									if (gi != null) {
										if (isValidGame(gi)) {
											gi.fileName = softInfo.getName();
											addGameAt(sz, upGames, gi, HotGameInfo.STATE_WAITING);
											refreshGames(id);
										}
									}
								}
							}							
						}
					}					
					
				}
			}
		}

		
	}

	/**
	 * Matches on GameInfo.fileName, not the package name, despite the parameter's name. It returns
	 * false for a null list.
	 */
	private static boolean containsGameName(String pkg, ArrayList all) {
		Boolean ret = false;
		if (all != null) {
			Iterator it = all.iterator();
			while (it.hasNext()) {
				GameInfo gi = (GameInfo) it.next();
				if (pkg.equals(gi.fileName)) {
					ret = true;
				}
			}
		}
		return ret;
	}	
	
	/**
	 * Reads the label, icon and package name from an APK file without installing it. Any failure
	 * at all returns null, so callers must check for null.
	 */
	private GameInfo parseApkInfo(String apkPath) {
		GameInfo gi = new GameInfo();
		try{
			// The platform's own archive reader does what the hidden PackageParser did.
			ApplicationInfo info = getPackageManager().getPackageArchiveInfo(apkPath, 0).applicationInfo;
			// The archive is not installed, so loadLabel and loadIcon need these source paths to
			// read its resources. If getPackageArchiveInfo returns null for an unreadable file,
			// the dereference throws into the catch below.
			info.sourceDir = apkPath;
			info.publicSourceDir = apkPath;
			CharSequence label = info.loadLabel(getPackageManager());
			CSLog.debug(Utility.class, "label=" + label);
			gi.icon = info.loadIcon(getPackageManager());

			if (info.packageName != null) {
				gi.packageName = info.packageName;
			}

			gi.name = label + "";
		}catch(Exception e) {
			e.printStackTrace();
			gi = null;
		}
		return gi;
	}
	
	/**
	 * Rebuilds shownGames. When games is null, it scans installed packages and the download
	 * folder, which is the own-page path. Otherwise it rebuilds from the supplied list, as happens
	 * when the back key restores a VisitRecord. The adapter is refreshed here only on another
	 * user's page.
	 */
	final void loadGameList(ArrayList games) {
		int i;
		ArrayList gameList;
		if (shownGames != null) {
			shownGames.clear();
		}
		
		if (games == null) {
			PackageManager pm = getPackageManager();// 得到PackageManager对象
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);
			if (localGames != null) {
				localGames.clear();
			}
			for (i = 0; i < pinfo.size(); i++) {
				PackageInfo pi = (PackageInfo) pinfo.get(i);
				GameInfo gi = new GameInfo();
				gi.name = pi.applicationInfo.loadLabel(getPackageManager()).toString();
				gi.packageName = pi.packageName;
				gi.icon = pi.applicationInfo.loadIcon(getPackageManager());
				
				// Only non-system packages that pass isValidGame are kept.
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					if (isValidGame(gi)) {
						localGames.add(gi);
					}
				}
			}
			ArrayList upGames = localGames;
			
			ArrayList softInfos = new ArrayList();
			File softwareBaseDir = new File(Utility.downloadPath + "/");
			
			File[] softwares = softwareBaseDir.listFiles();
			
			// Only regular files ending in ".apk", in any case, are read. Files that fail to parse
			// or fail isValidGame are skipped, and fileName records which download each entry came
			// from.
			if (softwares != null && softwares.length > 0) {
				for (File softInfo : softwares) {
					if (!softInfo.isDirectory()) {
						if (softInfo.getName().toLowerCase().endsWith(".apk")) {
							
							GameInfo gi = parseApkInfo(softInfo.getPath());
							if (gi != null) {
								if (isValidGame(gi)) {
									gi.fileName = softInfo.getName();
									softInfos.add(gi);
								}							
							}
						}
						
					}
				}
			}
			// The result is read back from the installedGames field.
			buildGameList(upGames, softInfos);
			gameList = installedGames;
			listLoaded = true;
		} else {
			gameList = buildGameList(games, null);
		}
		for (Iterator<GameInfo> iter = gameList.iterator(); iter.hasNext();) {
			shownGames.add((GameInfo) iter.next());
		}
		// Cuts styles to shownGames.size() so the adapter sees equal lengths. For example, a
		// length-4 array with 3 shown games becomes length 3.
		styles = trimStyles(styles);
		if (userId == null) {
			userId = Utility.getUid();
		}
		if (!userId.equals(Utility.getUid()))
		runOnUiThread(new RefreshGamesRunnable(this));
	}	
	
	/**
	 * Compares package names with equals on gi's packageName, so gi must have a non-null
	 * packageName.
	 */
	private static boolean containsPackage(GameInfo gi, ArrayList all) {
		Boolean ret = false;
		Iterator it = all.iterator();
		while (it.hasNext()) {
			GameInfo gi2 = (GameInfo) it.next();
			if (gi.packageName.equals(gi2.packageName)) {
				ret = true;
			}
		}
		return ret;
	}	
	
	/**
	 * Null-tolerant variant used when the probe is a bare package name.
	 */
	private static boolean containsPackage(String pkg, ArrayList all) {
		Boolean ret = false;
		if (all != null) {
			Iterator it = all.iterator();
			while (it.hasNext()) {
				GameInfo gi = (GameInfo) it.next();
				if (pkg.equals(gi.packageName)) {
					ret = true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Copies the first shownGames.size() styles, so finalStyles must be at least that long.
	 */
	private int[] trimStyles(int[] finalStyles) {
		int[] tStyles = new int[shownGames.size()];

		for (int i = 0; i < tStyles.length; i++) {
			tStyles[i] = finalStyles[i];
		}
		return tStyles;
	}

	/**
	 * Returns a copy one longer with the new value last. For example, [3, 2] with 1 gives [3, 2,
	 * 1].
	 */
	private static int[] appendStyle(int[] finalStyles, int appendStyle) {
		int[] tStyles = new int[finalStyles.length + 1];

		for (int i = 0; i < tStyles.length; i++) {
			if (i < finalStyles.length) {
				tStyles[i] = finalStyles[i];
			} else {
				tStyles[i] = appendStyle;
			}
		}
		return tStyles;
	}
	
	/**
	 * A package counts as a game if its second dotted segment after "com" is "tom", or if
	 * Utility.isSupportedPackage accepts it. For example, "com.x.tom.y" splits into [com, x, tom,
	 * y] and is accepted. A null gi gives false.
	 */
	private static Boolean isValidGame(GameInfo gi) {
		Boolean validGame = false;
		if (gi != null) {
			String pn = gi.packageName;
			String[] pkgs = pn.split("\\.");
			if ((pkgs.length > 2 && pkgs[0].equals("com") && pkgs[2].equals("tom")) || Utility.isSupportedPackage(pn)) {
				validGame = true;
			}
		}
		return validGame;
	}
	
	
	
	/**
	 * Shows at most the first 15 visitors. An empty or null list shows the tip text instead of the
	 * grid. Relies on loadUserList having created tipView and tipLayout first.
	 */
	final void showVisitors(ArrayList vistorses) {
		    
			Iterator<DownloadTaskInfo> iter;
			if (visitors != null) {
				visitors.clear();
			}
			if (vistorses == null || vistorses.size() == 0) {
				tipView.setText("还没有人来拜访哦，主动去认识他们吧！");
				vistorses = new ArrayList();
			}else {
				tipLayout.setVisibility(View.GONE);
				visitListView.gridView.setVisibility(View.VISIBLE);
			}
			int num = 0;
			if (vistorses.size() <= 15) {
				iter = vistorses.iterator();
				while (iter.hasNext()) {
					visitors.add((DownloadTaskInfo) iter.next());
				}
			} else {
				iter = vistorses.iterator();
				while (iter.hasNext()) {
					if (num < 15) {
						visitors.add((DownloadTaskInfo) iter.next());
						num +=1;
					} else {
						break;
					}
				}
			}
			
			// The grid height grows with the number of entries. For example, 15 visitors gives
			// 750.
			visitListView.setHeight(visitors.size() * 50);
			visitListView.setAdapter(mVisitGridViewAdapter);
			visitListView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
			mVisitGridViewAdapter.notifyDataSetChanged();
		
	}	
	
	/**
	 * Builds an array of length finalStyles.length + prependStyle with 3 at index 0 and the old
	 * values shifted one place right. For example, [1, 1] with 1 gives [3, 1, 1]; with 0 it gives
	 * [3, 1].
	 */
	private static int[] prependStyle(int[] finalStyles, int prependStyle) {
		int[] tStyles = new int[finalStyles.length + prependStyle];
		tStyles[0] = 3;
		for (int i = 1; i < tStyles.length; i++) {
			tStyles[i] = finalStyles[i - 1];
		}

		return tStyles;
	}		
	
	/**
	 * Starts a UserActionTask for id, tagged with this page's key.
	 */
	private void startUserAction(String id) {
		UserActionTask task = new UserActionTask(this, id);
		task.setPageKey(getPageKey());
		task.execute();
	}
	
	/**
	 * Pushes shownGames and styles to the adapter. On another user's page it also stores a copy of
	 * the list, without the placeholder, in the top visit record, so the back key can restore it.
	 */
	final void refreshGames(String id) {
		gameAdapter.setGames(shownGames, id);
		gameAdapter.setStyles(styles);
		gameAdapter.setCount(shownGames.size());
		int num = shownGames.size();
		myGameView.setGameList(num, gameAdapter);
		gameAdapter.notifyDataSetChanged();
		if (pageType.equals("OthersActivity")) {
			ArrayList saved = new ArrayList(shownGames);
			for (Iterator it = saved.iterator(); it.hasNext();) {
				// The prompt entry is the only kind built without a package name, so this drops
				// it.
				if (((GameInfo) it.next()).packageName == null) {
					it.remove();
				}
			}
			((VisitRecord)visitStack.get(visitStack.size() - 1)).games = saved;
		}		
	}	
	
	/**
	 * Builds the header, game strip and visitor list, and stacks them in a vertical pageLayout.
	 * onCreate must call this before using view or adding pageLayout to the scroll view.
	 */
	private void initViews(String des) {
		view = new UserInfoView(context, userId, sex, nickName, region, birthday, des);
		view.setOnListClickListener(listClickListener);
		view.setOnAvatarClickListener(avatarClickListener);
		view.setOnActionClickListener(actionClicklistener);
		view.setOnSubmitClickListener(submitClickListener);
		view.setOnToggleClickListener(toggleClickListener);

		this.myGameView = new MyGameView(context, userId);
		visitListView = new VisitListView(context);

		this.pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams pageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pageLayout.setLayoutParams(pageParams);

		LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoParam.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(2));

		LinearLayout.LayoutParams gameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gameParam.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(2));

		LinearLayout.LayoutParams visitParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		visitParam.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(2));
		pageLayout.addView(view, infoParam);
		pageLayout.addView(this.myGameView, gameParam);
		pageLayout.addView(visitListView.getView(), visitParam);
		
	}
	
	/**
	 * These listeners are assigned during construction, so they already exist when onCreate calls
	 * initViews.
	 */
	private View.OnClickListener listClickListener = new MyFriendsClickListener(this);
	
	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);
	
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
	
	private View.OnClickListener toggleClickListener = new ToggleClickListener(this);
	
	private View.OnClickListener actionClicklistener = new ActionClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 181, 182 and 183 are forwarded to userPicView, unless the result carries a
		// "parent" extra.
		switch(requestCode) {
		case 181:
		case 182:
		case 183:
			if (data != null) {
				if (data.getStringExtra("parent") == null) {
					userPicView.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				if (!userPicOpen) {
					userPicView.onActivityResult(requestCode, resultCode, null);
					userPicOpen = false;
				}
			}
			break;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When "vid" is missing or equals the signed-in user's id, userId ends up null and the
		// own-page branch runs.
		userId = getIntent().getStringExtra("vid");
		
		gameAdapter = new MyGameAdapter(this, shownGames, styles);
		mVisitGridViewAdapter = new PlayerAdapter(this, visitors);
		if (userId != null) {
			if (userId.equals(Utility.getUid())) {
				userId = null;
			}
		}
		
		ScrollView scrollView = new ScrollView(this);
		// The own page fills the header from Utility.getUserInfo() and starts RefreshRunnable on a
		// new thread.
		if (userId == null) {
			pageType = "PersonalActivity";
			sex = Utility.getUserInfo().sex;
			nickName = Utility.getUserInfo().name;
			region = Utility.getUserInfo().region;
			birthday = Utility.getUserInfo().birthday;						
			ownerId = Utility.getUserInfo().sign;
			initViews(ownerId);

			view.setAvatar(Utility.getUserInfo().headBitmap);	
			view.setFollowCount(Utility.getUserInfo().friend);//followCount
			view.setFansCount(Utility.getUserInfo().fans);//fans
			view.setPoints(Utility.getUserInfo().point);
			view.setLevel(Utility.getUserInfo().level);
			
			Utility.getUserInfo().imageCallback = new ImageLoadedCallback(this, Utility.getUserInfo());
			
			scrollView.addView(this.pageLayout);
			this.initRootLayout(scrollView, null, true);
			new Thread(new RefreshRunnable(this)).start();
			// userId must hold the real id before onResumeBattle, because that calls
			// loadUserList("3", userId).
			userId = Utility.getUid();
			onResumeBattle();
		} else {
			initViews(ownerId);
			scrollView.addView(pageLayout);
			this.initRootLayout(scrollView, null, false);
			pageType = "OthersActivity";
			visitStack = new ArrayList();
			loadProfile(userId);
		}

		// 安装监听
		installReceiver = new InstallReceiver(this);
		IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		installFilter.addDataScheme("package");
		registerReceiver(installReceiver, installFilter);

		// 文件下载监听
		serviceReceiver = new ServiceReceiver(this);
		// 过滤
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("ACTION_DOWNLOAD_FINISH");
		iFilter.addAction("ACTION_DOWNLOAD_ING");
		iFilter.addAction("ACTION_DOWNLOAD_ERROR");

		registerReceiver(serviceReceiver, iFilter);
	}
	
	@Override
	public void onDestroy() {
		if (serviceReceiver != null) {
			unregisterReceiver(serviceReceiver);
		}
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}

		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back pops the current visit. If an earlier visit remains, its user info, games and
	    // visitors are redrawn and the key is consumed. Otherwise the default back handling runs.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    if (visitStack != null && visitStack.size() > 0) {
	    	    visitStack.remove(visitStack.size() - 1);
	    	    
	    	    if (!visitStack.isEmpty()) {
		    	    ui = ((VisitRecord)visitStack.get(visitStack.size() - 1)).userInfo;
		    	    userId = ((VisitRecord)visitStack.get(visitStack.size() - 1)).userId;
		    	    bindUserInfo(ui);
		    	    loadGameList(((VisitRecord)visitStack.get(visitStack.size() - 1)).games);
		    	    showVisitors(((VisitRecord)visitStack.get(visitStack.size() - 1)).visitors);
		    	    
		    	    return true;
	    	    }else {
	    	    	return super.onKeyDown(keyCode, event);
	    	    }
		    }else {
		    	return super.onKeyDown(keyCode, event);
		    }
	    }else {
	    	return super.onKeyDown(keyCode, event);
	    }
	}	
	
	@Override
	public final void refreshView() {
	}
	
	/**
	 * Reacts only to HotGameInfo.STATE_LOADING with a package name. A package not yet shown is
	 * looked up among installed packages and, if it is a valid game, added through addGame. An
	 * already shown package has its style set to STATE_LOADING.
	 */
	public final void onInstallStateChanged(int downloadState, String pkgName) {
		int size = shownGames.size();
		// Snapshot of shownGames, so addGameAt can read the old last entry while shownGames itself
		// changes.
		ArrayList upGames = new ArrayList();
		GameInfo gi = new GameInfo();
		Iterator<GameInfo> iter = shownGames.iterator();
		while (iter.hasNext()) {
			upGames.add(iter.next());
		}

		if (pkgName != null) {
			if (downloadState == HotGameInfo.STATE_LOADING) {
				if (!containsPackage(pkgName, shownGames)) {
					PackageManager pm = getPackageManager();// 得到PackageManager对象
					List<PackageInfo> pinfo = pm.getInstalledPackages(0);

					for (int i = 0; i < pinfo.size(); i++) {
						PackageInfo pi = (PackageInfo) pinfo.get(i);
						if (pkgName.equals(pi.packageName)) {
							gi.name = pi.applicationInfo.loadLabel(getPackageManager()).toString();
							gi.packageName = pi.packageName;
							gi.icon = pi.applicationInfo.loadIcon(getPackageManager());
						}
					}
					
					
					if (isValidGame(gi)) {
						addGame(size, upGames, gi);
					}
					
					
				} else {
					for (int i = 0; i < shownGames.size(); i++) {
						GameInfo shown = (GameInfo) shownGames.get(i);
						if (pkgName.equals(shown.packageName)) {
							if (downloadState == HotGameInfo.STATE_LOADING) {
								styles[i] = HotGameInfo.STATE_LOADING;
							}
						}
					}
				}
			}
			gameAdapter.setStyles(styles);
			gameAdapter.notifyDataSetChanged();
		}
	}	
	
	public final void onDownloadStateChanged(int downLoadState, String pkgName, String fileName) {
		int i;
		ArrayList upGames = new ArrayList();
		Iterator<GameInfo> iter = shownGames.iterator();
		while (iter.hasNext()) {
			GameInfo gi = (GameInfo) iter.next();
			upGames.add(gi);
		}

		// On the user's own page, only the waiting state is handled, and only after the first full
		// list load. On another user's page, pkgName (the download's unique code) is compared with
		// GameInfo.uniqCode.
		if (userId == null || userId.equals(Utility.getUid())) {
			if (downLoadState == HotGameInfo.STATE_WAITING && listLoaded) {
				onDownloadDone(fileName, Utility.getUid(), upGames);
			}
		} else {
			if (pkgName != null) {
				for (i = 0; i < shownGames.size(); i++) {
					GameInfo gi = (GameInfo) shownGames.get(i);
					if (pkgName.equals(gi.uniqCode)) {
						// Maps download states to style codes: waiting gives 1, error gives 4, and
						// none gives 0. Other states leave the style unchanged.
						if (downLoadState == HotGameInfo.STATE_WAITING) {
							styles[i] = 1;
						} else if (downLoadState == HotGameInfo.STATE_ERROR) {
							styles[i] = 4;
						} else if (downLoadState == HotGameInfo.STATE_NONE) {
							styles[i] = 0;
						}
					}
				}
				gameAdapter.setStyles(styles);
				gameAdapter.notifyDataSetChanged();
			}
		}
	}	
	
	/**
	 * Sets the style of the shown game whose unique code is uniqCode (a download of another
	 * user's game has started) and redraws the strip.
	 */
	public final void updateGameStateById(int downloadState, String uniqCode) {
		if (uniqCode != null) {
			for (int i = 0; i < shownGames.size(); i++) {
				if (uniqCode.equals(((GameInfo) shownGames.get(i)).uniqCode)) {
					styles[i] = downloadState;
				}
			}
			gameAdapter.setStyles(styles);
			gameAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResult(ClientCmdRecorderMessage event) {
		runOnUiThread(new MessageResultRunnable(this, event));
	}	
	
	@Override
	public final void onBindSuccess(UserInfoRequest event) {
		runOnUiThread(new UserInfoResultRunnable(this, event));
	}	
	
	@Override
	public final void onUserListLoaded(UserListRequest event) {
		// Pages with more results go to the superclass. Only the final page is handled here.
		if (event != null && event.isHasMore()) {
			super.onUserListLoaded(event);
		} else {
			runOnUiThread(new UserListResultRunnable(this, event));
		}
	}	
	
	@Override
	public final void onChatSuccess(UserChatRequest event) {
		dismissAllDialogs();
		runOnUiThread(new ChatResultRunnable());
	}	
	
	@Override
	public final void onLookSuccess(UserLookRequest event) {
		dismissAllDialogs();
		runOnUiThread(new ToggleTextRunnable(this, event));
	}	
	
	@Override
	public final void onGameInfoLoaded(GameInfoMessage event) {
		handler.post(new ShowPersonalInfoTask(this, event));
	}	
	
	/**
	 * Opens a "游戏推荐" dialog showing gi. "下载" starts a download keyed by the normalized URL, and
	 * "返回" reloads.
	 */
	public final void showGameInfo(GameInfo gi) {
		String url = gi.downloadUrl;
		String id = gi.gameId;
		String fileKey = Tool.normalizeFileName(url);
		String name = gi.name;
		showViewWithCancel("游戏推荐", new GameInfoView(this, gi), "下载", new DownloadClickListener(this, url, name, fileKey, id), "返回",
				new ReloadClickListener(this));
	}
	
	@Override
	public final void onDownloadProgress(String message, int arg1, int arg2) {
		handler.post(new NotifyRunnable(this, message));
	}

	/**
	 * Hides the grid and, on the first call only, creates the "正在加载" tip under the visitor list.
	 * It then requests page 1 of type userType for parentId, 15 per page, matching the 15-entry
	 * cap in showVisitors.
	 */
	public final void loadUserList(String userType, String parentId) {
		visitListView.gridView.setVisibility(View.GONE);
		if (tipView == null) {
			LinearLayout tipRoot = visitListView.container;
			
			tipLayout = new LinearLayout(context);
			tipLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tipParams.setMargins(0, Tool.dipToPx(6), 0, Tool.dipToPx(6));
			tipLayout.setLayoutParams(tipParams);
			
			tipView = new TextView(context);
			tipView.setText("正在加载");
			tipView.setTextColor(Color.BLACK);
			tipView.setTextSize(13f);
			tipView.setGravity(Gravity.CENTER);
			tipView.setOnClickListener(new TipClickListener(this));
			LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Tool.dipToPx(40));
			
			tipLayout.addView(tipView, hintParams);

			tipRoot.addView(tipLayout);
		}
		
		currentRequest = new FriendListRequest(this, userType, parentId, 1, 15, false);
		currentRequest.setPageKey(getPageKey());
		currentRequest.execute();		
	}
	
	@Override
	public final void onDownloadFailed(String pkgName, String id, String fileName, int arg1, int arg2) {
		handler.post(new OpenHotGameERunnable(this, id, fileName));
	}
	
	@Override
	public final void onDownloadFinished(String pkgName, String id, String fileName, int arg1, int arg2, String path) {
		CSLog.debug(PersonalActivity.class, "下载完成");
		handler.post(new OpenHotGameBRunnable(this, id, fileName));
	}
	
	@Override
	public final void onDownloading(String pkgName, String id, String fileName, int arg1, int arg2, String path, String progress) {
		CSLog.debug(PersonalActivity.class, "正在下载中...");
		CSLog.debug(PersonalActivity.class, "id == " + id);
		handler.post(new OpenHotGameCRunnable(this, id));
	}
	
	@Override
	public final void onUserListError(String sdkSubmitOk, boolean isType) {
		// An error with a message and isType true is left to the superclass. Anything else is
		// shown by SubmitResultRunnable.
		if (sdkSubmitOk != null && isType) {
			super.onUserListError(sdkSubmitOk, isType);
		} else {
			handler.post(new SubmitResultRunnable(this, sdkSubmitOk));
		}
	}
	
	@Override
	public final void onFailed(ClientCmdRecorderMessage event) {
		handler.post(new MessageFailRunnable(this, event));
	}	
	
	@Override
	public final void onBindFailure(UserInfoRequest event) {
		handler.post(new UserInfoFailRunnable(this, event));
	}	
	
	@Override
	public final void onUserListFailed(UserListRequest event) {
		if (event != null && event.isHasMore()) {
			super.onUserListFailed(event);
		} else {
			handler.post(new UserListFailRunnable(this, event));
		}
	}	
	
	@Override
	public final void onChatFailure(UserChatRequest event) {
		dismissAllDialogs();
		handler.post(new ChatFailRunnable(event));
	}	
	
	@Override
	public final void onLookFailure(UserLookRequest event) {
		dismissAllDialogs();
		handler.post(new ShowToastRunnable(event));
	}

	@Override
	public final void onGameInfoRefreshed(GameInfoMessage event) {
		handler.post(new GameInfoFailRunnable(event));
	}	
	
	/**
	 * Shows a progress dialog and keeps the request in currentRequest, as loadGameInfo and
	 * loadProfile do.
	 */
	public final void lookUser(String des, String boss) {
		showProgress("正在加载...");
		UserLookAction auth = new UserLookAction(this, des, boss);
		auth.setPageKey(getPageKey());
		currentRequest = auth;
		currentRequest.execute();
	}
	
	@Override
	public final void onQueueFull() {
		handler.post(new QueueFullToastRunnable());
	}
	
	@Override
	public final void onLookError(String message) {
		dismissAllDialogs();
		handler.post(new ToastRunnable(message));
	}
	
	public final void loadGameInfo(String des, String boss) {
		showProgress("正在加载...");
		GameInfoController auth = new GameInfoController(this);
		auth.setGameId(des);
		auth.setGuniqCode(boss);
		currentRequest = auth;
		currentRequest.execute();		
	}
	
	@Override
	public final void onInfo(String message) {
		handler.post(new InfoRunnable(this, message));
	}

	@Override
	public final void onError3(String message) {
		dismissAllDialogs();
		handler.post(new ToastRunnable(message));
	}

	@Override
	public final void onMessage(String message) {
		handler.post(new MessageRunnable(this, message));
	}	
	
	@Override
	public final void onChatError(String message) {
		handler.post(new ToastRunnable(message));
	}
	
	/**
	 * Every profile other than the signed-in user's pushes an empty VisitRecord. refreshGames
	 * later stores the game list into the top record. When browsing the own page, visitStack may
	 * be null, and no push happens.
	 */
	public final void loadProfile(String userId) {
		
		if (!userId.equals(Utility.getUid())) {
			VisitRecord visitRecord = new VisitRecord();
			visitStack.add(visitRecord);			
		}
		
		ProfileTask auth = new ProfileTask(this, userId);
		auth.setPageKey(getPageKey());
		currentRequest = auth;
		currentRequest.execute();		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The mission receiver is registered in onResume and released here, so it is active only
		// while the page is in the foreground.
		if (missionReceiver != null) {
			unregisterReceiver(missionReceiver);
		}
	}

	@Override
	protected final void onResumeBattle() {
		// Loads visitors (user type "3") of the current userId before the superclass hook.
		loadUserList("3", userId);
		super.onResumeBattle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		missionReceiver = new MissionCompleteReceiver(this);
		IntentFilter missionFilter = new IntentFilter();
		missionFilter.addAction("misson_complete");
		registerReceiver(missionReceiver, missionFilter);
	}

	@Override
	protected void onStart() {
		// On the own page, the profile is reloaded on every start. On another user's page, userId
		// differs, so nothing is reloaded here.
		if (userId == null || userId.equals(Utility.getUid())) {
			userId = Utility.getUid();
			loadProfile(userId);
		}
		super.onStart();
	}
}
