/*
 * Builds and runs a game's PK area screen: a user row (own game only), a panel with the game's
 * status, a divider and a rotating feed, and a strip of hot games below it. Requests go out
 * through action and controller objects, and their answers come back to the listener methods here,
 * which update a stack of GameEntry objects and pass UI work to runnables, runOnUiThread and
 * mainHandler. The last entry of gameDataList is the game shown, and the back key pops it. The
 * first load runs game info, then the feed, then the hot list, and only after that does onResume
 * reload. The banner and feed lists, the hot list, its loaded flag and both rotation indices are
 * static, so every instance shares them.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.ErrorToastTask;
import com.rendabex.sdk.controller.battle.HistoryListener;
import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.controller.battle.GameListAction;
import com.rendabex.sdk.controller.notice.RequestBuilder;
import com.rendabex.sdk.controller.notice.Response;
import com.rendabex.sdk.controller.notice.ResponseListener;
import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.PkItem;
import com.rendabex.sdk.controller.game.GameInfoCallback;
import com.rendabex.sdk.controller.game.GameInfoController;
import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.controller.game.HotGameListCallback;
import com.rendabex.sdk.controller.game.HotGameListController;
import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.controller.message.ErrorCallback;
import com.rendabex.sdk.controller.message.ErrorResult;
import com.rendabex.sdk.controller.message.OtherGameAction;
import com.rendabex.sdk.controller.view.DialogShare;
import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.rendabex.HotGames;
import com.rendabex.sdk.module.service.DownloadCallback;
import com.rendabex.sdk.module.service.InstallReceiver;
import com.rendabex.sdk.module.service.ServiceReceiver;
import com.rendabex.sdk.module.taskwall.TaskWallActivity;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PkAreaActivity
  extends ActivityController
  implements HistoryListener, ResponseListener, ErrorCallback, HotGameListCallback, GameInfoCallback, DownloadCallback
{
  /**
   * BannerData items shown one at a time in row 0 of the dynamic view. showNextDynamicItems reads
   * it but does not fill it.
   */
  static ArrayList bannerList;
  private ServiceReceiver serviceReceiver2;
  private InstallReceiver installReceiver;
  private BroadcastReceiver missionReceiver;
  /**
   * PkItem items shown in rows 1 and 2 of the dynamic view, with two consecutive items per turn
   * when there are enough.
   */
  static ArrayList scrollList;
  /**
   * Backs the hot game strip through GameListAdapter. onCreate fills it with placeholders,
   * onHotListLoaded refills it, and an own-game page clears it in onDestroy. An other-game page
   * opened on top can therefore keep the list loaded by the page below.
   */
  static ArrayList<HotGameInfo> hotGames = new ArrayList<HotGameInfo>();
  /**
   * Set when a hot list answer arrives and cleared on either hot list failure. It decides whether
   * an other-game page must rebuild placeholders.
   */
  static boolean hotListLoaded = false;
  /**
   * Next banner to show. It may go stale when bannerList changes size, so each use reduces it
   * modulo the size first.
   */
  static int bannerIndex = 0;
  static int scrollIndex = 0;
  /**
   * True between onPause and onResume; startGame returns it.
   */
  private boolean paused;
  /**
   * Non-null while a feed request is in flight. onResume skips its reload while it is set, and
   * refreshDynamicView clears it when the answer ends.
   */
  RequestBuilder simpleMsgAction;
  /**
   * Either "PkAreaOtherActivity" or "PkAreaActivity", set in onCreate. The first value makes
   * showInfo and loadGameByPkgName write the request's ids into the top entry.
   */
  String pageType;
  /**
   * Stack of games viewed on an other-game page; the last element is the one shown. It stays null
   * on an own-game page, so the guards on it make the download callbacks and the back key do
   * nothing there.
   */
  ArrayList<GameEntry> gameDataList;
  String extraTitle;
  String extraText;
  private LinearLayout contentLayout2;
  UserSimpleInfoView userInfoView;
  GameStatusView statusView;
  GameDynamicView dynamicView;
  private GameRecommend recommendView;
  ArrayList listItems;
  String gameId;
  String gunIqCode;
  String gamePkgName;
  private GameListAdapter hotGameAdapter;
  boolean isOtherGame = false;
  DialogShare shareDialog = null;
  /**
   * True until stopRefreshing ends the first load. While it is set, a failed feed request still
   * moves on to the hot list, and onResume does not reload.
   */
  boolean loadPending = true;
  /**
   * Posted on mainHandler 5000 ms after each rotation turn, and removed in onPause and
   * refreshDynamicView so that only one turn stays queued.
   */
  Runnable slideTask = new RefreshTask(this);
  Handler mainHandler = new PkAreaHandler(this);
  Handler bannerImageHandler = new GameIconHandler(this);
  Handler scrollImageHandler = new DynamicIconHandler(this);
  private View.OnClickListener statusClickListener = new ActionButtonListener(this);
  /**
   * Banner index shown in row 0, or -1 before any was shown. The scroll and third fields hold the
   * item indices in rows 1 and 2.
   */
  int firstShownIndex = -1;
  int scrollShownIndex = -1;
  int thirdShownIndex = -1;
  private View.OnClickListener firstItemClickListener = new GameLaunchListener(this);
  private View.OnClickListener itemClickListener3 = new DynamicItemClickListener(this);
  private View.OnClickListener moreClickListener = new ItemClickListener(this);

  static void resetBannerIndex() {
    bannerIndex = 0;
  }

  static void resetScrollIndex() {
    scrollIndex = 0;
  }

  /**
   * Rebuilds the hot game strip with the other-game flag set to true, whatever page this is.
   */
  static void refreshRecommendList(PkAreaActivity activity) {
    activity.refreshRecommend(true);
  }

  /**
   * Asks for a game by package name alone. On an other-game page the top entry's id and code are
   * blanked first, because onGameInfoLoaded fills them only when they are empty, so they are then
   * taken from the answer.
   */
  private void loadGameByPkgName() {
    if (pageType.equals("PkAreaOtherActivity")) {
      resetPending = true;
      if ((gameDataList != null) && (gameDataList.size() > 0)) {
        ((GameEntry)gameDataList.get(gameDataList.size() - 1)).gameId = "";
        ((GameEntry)gameDataList.get(gameDataList.size() - 1)).gunIqCode = "";
      }
    }
    
    OtherGameAction otherGameAction = new OtherGameAction(this);
    otherGameAction.setPageKey(getPageKey());
    
    otherGameAction.setGameId("");
    otherGameAction.setGunIqCode("");
    otherGameAction.setPackageName(gamePkgName);
    
    otherGameAction.execute();
  }
  
  /**
   * Requests the first page of 14 hot games as a refresh. The answer goes to onHotListLoaded, or
   * to onHotListRefreshed or onError2 on failure. currentRequest is the inherited slot for the
   * running request.
   */
  final void loadHotGames() {
    HotGameListController hActionController = new HotGameListController(this);
    
    hActionController.setIsMore("0");
    hActionController.setPageNum("1");
    hActionController.setPageSize("14");
    hActionController.setPageKey(getPageKey());
    
    hActionController.setType(MsgGetGameHotList.TYPE_REFRESH);
    currentRequest = hActionController;
    
    currentRequest.execute();
  }
  
  /**
   * Shows the daily PK prompt at most once per day outside lite mode. A stored time of 0 means the
   * prompt was never shown, so the current time is saved. Otherwise the prompt shows when the
   * saved time falls on another day; this method writes the time only in the first branch.
   */
  private void checkDailyRefresh()
  {
    if (!Utility.isLiteMode()) {
      if (Utility.getLastDailyTime() == 0L) {
        CSLog.debug(TaskWallActivity.class, "Date == " + Utility.getLastDailyTime());
        showDailyPrompt();
        Utility.setLastDailyTime(new Date().getTime());
      } else if (Utility.isOtherDay(Utility.getLastDailyTime())) {
        CSLog.debug(TaskWallActivity.class, "Date == " + Utility.getLastDailyTime());
        showDailyPrompt();
      }
    }
  }
  

  /**
   * Wires the dynamic view's rows. Row 0's detail opens via firstItemClickListener. Rows 1 up to
   * count-1 get the icon listener, and also the detail listener outside lite mode. With a 240-wide
   * screen count is 2, so only row 1 is wired; otherwise rows 1 and 2 are, and the view must then
   * hold at least 3 items.
   */
  private void bindListItemListeners()
  {
    listItems = dynamicView.getItems();
    if (listItems != null) {
      ((GameDynamicViewListItem)listItems.get(0)).setDetailClickListener(firstItemClickListener);
      int count = MsgManager.getScreenWidth() == 240 ? 2 : 3;
      for (int i = 1; i < count; i++) {
        ((GameDynamicViewListItem)listItems.get(i)).setIconClickListener(itemClickListener3);
        if (!Utility.isLiteMode())
          ((GameDynamicViewListItem)listItems.get(i)).setDetailClickListener(moreClickListener);
      }
    }
  }
  
  /**
   * Cleared by restoreLayout once the feed reloads on resume; set again before each other-game
   * reload in onResume.
   */
  boolean resumeLoad = true;
  
  /**
   * Copies the top stack entry into the status view and makes its id and code the current ones. An
   * empty stack closes an other-game page and leaves an own-game page as it is. Without a bitmap
   * the default icon is shown. resetPending is cleared because the request it marked has now been
   * shown.
   */
  final void showLastGameStatus() {
    if ((gameDataList == null) || (gameDataList.isEmpty())) {
      if (isOtherGame) 
        finish();
      return;
    }
    GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
    statusView.setTitle(gameEntry.title);
    statusView.setIntro(gameEntry.intro);
    statusView.setStatusText(gameEntry.statusText);
    statusView.setFriendText(gameEntry.friendText);
    if (gameEntry.iconBitmap != null) {
      statusView.setIconBitmap(gameEntry.iconBitmap);
    } else
      statusView.setIconDrawable(Tool.getDefaultIcon());
    statusView.updateActionText(gameEntry.operation);
    statusView.setLoadingVisible(View.GONE);
    resetPending = false;
    
    CSLog.info(PkAreaActivity.class, "mGameDataList 的size ：" + gameDataList.size());
    
    gameId = gameEntry.gameId;
    gunIqCode = gameEntry.gunIqCode;
  }

  // Shows the next banner and the next dynamic entries, then schedules the next turn
  static void showNextDynamicItems(PkAreaActivity activity) {
    // Reduces the saved index into range before use. For example, with 3 banners and a saved index
    // of 5, banner 2 is shown. A negative value restarts at 0.
    if ((bannerList != null) && (!bannerList.isEmpty())) {
      if (bannerIndex >= 0) {
        bannerIndex %= bannerList.size();
      } else {
        bannerIndex = 0;
      }
      BannerData banner = (BannerData)bannerList.get(bannerIndex);
      ((GameDynamicViewListItem)activity.listItems.get(0)).reset();
      ((GameDynamicViewListItem)activity.listItems.get(0)).setDetail(banner.content);
      ((GameDynamicViewListItem)activity.listItems.get(0)).setDetailTextColor();
      // A banner without a loaded image starts an async load keyed by its index; the handler puts
      // the icon in place when it arrives.
      if (banner.image == null) {
        if ((banner.imageUrl != null) && (!banner.imageUrl.equals(""))) {
          String index = String.valueOf(bannerIndex);
          if (activity.bannerImageHandler != null) {
            ImageLoader.loadImage(banner.imageUrl, activity.bannerImageHandler, 0, index, "0");
          }
        }
      } else {
        ((GameDynamicViewListItem)activity.listItems.get(0)).setIcon(banner.image);
      }
      activity.firstShownIndex = bannerIndex;
      // Advances past the banner just shown and wraps. With 3 banners, after showing 2 the index
      // becomes 3 and then 0. If the increment overflows to a negative value, the index restarts
      // at 0.
      if (++bannerIndex >= 0) {
        bannerIndex %= bannerList.size();
      } else {
        bannerIndex = 0;
      }
    }
    // Row 1 always shows the item at scrollIndex. Rows 0 and 1 are used without a size check, so
    // listItems must already be bound.
    if ((scrollList != null) && (!scrollList.isEmpty())) {
      if (scrollIndex >= 0) {
        scrollIndex %= scrollList.size();
      } else {
        scrollIndex = 0;
      }
      PkItem item = (PkItem)scrollList.get(scrollIndex);
      ((GameDynamicViewListItem)activity.listItems.get(1)).setTitle(item.title);
      ((GameDynamicViewListItem)activity.listItems.get(1)).setDetail(item.content);
      if (item.image == null) {
        if ((item.imageUrl != null) && (!item.imageUrl.equals(""))) {
          String index = String.valueOf(scrollIndex);
          if (activity.scrollImageHandler != null) {
            ImageLoader.loadImage(item.imageUrl, activity.scrollImageHandler, 0, index);
          }
        }
      } else {
        ((GameDynamicViewListItem)activity.listItems.get(1)).setIcon(item.image);
      }
      activity.scrollShownIndex = scrollIndex;
      if (++scrollIndex >= 0) {
        scrollIndex %= scrollList.size();
      } else {
        scrollIndex = 0;
      }
      // Row 2 shows the item after row 1's, and only when the list has at least two items and the
      // view has a third row. With 4 items and scrollIndex 3, row 1 shows item 3, row 2 shows item
      // 0, and the next turn starts at 1.
      if ((scrollList.size() > 1) && (activity.listItems.size() > 2)) {
        PkItem nextItem = (PkItem)scrollList.get(scrollIndex);
        ((GameDynamicViewListItem)activity.listItems.get(2)).setTitle(nextItem.title);
        ((GameDynamicViewListItem)activity.listItems.get(2)).setDetail(nextItem.content);
        if (nextItem.image == null) {
          if ((nextItem.imageUrl != null) && (!nextItem.imageUrl.equals(""))) {
            String index = String.valueOf(scrollIndex);
            if (activity.scrollImageHandler != null) {
              ImageLoader.loadImage(nextItem.imageUrl, activity.scrollImageHandler, 0, index);
            }
          }
        } else {
          ((GameDynamicViewListItem)activity.listItems.get(2)).setIcon(nextItem.image);
        }
        activity.thirdShownIndex = scrollIndex;
        if (++scrollIndex >= 0) {
          scrollIndex %= scrollList.size();
        } else {
          scrollIndex = 0;
        }
      }
    }
    // The next turn is queued only when either list has content. With both empty the rotation
    // stops until something calls this again.
    if (((bannerList != null) && (!bannerList.isEmpty())) || ((scrollList != null) && (!scrollList.isEmpty()))) {
      activity.mainHandler.postDelayed(activity.slideTask, 5000L);
    }
  }

  /**
   * Shows a progress dialog and requests the battle list for the given id. onBattleListLoaded,
   * onBattleListFailed and onBattleListError take the answer.
   */
  static void loadBattleList(PkAreaActivity activity, String id) {
    activity.showProgress("正在加载...");
    new GameListAction(activity, id, activity.getPageKey()).execute();
  }

  static void showGameInfo(PkAreaActivity activity, String name, String icon) {
    activity.showInfo(name, icon);
  }
  
  /**
   * Asks for a game by the two arguments, which go out as the game id and code. On an other-game
   * page they are also written into the top entry, and resetPending marks that a request is open
   * for it.
   */
  private void showInfo(String name, String icon)
  {
    if (pageType.equals("PkAreaOtherActivity")) {
      resetPending = true;
      if ((gameDataList != null) && (gameDataList.size() > 0)) {
        ((GameEntry)gameDataList.get(gameDataList.size() - 1)).gameId = name;
        ((GameEntry)gameDataList.get(gameDataList.size() - 1)).gunIqCode = icon;
      }
    }
    
    OtherGameAction otherGameAction = new OtherGameAction(this);
    otherGameAction.setPageKey(getPageKey());
    
    otherGameAction.setGameId(name);
    otherGameAction.setGunIqCode(icon);
    
    otherGameAction.execute();
  }
  
  /**
   * Builds a new adapter over the shared hotGames list, so later changes to that list show through
   * this adapter. The column count is 50 per entry; 15 placeholders give 750. The flag passed
   * here, not the field of the same name, goes to the item click listener.
   */
  private void refreshRecommend(boolean isOtherGame)
  {
    hotGameAdapter = null;
    hotGameAdapter = new GameListAdapter(this, hotGames);
    recommendView.setColumnCount(hotGames.size() * 50);
    recommendView.setAdapter(hotGameAdapter);
    recommendView.setOnItemClickListener(new PkAreaItemClickListener(this, isOtherGame));
  }

  /**
   * Loads a game's details by id and code. The answer reaches onGameInfoLoaded, or
   * onGameInfoRefreshed or onError3 on failure.
   */
  static void requestGameInfo(PkAreaActivity activity, String gameId, String gunIqCode) {
    GameInfoController controller = new GameInfoController(activity);
    controller.setGameId(gameId);
    controller.setGuniqCode(gunIqCode);
    controller.setPageKey(activity.getPageKey());
    controller.execute();
  }

  static void clearLoadPending(PkAreaActivity activity) {
    activity.loadPending = false;
  }

  /**
   * Same request as requestGameInfo but by package name, with the id and code sent empty.
   */
  static void requestGameInfoByPackage(PkAreaActivity activity, String packageName) {
    GameInfoController controller = new GameInfoController(activity);
    controller.setGameId("");
    controller.setGuniqCode("");
    controller.setPkgName(packageName);
    controller.setPageKey(activity.getPageKey());
    controller.execute();
  }

  /**
   * Starts the feed request in mode "9" and keeps it in simpleMsgAction so onResume can see it is
   * still open. Answers arrive at onNoticeLoaded, onNoticeFailed or onNoticeError.
   */
  static void requestSimpleMsgInfo(PkAreaActivity activity) {
    activity.simpleMsgAction = new RequestBuilder(activity);
    activity.simpleMsgAction.setPageKey(activity.getPageKey());
    activity.simpleMsgAction.setMode("9");
    activity.simpleMsgAction.execute();
  }

  static void clearResumeLoad(PkAreaActivity activity) {
    activity.resumeLoad = false;
  }

  static void clearSimpleMsgAction(PkAreaActivity activity) {
    activity.simpleMsgAction = null;
  }

  /** Page keys that a click on the status row (title) and on the friends' row (subtitle) opens. */
  String pendingTitle;
  String pendingSubtitle;

  /** The status rows are in: the dynamic feed of this page is asked for next. */
  final void refreshStatusView() {
    requestSimpleMsgInfo(this);
  }

  /**
   * The feed request has ended. Rotation restarts from the caller, so a turn still pending from
   * the last feed is dropped first.
   */
  final void refreshDynamicView() {
    clearSimpleMsgAction(this);
    mainHandler.removeCallbacks(slideTask);
  }

  /** The first load (status, feed, hot list) has ended; onResume reloads from now on. */
  final void stopRefreshing() {
    clearLoadPending(this);
  }

  /** The feed was reloaded with the page coming back; later game picks load only the game. */
  final void restoreLayout() {
    clearResumeLoad(this);
  }

  final void updateViews() {
    showLastGameStatus();
  }

  /** The game picked is this game itself: its own PK area page comes to the front instead. */
  final void returnToHome() {
    // The current page closes first. REORDER_TO_FRONT then moves an existing PkAreaActivity in the
    // task forward instead of creating a new one.
    finish();
    Intent intent = new Intent(this, PkAreaActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
  }

  /** The daily prompt is the PK tip under the top bar; the hot list answer arrives off the UI thread. */
  final void showDailyPrompt() {
    runOnUiThread(new DailyPromptRunnable(this));
  }
  
  public final void onActionStarted()
  {
  }
  
  /**
   * Appends each returned battle to battleList and passes the display to ShowDataRunnable on the
   * UI thread. A null or empty result only dismisses the dialogs.
   */
  @Override
  public final void onBattleListLoaded(HistoryResponse result) {
    if ((result.getBattles() != null) && (!result.getBattles().isEmpty())) {
      if (battleList != null) {
        ArrayList list = result.getBattles();
        for (int i = 0; i < list.size(); i++) {
          BattleItem info = (BattleItem)list.get(i);
          battleList.add(info);
        }
      }
      runOnUiThread(new ShowDataRunnable(this));
    } else {
      dismissAllDialogs();
    }
  }
  


  /**
   * A failed feed request must not stop the first load: while loadPending is set it moves on to
   * the hot list. resumePending is the inherited flag also set on the other failure paths.
   */
  @Override
  public final void onNoticeFailed(Response response)
  {
    resumePending = true;
    
    String error = response.msgInfo;
    if (loadPending) {
      loadHotGames();
    }
    runOnUiThread(new LoadErrorRunnable(this, error));
  }

  @Override
  public final void onOtherGameLoaded(ErrorResult arg2) {
    runOnUiThread(new LoadResultRunnable(this, arg2));
  }
  
  /**
   * Both tasks go through runOnUiThread, so the list is refilled before RefreshRunnable runs,
   * whether this is called on the UI thread or posted from another. The cached list replaces the
   * shared one. A trailing entry marked the same way as onCreate's last placeholder is added only
   * when more than one game came back.
   */
  @Override
  public final void onHotListLoaded(MsgGetGameHotList action)
  {
    runOnUiThread(new Runnable() {
      public void run() {
        if (hotGames != null)
          hotGames.clear();
        ArrayList list = HotGames.cache;
        for (int i = 0; i < list.size(); i++) {
          HotGameInfo info = (HotGameInfo)list.get(i);
          hotGames.add(info);
        }
        
        if (hotGames.size() > 1) {
          HotGameInfo info = new HotGameInfo();
          info.setIconUrl("更多");
          info.setDate("icon_mgame.png");
          hotGames.add(info);
        }
      }
    });
    
    runOnUiThread(new RefreshRunnable(this));
    // The daily check and message 20 run on success and on both hot list failure paths alike.
    // hotListLoaded is set last.
    checkDailyRefresh();
    mainHandler.sendEmptyMessage(20);
    hotListLoaded = true;
  }
  
  /**
   * Fills the top entry from the answer. An id or code already set by showInfo is kept; blanks
   * left by a package lookup are filled. The action state comes from GameStatusView.resolveStatus.
   * mainHandler then gets message 100. With an empty stack only the message is sent.
   */
  @Override
  public final void onGameInfoLoaded(GameInfoMessage action) {
    String showGrade = Tool.formatGrade(action.getGame().grade);
    int operation = GameStatusView.resolveStatus(action.getGame().gameId, action.getGame().packageName, action.getGame().downloadUrl);
    
    if ((gameDataList != null) && (!gameDataList.isEmpty())) {
      GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
      if ((gameEntry.gameId == null) || (gameEntry.gameId.equals(""))) {
        gameEntry.gameId = action.getGame().gameId;
      }
      if ((gameEntry.gunIqCode == null) || (gameEntry.gunIqCode.equals(""))) {
        gameEntry.gunIqCode = action.getGame().uniqCode;
      }
      gameEntry.operation = operation;
      gameEntry.intro = action.getGame().description;
      gameEntry.title = action.getGame().name;
      gameEntry.iconUrl = action.getGame().picUrl;
      if ((gameEntry.iconUrl != null) && (!gameEntry.iconUrl.equals(""))) {
        // The icon request uses the game id as its key; ImageLoadCallback shows the icon only
        // while that id is still the top entry's.
        ImageLoader.load(gameEntry.iconUrl, gameEntry.iconHandler, gameEntry.gameId);
      }
      gameEntry.gradeText = showGrade;
      gameEntry.grade = action.getGame().grade;
      gameEntry.packageName = action.getGame().packageName;
      // The download button sends the url and the file name that the install button opens.
      gameEntry.detail = action.getGame().downloadUrl;
      // A null download URL leaves the label null instead of deriving a file name.
      gameEntry.label = gameEntry.detail == null ? null : Tool.getFileName(gameEntry.detail);
      gameEntry.loadCallback = new ImageLoadCallback(this);
    }
    
    mainHandler.sendEmptyMessage(100);
  }
  
  /**
   * Matches by package name. If the top entry matches, the status view updates at once and lower
   * entries stay as they are. Otherwise every matching lower entry changes state silently, and the
   * new state shows when back pops down to it.
   */
  @Override
  public final void onDownloadProgress(String mStrNameID, int progress, int max) {
    if ((gameDataList == null) || (gameDataList.isEmpty()))
      return;
    GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
    if (gameEntry.packageName.equals(mStrNameID)) {
      gameEntry.operation = HotGameInfo.STATE_LOADING;
      statusView.updateActionText(gameEntry.operation);
    } else {
      Iterator iterator = gameDataList.iterator();
      while (iterator.hasNext()) {
        GameEntry entry = (GameEntry)iterator.next();
        if (entry.packageName.equals(mStrNameID)) {
          entry.operation = HotGameInfo.STATE_LOADING;
        }
      }
    }
  }
  
  /**
   * Matches on the position argument against each entry's code and sets STATE_NONE. The top entry
   * also updates the view; lower matches only change state.
   */
  @Override
  public final void onDownloadFailed(String mStrNameID, String mCPositionView, String mCLoadStatu, int progress, int max) {
    if ((gameDataList == null) || (gameDataList.isEmpty()))
      return;
    GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
    if (gameEntry.gunIqCode.equals(mCPositionView)) {
      gameEntry.operation = HotGameInfo.STATE_NONE;
      statusView.updateActionText(gameEntry.operation);
    } else {
      Iterator iterator = gameDataList.iterator();
      while (iterator.hasNext()) {
        GameEntry entry = (GameEntry)iterator.next();
        if (entry.gunIqCode.equals(mCPositionView)) {
          entry.operation = HotGameInfo.STATE_NONE;
        }
      }
    }
  }
  
  /**
   * Same matching as the other download callbacks, setting STATE_WAITING.
   */
  @Override
  public final void onDownloadFinished(String mStrNameID, String mCPositionView, String mCLoadStatu, int progress, int max, String message) {
    if ((gameDataList == null) || (gameDataList.isEmpty()))
      return;
    GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
    if (gameEntry.gunIqCode.equals(mCPositionView)) {
      gameEntry.operation = HotGameInfo.STATE_WAITING;
      statusView.updateActionText(gameEntry.operation);
    } else {
      Iterator iterator = gameDataList.iterator();
      while (iterator.hasNext()) {
        GameEntry entry = (GameEntry)iterator.next();
        if (entry.gunIqCode.equals(mCPositionView)) {
          entry.operation = HotGameInfo.STATE_WAITING;
        }
      }
    }
  }
  
  /**
   * Same matching as the other download callbacks, setting STATE_ERROR.
   */
  @Override
  public final void onDownloading(String mStrNameID, String mCPositionView, String mCLoadStatu, int progress, int max, String fileName, String errorMessage) {
    if ((gameDataList == null) || (gameDataList.isEmpty()))
      return;
    GameEntry gameEntry = (GameEntry)gameDataList.get(gameDataList.size() - 1);
    if (gameEntry.gunIqCode.equals(mCPositionView)) {
      gameEntry.operation = HotGameInfo.STATE_ERROR;
      statusView.updateActionText(gameEntry.operation);
    } else {
      Iterator iterator = gameDataList.iterator();
      while (iterator.hasNext()) {
        GameEntry entry = (GameEntry)iterator.next();
        if (entry.gunIqCode.equals(mCPositionView)) {
          entry.operation = HotGameInfo.STATE_ERROR;
        }
      }
    }
  }
  
  /**
   * Clears the progress dialog from loadBattleList and posts the server message as a toast.
   */
  @Override
  public final void onBattleListFailed(HistoryResponse arg2)
  {
    String message = arg2.msgInfo;
    dismissAllDialogs();
    mainHandler.post(new ToastRunnable(message));
  }
  
  /**
   * Result code "a" is left to the inherited handling. Any other answer updates this page through
   * PageDataUpdateRunnable on the UI thread.
   */
  @Override
  public final void onNoticeLoaded(Response response)
  {
    CSLog.info(PkAreaActivity.class, "-----onGetSimpleMsgInfoSuccess()-----");
    if (response.getResultCode().equals("a")) {
      super.onNoticeLoaded(response);
    } else {
      runOnUiThread(new PageDataUpdateRunnable(this, response));
    }
  }
  


  /**
   * Drops the top entry, the one that showInfo or loadGameByPkgName filled for this request,
   * before LoadFailedReloadRunnable runs.
   */
  @Override
  public final void onOtherGameFailed(ErrorResult errorResult) {
      resumePending = true;
      
      if ((gameDataList != null) && (!gameDataList.isEmpty()))
          gameDataList.remove(gameDataList.size() - 1);
      String message = errorResult.msgInfo;
      mainHandler.post(new LoadFailedReloadRunnable(this, message));
  }

  
  /**
   * Failure path for the hot list. The flag is cleared so the next other-game page rebuilds
   * placeholders, and the daily check and message 20 still run as after success.
   */
  @Override
  public final void onHotListRefreshed(MsgGetGameHotList msgGetGameHotList) {
      hotListLoaded = false;
      resumePending = true;
      String message = msgGetGameHotList.msgInfo;
      mainHandler.post(new ErrorToastTask(message));
      checkDailyRefresh();
      mainHandler.sendEmptyMessage(20);
  }
  
  /**
   * The detail request failed, so the top entry is dropped before RefreshAndToastRunnable runs.
   */
  @Override
  public final void onGameInfoRefreshed(GameInfoMessage action){

      if ((gameDataList != null) && (!gameDataList.isEmpty()))
          gameDataList.remove(gameDataList.size() - 1);
      String message = action.msgInfo;
      mainHandler.post(new RefreshAndToastRunnable(this, message));
  }
  
  @Override
  public final void onQueueFull(){
	  Tool.showToast("任务队列已满...,无法下载!");
  }
  
  /**
   * Same as onOtherGameFailed, but with a plain message and LoadFailedRunnable.
   */
  @Override
  public final void onOtherGameError(String message) {
      resumePending = true;
      
      if ((gameDataList != null) && (!gameDataList.isEmpty()))
          gameDataList.remove(gameDataList.size() - 1);
      mainHandler.post(new LoadFailedRunnable(this, message));
  }

  
  /**
   * Same steps as onHotListRefreshed, with the message passed in directly.
   */
  @Override
  public final void onError2(String message) {
    hotListLoaded = false;
    resumePending = true;
    mainHandler.post(new MessageToastRunnable(message));
    checkDailyRefresh();
    mainHandler.sendEmptyMessage(20);
  }
  
  /**
   * Same steps as onGameInfoRefreshed, with the message passed in directly.
   */
  @Override
  public final void onError3(String message)
  {
    if ((gameDataList != null) && (!gameDataList.isEmpty()))
      gameDataList.remove(gameDataList.size() - 1);
    mainHandler.post(new ReloadAndToastRunnable(this, message));
  }
  





  /**
   * Refreshes the medal and balance texts; only own-game pages have the user row.
   */
  @Override
  protected final void onInit()
  {
    if ((!isOtherGame) && (userInfoView != null)) {
      userInfoView.setGoldText(Utility.getUserInfo().medals);
      userInfoView.setBeanText(Utility.getUserInfo().balance);
    }
  }
  
  /**
   * Same as onNoticeFailed, with a plain message.
   */
  @Override
  public final void onNoticeError(String message) {
    resumePending = true;
    if (loadPending) {
      loadHotGames();
    }
    runOnUiThread(new LoadErrorToastRunnable(this, message));
  }
  
  @Override
  public final void onBattleListError(String message) {
    dismissAllDialogs();
    mainHandler.post(new MessageRunnable(message));
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    CSLog.debug("PkAreaActivity".getClass(), "onActivityResult", "requestCode:" + requestCode + "|result:" + resultCode);
    // Only RESULT_OK (-1) is handled. Request 17 without a "parent" extra goes to the share dialog
    // when one exists.
    switch (resultCode) {
    case -1: 
      if ((requestCode == 17) && 
        (data.getStringExtra("parent") == null) && 
        (shareDialog != null)) {
        shareDialog.handleActivityResult(requestCode, resultCode, data);
      }
      
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
    
    paused = false;
    
    // Without extras the page is an own-game page. The id, code and package name are read only
    // when "other_game" is true.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isOtherGame = bundle.getBoolean("other_game");
      if (isOtherGame) {
        gameId = bundle.getString("gameId");
        gunIqCode = bundle.getString("GunIqCode");
        gamePkgName = bundle.getString("gamePkgName");
      }
    }
    

    // Orientation 1 is vertical; -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The column holds the
    // user row (own game only), then the panel, then the hot game strip.
    contentLayout2 = new LinearLayout(this);
    contentLayout2.setOrientation(1);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
    contentLayout2.setLayoutParams(params);
    if (!isOtherGame) {
      userInfoView = new UserSimpleInfoView(this);
      params = new LinearLayout.LayoutParams(-1, -2, 0.0F);
      // 480-wide screens get a 5 dp bottom margin under the user row; all other widths get 2 dp.
      if (MsgManager.getScreenWidth() == 480) {
        params.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(5));
      }
      else {
        params.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
      }
      contentLayout2.addView(userInfoView, params);
    }
    

    statusView = new GameStatusView(this, isOtherGame);
    params = new LinearLayout.LayoutParams(-1, -2, 0.0F);
    if (MsgManager.getScreenWidth() == 240) {
      params.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool
        .dipToPx(2), Tool.dipToPx(0));
    }
    else {
      params.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool
        .dipToPx(2), Tool.dipToPx(2));
    }
    

    ImageView btn = new ImageView(context);
    Drawable icon = Tool.loadDrawable("division_line.png");
    btn.setBackgroundDrawable(icon);
    LinearLayout.LayoutParams param = null;
    if (MsgManager.getScreenWidth() == 480) {
      param = new LinearLayout.LayoutParams(-1, -2);
      param.setMargins(Tool.dipToPx(2), Tool.dipToPx(10), Tool
        .dipToPx(2), Tool.dipToPx(10));
    }
    else if (MsgManager.getScreenWidth() == 320) {
      param = new LinearLayout.LayoutParams(-1, -2);
      param.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool
        .dipToPx(2), Tool.dipToPx(5));
    }
    else {
      param = new LinearLayout.LayoutParams(-1, -2);
      param.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool
        .dipToPx(2), Tool.dipToPx(2));
    }
    

    dynamicView = new GameDynamicView(this);
    LinearLayout.LayoutParams params3 = null;
    // On an other-game page there is no user row, so the panel gets weight 1 instead of 0.
    if (!isOtherGame) {
      params3 = new LinearLayout.LayoutParams(-1, -2, 0.0F);
    }
    else {
      params3 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
    }
    if (MsgManager.getScreenWidth() == 480) {
      params3.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool
        .dipToPx(2), Tool.dipToPx(5));
    }
    else {
      params3.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool
        .dipToPx(2), Tool.dipToPx(2));
    }
    




    LinearLayout thirdLayout = new LinearLayout(this);
    
    thirdLayout.setOrientation(1);
    // Inside the panel, an own-game page weights the dynamic view and an other-game page weights
    // the status view. The bottom margin also depends on width, for example 4 for 320 on an
    // own-game page and 3 for widths other than 480 and 320.
    if (!isOtherGame) {
      if (MsgManager.getScreenWidth() == 480) {
        dynamicView.setBottomMargin(2);
      } else if (MsgManager.getScreenWidth() == 320) {
        dynamicView.setBottomMargin(4);
      } else {
        dynamicView.setBottomMargin(3);
      }
      thirdLayout.addView(statusView, new LinearLayout.LayoutParams(-1, -2, 0.0F));
      thirdLayout.addView(btn, param);
      thirdLayout.addView(dynamicView, new LinearLayout.LayoutParams(-1, -2, 1.0F));
    } else {
      if (MsgManager.getScreenWidth() == 480) {
        dynamicView.setBottomMargin(2);
      } else {
        dynamicView.setBottomMargin(4);
      }
      thirdLayout.addView(statusView, new LinearLayout.LayoutParams(-1, -2, 1.0F));
      thirdLayout.addView(btn, param);
      thirdLayout.addView(dynamicView, new LinearLayout.LayoutParams(-1, -2, 0.0F));
    }
    Drawable back = Tool.getPanelBackground();
    thirdLayout.setBackgroundDrawable(back);
    contentLayout2.addView(thirdLayout, params3);
    

    recommendView = new GameRecommend(this);
    Drawable back2 = Tool.getPanelBackground();
    recommendView.setBackgroundDrawable(back2);
    LinearLayout.LayoutParams params2;
    // Strip height depends on page type and width. For example, a 320-wide screen gets 70 dp on an
    // own-game page and 80 dp on an other-game one; widths other than 480 and 320 get 74 and 72.
    if (!isOtherGame) {
      if (MsgManager.getScreenWidth() == 480)
        params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(90), 0.0F);
      else if (MsgManager.getScreenWidth() == 320)
        params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(70), 0.0F);
      else {
        params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(74), 0.0F);
      }
    }
    else if (MsgManager.getScreenWidth() == 480)
      params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(100), 0.0F);
    else if (MsgManager.getScreenWidth() == 320)
      params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(80), 0.0F);
    else {
      params2 = new LinearLayout.LayoutParams(-1, Tool.dipToPx(72), 0.0F);
    }
    
    params2.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
    contentLayout2.addView(recommendView, params2);
    


    HotGameInfo info;
    // Placeholders are rebuilt on own-game pages, in lite mode, and on other-game pages before any
    // hot list has loaded. Otherwise the list loaded by the page below is kept. Each of the 15
    // entries gets the same date value; only entry 14 gets the icon URL text.
    if ((!isOtherGame) || (Utility.isLiteMode()) || ((isOtherGame) && (!hotListLoaded))) {
      hotGames.clear();
      for (int i = 0; i < 15; i++) {
        info = new HotGameInfo();
        if (i == 14) {
          info.setIconUrl("更多");
        }
        info.setDate("icon_mgame.png");
        hotGames.add(info);
      }
      

      refreshRecommend(false);
    }
    

    ScrollView scroll1 = new ScrollView(this);
    scroll1.addView(contentLayout2);
    // An other-game page starts its stack with one empty entry, which the first request fills.
    if (isOtherGame) {
      initRootLayout(scroll1, null, false);
      pageType = "PkAreaOtherActivity";
      gameDataList = new ArrayList<GameEntry>();
      
      GameEntry gameEntry = new GameEntry();
      gameDataList.add(gameEntry);
    } else {
      initRootLayout(scroll1, null, true);
      pageType = "PkAreaActivity";
    }
    
    // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs the "package" data scheme
    // to match them. onDestroy unregisters this receiver.
    installReceiver = new InstallReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
    intentFilter.addDataScheme("package");
    registerReceiver(installReceiver, intentFilter);
    
    // Listens for the four download broadcasts, and onDestroy unregisters it.
    serviceReceiver2 = new ServiceReceiver(this);
    IntentFilter intentFilter2 = new IntentFilter();
    
    intentFilter2.addAction("ACTION_DOWNLOAD_FINISH");
    intentFilter2.addAction("ACTION_SEARCH_COMPLETE");
    intentFilter2.addAction("ACTION_DOWNLOAD_ING");
    intentFilter2.addAction("ACTION_DOWNLOAD_ERROR");
    registerReceiver(serviceReceiver2, intentFilter2);
    
    // userInfoView exists only on own-game pages, so this and the callback setup are skipped
    // elsewhere.
    if (!isOtherGame) {
      userInfoView.setPayText(Utility.getUserInfo().mission);
      userInfoView.setNameText(Utility.getUserInfo().name);
      userInfoView.setTagText(Utility.getUserInfo().level);
      userInfoView.setGoldText(Utility.getUserInfo().medals);
      userInfoView.setBeanText(Utility.getUserInfo().balance);
      
      userInfoView.setPayClickListener(new TaskWallClickListener(this));
      

      PkAreaImageCallback callback = new PkAreaImageCallback(this);
      Utility.getUserInfo().imageCallback = callback;
    }
    

    if (!isOtherGame) {
      // The app's own game icon is loaded into mainHandler when it has a URL.
      String icon_url = Utility.getGameInfo().picUrl;
      if ((icon_url != null) && (!icon_url.equals("")) && 
        (mainHandler != null)) {
        ImageLoader.load(Utility.getGameInfo().picUrl, mainHandler, 0);
      }
    }
    




    statusView.setFriendClickListener(new OpenClassInfoYClickListener(this));
    statusView.setStatusClickListener(new OpenClassInfoXClickListener(this));
    statusView.setActionClickListener(statusClickListener);
    statusView.setIconClickListener(new ShareDialogClickListener(this));
    
    // Must run after dynamicView exists, because it reads that view's items.
    bindListItemListeners();
    
    // Rebuilds the strip so that its click listener gets the other-game flag, using whatever
    // hotGames holds now.
    if (isOtherGame) {
      refreshRecommend(true);
    }
    CSLog.info(PkAreaActivity.class, "onCreate :  exectAction()");
    // Starts the first load. An other-game page uses the package name when one was passed and the
    // id and code otherwise; an own-game page uses the app's own game and shows its icon at once.
    if (isOtherGame) {
      if ((gamePkgName == null) || (gamePkgName.equals(""))) {
        showInfo(gameId, gunIqCode);
      } else {
        loadGameByPkgName();
      }
    } else {
        showInfo(Utility.getGameInfo().gameId, Utility.getGameInfo().uniqCode);
        
        statusView.setIconDrawable(Utility.getGameInfo().icon);
    }
  }
  
  /**
   * Only an own-game page resets the shared hot list, so an other-game page closing leaves it for
   * the page beneath. The mission receiver is not touched here because onPause already unregisters
   * it.
   */
  @Override
  protected void onDestroy()
  {
    if (serviceReceiver2 != null)
      unregisterReceiver(serviceReceiver2);
    if (installReceiver != null) {
      unregisterReceiver(installReceiver);
    }
    if (!isOtherGame) {
      hotGames.clear();
      hotListLoaded = false;
    }
    
    mainHandler.removeMessages(0);
    super.onDestroy();
  }
  
  /**
   * Set before an other-game request that writes into the top entry, and cleared when
   * showLastGameStatus shows it.
   */
  boolean resetPending = false;
  
  /**
   * Filled by onBattleListLoaded and never cleared in this class.
   */
  public ArrayList battleList = new ArrayList();
  
  /**
   * Only the back key pops one entry. The key goes to the default handling when it is not back,
   * when the stack is empty, or when the last entry was just removed.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return super.onKeyDown(keyCode, event);
    if ((gameDataList == null) || (gameDataList.isEmpty()))
      return super.onKeyDown(keyCode, event);
    gameDataList.remove(gameDataList.size() - 1);
    if (gameDataList.isEmpty()) {
      return super.onKeyDown(keyCode, event);
    }
    // For example, with the stack [A, B] back leaves [A] and shows A. With [A] the stack empties
    // and the default back handling runs instead.
    showLastGameStatus();
    return true;
  }
  
  /**
   * Stops the rotation while hidden. The mission receiver registered in onResume is unregistered
   * here, so the two calls stay paired.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    paused = true;
    

    mainHandler.removeCallbacks(slideTask);
    if (missionReceiver != null)
      unregisterReceiver(missionReceiver);
  }
  
  /**
   * Refreshes the user row and registers a new mission receiver. The game reload then runs only
   * after the first load has ended and while no feed request is in flight.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    paused = false;
    

    if (!isOtherGame) {
        userInfoView.setPayText(Utility.getUserInfo().mission);
	      userInfoView.setNameText(Utility.getUserInfo().name);
	      userInfoView.setTagText(Utility.getUserInfo().level);
	      userInfoView.setGoldText(Utility.getUserInfo().medals);
	      userInfoView.setBeanText(Utility.getUserInfo().balance);
    }
    

    missionReceiver = new MissionReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("misson_complete");
    registerReceiver(missionReceiver, filter);
    
    if (!loadPending)
      if (simpleMsgAction == null)
      {
        if (isOtherGame) {
          resumeLoad = true;
          if ((gamePkgName == null) || (gamePkgName.equals("")))
          {
            showInfo(gameId, gunIqCode);
          } else {
            loadGameByPkgName();
          }
        } else {
          showInfo(Utility.getGameInfo().gameId, Utility.getGameInfo().uniqCode);
        }
      }
      else {
        CSLog.info(PkAreaActivity.class, "上一次executeGetSimpleMsgInfoAction 未返回");
      }
  }
  
  @Override
  protected final void onResumeBattle()
  {
  }
  
  /**
   * Returns whether the page is paused, despite the method's name.
   */
  public final boolean startGame()
  {
    return paused;
  }
}
