/*
 * Lists battles fetched page by page through HistoryRequest and lets a tapped one be joined.
 * onCreate builds the screen and requests page 1 through refreshView. Results come back through
 * the HistoryListener methods, where onBattleListLoaded appends items and advances currentPage2.
 * LoadMoreScrollListener and the footer retry button call refreshView for later pages. A tap
 * stores selectedBattle and opens the style-one prompt through selectBattle, and MyBattleCallback
 * then sends the join request. The fields loading, currentPage2, totalPage, hasMore and
 * lastVisibleItem are shared with the scroll listener to decide when to load more.
 */
package com.rendabex.sdk.module.battle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.battle.BattleJoinResponse;
import com.rendabex.sdk.controller.battle.BattleJoinListener;
import com.rendabex.sdk.controller.battle.HistoryListener;
import com.rendabex.sdk.controller.battle.HistoryRequest;
import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.controller.view.FooterViewLayout;
import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.views.BattleFieldLayout;
import com.rendabex.sdk.module.battle.views.DivideLineView;
import com.rendabex.sdk.module.battle.views.TitleLayout;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSListView;

import java.util.ArrayList;
import java.util.Iterator;

public class MyBattleActivity extends ActivityController implements HistoryListener, BattleJoinListener {
	/**
	 * Holds the items of every page loaded so far, in arrival order. The adapter is built over
	 * this same list, so appending to it changes what the list shows.
	 */
	private ArrayList battleList = new ArrayList();
	CSListView listView = null;
	BattleItemAdapter adapter = null;
	BattleItem selectedBattle = null;
	/**
	 * Number of the last page that returned items; 0 means none yet. refreshView requests this
	 * value plus 1.
	 */
	int currentPage2 = 0;
	/**
	 * The page asked for by the request in flight. It is copied into currentPage2 only when that
	 * page comes back with items.
	 */
	private int requestPage = 0;
	private int pageSize = 5;
	/**
	 * True from refreshView until a result callback clears it. LoadMoreRunnable starts no request
	 * while it is set.
	 */
	boolean loading = false;
	/**
	 * Holds response.getTotalCount() once a response gives a non-negative value; it stays -1
	 * before that.
	 */
	int totalPage = -1;
	FooterViewLayout footerLayout = null;
	/**
	 * True while the footer is on the list. The scroll listener removes the footer and clears this
	 * flag, and showFooterView then does nothing.
	 */
	boolean hasMore = true;
	Handler handler3 = new Handler();
	/**
	 * Index of the last visible list row, footer included, written by
	 * LoadMoreScrollListener.onScroll.
	 */
	int lastVisibleItem;
	private BattleCallback battleCallback = new MyBattleCallback(this);
	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
		BattleFieldLayout battleFieldLayout = new BattleFieldLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		layoutParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		battleFieldLayout.setLayoutParams(layoutParams);
		TitleLayout header = new TitleLayout(this);
		// %1$s is filled with Utility.getChallengeCost(), so the subtitle states the current
		// challenge cost.
		header.setTitles("我的战书", String.format("PK需消耗%1$s游戏豆！", Utility.getChallengeCost()));
		header.resetSubtitleColor();
		DivideLineView topView = new DivideLineView(context, (byte) 0);
		if (battleList == null) {
			battleList = new ArrayList();
		}
		adapter = new BattleItemAdapter(context, battleList);
		listView = new CSListView(this);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
		footerLayout = new FooterViewLayout(context);
		footerLayout.setRetryClickListener(new FooterRetryClickListener(this));
		// The footer is added before setAdapter, which older Android ListViews require for
		// footers. Passing false makes the footer row unselectable.
		if (hasMore) listView.addFooterView(footerLayout, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BattleItemClickListener2(this));
		listView.setOnScrollListener(scrollListener);
		battleFieldLayout.addView(header);
		battleFieldLayout.addView(topView);
		battleFieldLayout.addView(listView);
		l.addView(battleFieldLayout);
		initRootLayout(l, null, false);
		// currentPage2 is 0 here, so this first request asks for page 0 + 1 = 1.
		refreshView();
	}

	/**
	 * Records the chosen battle and opens the style-one prompt with its cost as text; for example,
	 * cost 20 passes "20". battleCallback's takeBattle joins whatever selectedBattle holds at that
	 * time.
	 */
	public final void  selectBattle(BattleItem battle) {
		selectedBattle = battle;
		prepareStyleOneBattle(battleCallback, String.valueOf(battle.cost));
	}

	/** The last page is in: the footer was taken off the list and no further page is asked for. */
	final void updateFooterLayout() {
		hasMore = false;
	}

	/** While pages remain, the footer shows its loading row again for the next page. */
	final void showFooterView() {
		if (hasMore && footerLayout != null) {
			footerLayout.showLoadingView();
			footerLayout.resetToLoading();
		}
	}

	 /**
	  * Requests page currentPage2 + 1, pageSize (5) items at a time. For example, after pages 1
	  * and 2 have loaded, requestPage becomes 3. loading stays true until a result callback clears
	  * it.
	  */
	 final void  refreshView() {
		loading = true;
		requestPage = currentPage2 + 1;
		new HistoryRequest(this, "0", String.valueOf(pageSize), String.valueOf(requestPage), getPageKey()).execute();
	}

	@Override
	public final void  onBattleListLoaded(final HistoryResponse response) {
		// The list is the adapter's content: it changes on the UI thread only, as the list view asks.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				public void run() {
					onBattleListLoaded(response);
				}
			});
			return;
		}
		// A null response only ends the loading state; nothing is shown.
		if (response == null) {
			loading = false;
			return;
		}
		ArrayList  responseResult = response.getBattles();
		int total = response.getTotalCount();
		// A negative total keeps the previous totalPage value.
		if (total >= 0) {
			totalPage = total;
		}
		// An empty page leaves currentPage2 unchanged, so the next request asks for the same page
		// again, and the footer shows a no-battle message.
		if (responseResult == null || responseResult.isEmpty()) {
			// This code already runs on the UI thread here, so runOnUiThread runs the runnable at
			// once.
			runOnUiThread(new NoBattleInfoRunnable(this));

			loading = false;
		} else {
			// Only a page with items advances currentPage2. For example, requestPage 2 returning 5
			// items sets currentPage2 to 2.
			currentPage2 = requestPage;
			loading = false;
			Iterator i = responseResult.iterator();

			while (i.hasNext()) {
				battleList.add((BattleItem) i.next());
			}

			dismissAllDialogs();
			runOnUiThread(new UpdateListRunnable(this));
		}
	}

	@Override
	public final void  onBattleJoinSuccess(BattleJoinResponse result) {
		super.onBattleJoinSuccess(result);
	}

	@Override
	public final void  onBattleListFailed(HistoryResponse response) {
		// Clearing loading lets a later scroll or retry send a new request. The response is handed
		// to ShowResultRunnable on the UI thread.
		loading = false;
		runOnUiThread(new ShowResultRunnable(this, response));
	}

	@Override
	public final void  onBattleJoinFailed(BattleJoinResponse result) {
		super.onBattleJoinFailed(result);
	}

	@Override
	public final void  onBattleListError(String errorMessage) {
		// Clears loading the same way and passes the error text to ShowMessageRunnable on the UI
		// thread.
		loading = false;
		runOnUiThread(new ShowMessageRunnable(this, errorMessage));
	}

	@Override
	public final void  onLoadFailed(String message) {
		super.onLoadFailed(message);
	}

	@Override
	protected void  onDestroy() {
		// Releases the items, the footer's children and the view, adapter, selection and handler
		// references before the superclass teardown.
		if (battleList != null) {
			battleList.clear();
		}
		if (footerLayout != null) {
			footerLayout.removeAllViews();
		}
		if (listView != null) {
			listView = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (selectedBattle != null) {
			selectedBattle = null;
		}
		if (handler3 != null) {
			handler3 = null;
		}
		super.onDestroy();
	}
}
