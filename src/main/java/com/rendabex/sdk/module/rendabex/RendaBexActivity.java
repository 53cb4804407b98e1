/*
 * Hosts a two-tab game list screen: a paged hot-game list and an expandable list of games grouped
 * by category. Requests go out through controller objects, and their callbacks land in this class.
 * Hot pages are appended to the static hotGames list and category results are stored by index in
 * categoryGames; display work is handed to small runnables on the UI thread or the handler.
 * loading, loadedPage, requestPage and totalPage together let loadNextHotPage keep one hot request
 * in flight and stop after the last page. Downloads are started by broadcast, and progress returns
 * through the DownloadCallback methods, which update game states in both lists by name or URL.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.network.http.HttpConnectionFactory;
import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.game.GameCategoryCallback;
import com.rendabex.sdk.controller.game.GameCategoryController;
import com.rendabex.sdk.controller.game.GameCategoryMessage;
import com.rendabex.sdk.controller.game.GameInfoCallback;
import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.controller.game.GameListByCateCallback;
import com.rendabex.sdk.controller.game.GameListByCateController;
import com.rendabex.sdk.controller.game.GameListByCateMessage;
import com.rendabex.sdk.controller.game.HotGameListCallback;
import com.rendabex.sdk.controller.game.HotGameListController;
import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.controller.view.FooterViewLayout;
import com.rendabex.sdk.module.service.DownloadCallback;
import com.rendabex.sdk.module.service.InstallReceiver;
import com.rendabex.sdk.module.service.ServiceReceiver;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSExpandableListView;

import java.util.ArrayList;

public class RendaBexActivity extends ActivityController implements GameCategoryCallback,
		HotGameListCallback, GameInfoCallback, GameListByCateCallback, DownloadCallback {

	/**
	 * Built in onCreate; its root is the screen's content, and it supplies both list views.
	 */
	HotListLayout layoutHolder;
	ListView listView;
	HotGameAdapter hotAdapter;
	HotGameAdapter2 categoryAdapter;
	CSExpandableListView expandableList;
	/**
	 * Last hot-list page merged into hotGames. 0 means nothing has loaded yet, so the end-of-list
	 * check in loadNextHotPage is skipped.
	 */
	int loadedPage = 0;
	/**
	 * Page number of the hot request in flight; it becomes loadedPage only once that page's result
	 * arrives.
	 */
	private int requestPage = 0;
	/**
	 * Page count from the latest hot-list response, compared against loadedPage to stop paging.
	 */
	int totalPage;

	/**
	 * Read once in onCreate to decide whether the hot list gets its footer view.
	 */
	boolean showHotFooter = true;
	FooterViewLayout hotFooter;
	FooterViewLayout categoryFooter;
	/**
	 * True while a hot-page request is outstanding. A null result, onHotListRefreshed, onError2 or
	 * onPageLoadFinished sets it back to false.
	 */
	boolean loading = false;

	private int selectedTab;
	private int pageSize;

	/**
	 * downloadUrl, downloadId and gameName are set by startDownloadTask and read again by
	 * SendDownloadRunnable when the dialog's download button is pressed.
	 */
	String downloadUrl;
	String downloadId;

	int pendingState = 0;

	String gameName;
	private InstallReceiver installReceiver; // 安装广播接收器
	private ServiceReceiver downloadReceiver; // 下载广播接收器

	/**
	 * Static so the static helpers below and the adapters share it; it holds HotGameInfo items and
	 * outlives the activity until the next onCreate clears it.
	 */
	public static ArrayList hotGames = new ArrayList();
	/**
	 * A list of lists: the slot at a category index holds that category's HotGameInfo items, and
	 * empty lists fill any gaps.
	 */
	public static ArrayList categoryGames = new ArrayList();

	/**
	 * The guard checks the current game's name, but entries are matched on getGameName equal to
	 * its uniqCode. Only the first match moves: with [A, B, C] and B matching, the list becomes
	 * [B, A, C] and B's state is set to STATE_CANCELLED.
	 */
	public static void moveToFirstInHot() {
		// 挑战的游戏
		if (Utility.getGameInfo().name != null) {
			for (int i = 0; i < hotGames.size(); i++) {
				CSLog.debug(RendaBexActivity.class, ((HotGameInfo) hotGames.get(i)).getGameName()
						+ " ---- " + Utility.getGameInfo().name);
				// 找到正在挑战的游戏后将其移到第一位
				if (((HotGameInfo) hotGames.get(i)).getGameName() != null
						&& ((HotGameInfo) hotGames.get(i)).getGameName()
								.equals(Utility.getGameInfo().uniqCode)) {
					CSLog.debug(RendaBexActivity.class, "move to the first!  -- "
							+ Utility.getGameInfo().name);
					HotGameInfo info = (HotGameInfo) hotGames.get(i);
					info.setState(HotGameInfo.STATE_CANCELLED);
					// Removal then insert at 0 shifts the other items, so the loop must stop here.
					hotGames.remove(i);
					hotGames.add(0, info);
					break;
				}
			}
		}
	}

	/**
	 * Sets the state of every entry whose getGameName equals id, in the hot list and in every
	 * category list; duplicates are all updated, and a null id changes nothing.
	 */
	public static void setGameStatusById(int state, String id) {
		if (id != null) {
			for (int i = 0; i < hotGames.size(); i++) {
				if (id.equals(((HotGameInfo) hotGames.get(i)).getGameName())) {
					((HotGameInfo) hotGames.get(i)).setState(state);
				}
			}
		}

		if (id != null) {
			for (int i = 0; i < categoryGames.size(); i++) {
				for(int j = 0; j < ((ArrayList)categoryGames.get(i)).size(); j++) {
					if (id.equals(((HotGameInfo) ((ArrayList)categoryGames.get(i)).get(j)).getGameName())) {
						((HotGameInfo) ((ArrayList)categoryGames.get(i)).get(j)).setState(state);
					}
				}
			}
		}
	}
	
	private AbsListView.OnScrollListener scrollListener = new RendaBexScrollListener(this);

	/**
	 * Same move-to-front as moveToFirstInHot, applied to the one category list at index, which
	 * must already exist in categoryGames.
	 */
	public static void moveToFirstInCategory(int index) {
		// 挑战的游戏
		if (Utility.getGameInfo().name != null) {
			for (int i = 0; i <((ArrayList)categoryGames.get(index)).size(); i++) {
				CSLog.debug(RendaBexActivity.class, ((HotGameInfo) ((ArrayList)categoryGames.get(index)).get(i)).getGameName()
						+ " ---- " + Utility.getGameInfo().name);
				// 找到正在挑战的游戏后将其移到第一位
				if (((HotGameInfo) ((ArrayList)categoryGames.get(index)).get(i)).getGameName() != null
						&& ((HotGameInfo) ((ArrayList)categoryGames.get(index)).get(i)).getGameName()
								.equals(Utility.getGameInfo().uniqCode)) {
					CSLog.debug(RendaBexActivity.class, "move to the first!  -- "
							+ Utility.getGameInfo().name);
					HotGameInfo info = (HotGameInfo) ((ArrayList)categoryGames.get(index)).get(i);
					info.setState(HotGameInfo.STATE_CANCELLED);
					((ArrayList)categoryGames.get(index)).remove(i);
					((ArrayList)categoryGames.get(index)).add(0, info);
					break;
				}
			}
		}
	}
	
	/**
	 * Like setGameStatusById, but entries are matched on getDownloadUrl rather than getGameName.
	 */
	public static void setGameStatusByName(int state, String id) {
		if (id != null) {
			for (int i = 0; i < hotGames.size(); i++) {
				if (id.equals(((HotGameInfo) hotGames.get(i)).getDownloadUrl())) {
					((HotGameInfo) hotGames.get(i)).setState(state);
				}
			}
		}

		if (id != null) {
			for (int i = 0; i < categoryGames.size(); i++) {
				for (int j = 0; j < ((ArrayList)categoryGames.get(i)).size(); j++) {
					if (id.equals(((HotGameInfo) ((ArrayList)categoryGames.get(i)).get(j)).getDownloadUrl())) {
						((HotGameInfo) ((ArrayList)categoryGames.get(i)).get(j)).setState(state);
					}
				}
			}
		}
	}
	
	/**
	 * Opens the downloaded file at downloadPath plus the file name derived from url; a null url
	 * does nothing.
	 */
	public static void sendChallengeSms(String url) {
		if (url != null) {
			String saveFileName = Tool.getFileName(url);
			Utility.openFile(Utility.downloadPath + "/"
					+ saveFileName);
		}
	}

	/** Where the page appended last begins in hotGames: the download service marks from there. */
	private static int startIndex = 0;

	static int getStartIndex() {
		return startIndex;
	}

	/** A hot page is shown: the next one may be asked for. */
	final void onPageLoadFinished() {
		loading = false;
	}

	public final void countSmsSent() {
		handler.post(new DownloadingToastRunnable());
	}

	@Override
	public final void refreshView() {
		this.runOnUiThread(new RefreshAdaptersTask(this));
	}

	/**
	 * Tab 0 shows the hot list and tab 1 shows the category list; any other position is ignored.
	 */
	public final void onTabSelected(int position) {
		if (position == 0) {
			this.runOnUiThread(new ShowHotTabTask(this));
		} else if (position == 1) {
			this.runOnUiThread(new ShowCategoryRunnable(this));
		}
	}

	@Override
	public final void onHotListLoaded(final MsgGetGameHotList msgGetGameHotList) {
		// The lists are the adapters' content: they change on the UI thread only, as the list views ask.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				public void run() {
					onHotListLoaded(msgGetGameHotList);
				}
			});
			return;
		}
		// No page is added and loadedPage stays unchanged, so the next loadNextHotPage asks for
		// the same page again.
		if (msgGetGameHotList == null) {
			loading = false;
		} else {
			// Example: with 5 items held and a page of 5 arriving, startIndex becomes 5 and the
			// new items sit at indices 5 to 9.
			startIndex = hotGames.size();
			for (int i = 0; i < msgGetGameHotList.getHotGames().games.size(); i++) {
				hotGames.add(msgGetGameHotList.getHotGames().games.get(i));
			}
			// This must run before loadedPage is overwritten below, so RefreshRunnable is posted
			// for the first page only.
			if (loadedPage == 0) {
				this.handler.post(new RefreshRunnable(this));
			}
			loadedPage = requestPage;

			// The response's page count replaces totalPage on every page, so a changed total on
			// the server takes effect.
			totalPage = msgGetGameHotList.getHotGames().getPage();
			runOnUiThread(new PageLoadRunnable(this));
			CSLog.debug(RendaBexActivity.class, "onGetGameHotListSuccess");
			CSLog.debug(RendaBexActivity.class, "totalPage == " + totalPage);
			runOnUiThread(new StartDownloadRunnable(this));
			dismissAllDialogs();
		}
	}

	@Override
	public final void onCategoriesLoaded(GameCategoryMessage gameCateListMessage) {
		CSLog.info(RendaBexActivity.class, "onGetGameCateListOtherStatus");
		String error = gameCateListMessage.getMsgInfo();
		handler.post(new ShowItemDetailTask(this, error));
	}

	@Override
	public final void onGameInfoLoaded(GameInfoMessage gameInfoMessage) {
		GameInfo game = gameInfoMessage.getGame();
		dismissAllDialogs();
		handler.post(new ApplyInfoRunnable(this, game));
	}

	@Override
	public final void onGameListLoaded(final GameListByCateMessage gameListByCateMessage) {
		// Hops to the UI thread, for the same reason as onHotListLoaded.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				public void run() {
					onGameListLoaded(gameListByCateMessage);
				}
			});
			return;
		}
		int index = gameListByCateMessage.getIndex();
		CSLog.info(RendaBexActivity.class, "onGetGameListByCateSuccess");
		int total = categoryGames.size();
		// Pads with empty lists so the result lands exactly at index. Example: with 2 lists held
		// and index 4, i is 2, so slots 2 and 3 get empty lists and the items go to slot 4.
		if (index + 1 > total || total == 0) {
			int i = index - total;
			for(int j = 0; j < i; j++) {
				ArrayList list = new ArrayList();
				categoryGames.add(list);
			}
			categoryGames.add(gameListByCateMessage.getGames().items);
		} else {
			// Replaces whatever the slot held, including an empty placeholder.
			categoryGames.set(index, gameListByCateMessage.getGames().items);
		}
		runOnUiThread(new ExpandGroupTask(this, index));
		this.runOnUiThread(new StartDownloadTask(this, index));
		dismissAllDialogs();
	}

	/**
	 * Opens a dialog whose download button sends the download broadcast for the stored fields, and
	 * whose second button uses RetryClickListener.
	 */
	public final void showGameInfo(GameInfo info) {
		GameInfoView infoView = new GameInfoView(this, info);
		showViewWithCancel("游戏推荐", infoView, "下载", new DownloadClickListener(this), "返回", new RetryClickListener(this));
	}

	@Override
	public final void onDownloadProgress(String id, int index, int total) {
		runOnUiThread(new ShowGroupTask(this, id, index, total));
	}

	/**
	 * Requests page 1 of the games of category type, with the given page size. index travels with
	 * the request so onGameListLoaded can file the result in the right slot.
	 */
	public final void startDownloadById(String pageSize, String type, int index) {
		GameListByCateController getGameListByCateRequest = new GameListByCateController(this);
		getGameListByCateRequest.setIsMore("1");
		getGameListByCateRequest.setType(type);
		getGameListByCateRequest.setPageKey(this.getPageKey());
		getGameListByCateRequest.setPageNum(String.valueOf(1));
		getGameListByCateRequest.setPageSize(pageSize);
		getGameListByCateRequest.setIndex(index);
		// currentRequest is replaced by each new request, so it always holds the latest one.
		this.currentRequest = getGameListByCateRequest;
		this.currentRequest.execute();
	}

	/**
	 * Stores id, URL and name on the activity, then broadcasts a start-download command whose
	 * runType extra carries index. With no network it only shows a toast, and the stored fields
	 * keep their old values.
	 */
	public final void startDownloadTask(String id, String downloadUrl, int index, String name) {
		if (!HttpConnectionFactory.isNetworkAvailable()) {
			Tool.showToast("无法连接网络，请检查网络配置");
		} else {
			this.downloadId = id;
			this.downloadUrl = downloadUrl;
			this.gameName = name;
			Intent intent = new Intent();
			intent.setAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
			intent.putExtra("cmd", 9);
			intent.putExtra("url", this.downloadUrl);
			intent.putExtra("gname", this.gameName);
			intent.putExtra("filename", Tool.getFileName(this.downloadUrl));
			intent.putExtra("id", id);
			intent.putExtra("runType", index);
			sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadFailed(String name, String url, String to, int status,
			int index) {
		CSLog.debug(RendaBexActivity.class, "下载失败...");
		CSLog.debug(RendaBexActivity.class, "id == " + url);
		// The download callbacks all hand the URL, status and index or progress to a UI-thread
		// task, which updates the lists.
		RendaBexActivity.this.runOnUiThread(new ShowHotGroupTask(this, url, status, index));
	}

	@Override
	public final void onDownloadFinished(String name, String url, String to, int status, int download, String download_id) {
		CSLog.debug(RendaBexActivity.class, "下载完成");
		RendaBexActivity.this.runOnUiThread(new RendaBexUpdateTask(this, url, status, download));
	}

	@Override
	public final void onDownloading(String name, String url, String to, int status, int download, 
			String totalSize, String id) {
		CSLog.debug(RendaBexActivity.class, "正在下载中...");
		CSLog.debug(RendaBexActivity.class, "id == " + url);
		RendaBexActivity.this.runOnUiThread(new RefreshListsRunnable(this, url, status, download));
	}

	@Override
	public final void onHotListRefreshed(MsgGetGameHotList msgGetGameHotList) {
		// Clears loading so scrolling can ask for the page again.
		resumePending = true;
		loading = false;
		CSLog.debug(RendaBexActivity.class, "onGetGameHotListOtherStatus");
		handler.post(new ShowResponseErrorRunnable(this, msgGetGameHotList));
	}

	@Override
	public final void onGameInfoRefreshed(GameInfoMessage message) {
		dismissAllDialogs();
	}

	@Override
	public final void onGameListRefreshed(GameListByCateMessage byCateMessage) {
		CSLog.info(RendaBexActivity.class, "onGetGameListByCateOtherStatus");
		String error = byCateMessage.getMsgInfo();
		handler.post(new ShowNoticeTask(error));
	}

	@Override
	public final void onQueueFull() {
		handler.post(new QueueFullNotifier());
	}

	@Override
	public final void onError(String error) {
		CSLog.info(RendaBexActivity.class, "onGetGameListByCateError");
		handler.post(new ShowMessageTask(error));
	}

	/**
	 * Shows the category groups through ShowGameGroupsTask.
	 */
	@Override
	public final void onFailed() {
		CSLog.info(RendaBexActivity.class, "onGetGameCateListSuccess");
		this.runOnUiThread(new ShowGameGroupsTask(this));
	}

	@Override
	public final void onError2(String error) {
		// Same recovery as onHotListRefreshed, but the error text is shown through
		// ShowErrorRunnable.
		resumePending = true;
		loading = false;
		CSLog.debug(RendaBexActivity.class, "onGetGameHotListError");
		handler.post(new ShowErrorRunnable(this, error));
	}

	@Override
	public final void onError3(String error) {
		dismissAllDialogs();
	}

	@Override
	public final void onError4(String error) {
		CSLog.info(RendaBexActivity.class, "onGetGameCateListError");
		handler.post(new ShowItemTask(this, error));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = RendaBexActivity.this.context;
		layoutHolder = new HotListLayout(context);
		initRootLayout(layoutHolder.root, null, true);

		installReceiver = new InstallReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(installReceiver, intentFilter);
		
		downloadReceiver = new ServiceReceiver(this);
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("ACTION_DOWNLOAD_FINISH");
		intentFilter1.addAction("ACTION_SEARCH_COMPLETE");
		intentFilter1.addAction("ACTION_DOWNLOAD_ING");
		intentFilter1.addAction("ACTION_DOWNLOAD_ERROR");
		registerReceiver(downloadReceiver, intentFilter1);

		listView = layoutHolder.listView;
		Context context1 = RendaBexActivity.this.context;
		hotFooter = new FooterViewLayout(context1);
		hotFooter.setRetryClickListener(new RendaBexClickListener(this));

		hotAdapter = new HotGameAdapter(this);
		if (showHotFooter) {
			// The footer is added before setAdapter, as older Android versions require.
			listView.addFooterView(hotFooter, null, false);
		}
		listView.setAdapter(hotAdapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(new NoOpItemClickListener());

		// These must be set before loadNextHotPage, which reads pageSize and totalPage to build
		// the first request.
		selectedTab = 0;
		// pageSize 5 means each hot request asks for five games.
		pageSize = 5;
		totalPage = 0;
		// The lists are static: a page opened again starts them afresh, as its paging does.
		hotGames.clear();
		categoryGames.clear();
		// This first call has loadedPage 0, so it always sends page 1.
		loadNextHotPage();

		expandableList = layoutHolder.footer.listView;
		Context context2 = RendaBexActivity.this.context;
		categoryFooter = new FooterViewLayout(context2);
		categoryFooter.setRetryClickListener(new FooterClickListener(this));
		// Same footer-before-adapter order as the hot list.
		expandableList.addFooterView(categoryFooter, null, false);
		categoryAdapter = new HotGameAdapter2(this);
		expandableList.setAdapter(categoryAdapter);
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
	}

	@Override
	public void onDestroy() {
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
			installReceiver = null;
		}
		if (hotAdapter != null) {
			hotAdapter.release();
			hotAdapter = null;
		}

		layoutHolder = null;
		listView = null;
		hotFooter = null;
		super.onDestroy();
	}

	@Override
	protected final void onResumeBattle() {
		CSLog.debug(RendaBexActivity.class, "refresh  ----  RendaBexActivity");
		handler.post(new RefreshPageTask(this));
	}

	/**
	 * Only shows the no-user toast.
	 */
	public final void startGame() {
		handler.post(new NoUserToastRunnable());
	}

	/**
	 * Requests the category list and stores the request as currentRequest.
	 */
	public final void loadCategories() {
		GameCategoryController getGameCateListRequest = new GameCategoryController(this);
		getGameCateListRequest.setPageKey(this.getPageKey());
		this.currentRequest = getGameCateListRequest;
		this.currentRequest.execute();
	}

	public final void loadNextHotPage() {
		if (loading) {
			return;
		}
		// Example: with loadedPage 2 and totalPage 2 nothing is sent; with totalPage 3, page 3 is
		// requested.
		if (loadedPage != 0 && loadedPage >= totalPage) {
			return;
		}
		// loading is set before the request runs, so scroll events that arrive meanwhile return
		// early instead of sending a duplicate.
		loading = true;
		requestPage = loadedPage + 1;
		HotGameListController getGameHotListRequest = new HotGameListController(this);
		getGameHotListRequest.setIsMore("1");
		getGameHotListRequest.setPageKey(this.getPageKey());
		getGameHotListRequest.setPageNum(String.valueOf(requestPage));
		getGameHotListRequest.setPageSize(String.valueOf(pageSize));
		getGameHotListRequest.setType(MsgGetGameHotList.TYPE_APPEND);
		this.currentRequest = getGameHotListRequest;
		this.currentRequest.execute();
	}

	/**
	 * Calls the inherited loadNextPage, not loadNextHotPage.
	 */
	public final void updateUserPages() {
		loadNextPage();
	}
}
