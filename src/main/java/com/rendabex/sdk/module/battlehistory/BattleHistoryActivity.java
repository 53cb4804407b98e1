/*
 * Screen that lists the user's past battles page by page and reopens one as a rematch. refreshView
 * requests the current page. The result comes back through the HistoryListener callbacks and is
 * applied on the UI thread by HistoryLoadedTask, ErrorMessageTask or ErrorResultTask. Those tasks
 * add to records, which is the list the history adapter is built over. Clicking a row fills a
 * BattleDetailView. Its button passes the names and text through these package fields to the
 * battle callback.
 */
package com.rendabex.sdk.module.battlehistory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.battle.ChallengeResponse;
import com.rendabex.sdk.controller.battle.HistoryRequest;
import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.controller.battle.ChallengeListener;
import com.rendabex.sdk.controller.battle.HistoryListener;
import com.rendabex.sdk.module.battle.BattleCallback;
import com.rendabex.sdk.module.battle.model.BattleItem;

import java.util.ArrayList;
import java.util.List;

public class BattleHistoryActivity extends ActivityController implements HistoryListener, ChallengeListener {
	HistoryList historyList; // 战书历史列表视图
	/**
	 * Starts at 1. HistoryLoadedTask advances it only while more pages remain.
	 */
	int page = 1; // 加载的页号
	/**
	 * Set from the response's total count and compared with page to decide whether to keep
	 * loading.
	 */
	int totalPages; // 总的页数
	List records = new ArrayList(); // 显示的记录
	BattleItem selectedBattle = null; // 当前选中的记录
	BattleDetailView detailView = null;// 战书详细信息视图
	String challengeText = null; // 填写的挑战内容
	String selectedNames = null; // 选中的挑战玩家
	/**
	 * Stays -1 until a row is clicked, which sets it to 1. StartBattleClickListener acts only on 1
	 * or 2.
	 */
	int battleMode = -1; // 战书的参与模式
	/* 函数描述：点击战书单个记录项的监听器 */
	private AdapterView.OnItemClickListener itemClickListener2 = new BattleItemClickListener(this);
	/* 函数描述：点击战书详细窗口开始战书按钮监听器 */
	View.OnClickListener startClickListener = new StartBattleClickListener(this);

	BattleCallback battleCallback = new BattleActionCallback(this);
	
	public final void refreshView() {
		// Each call sends the current page number as a string. Setting loading afterwards stops
		// ScrollLoadListener from firing a second request before this one completes.
		currentRequest = new HistoryRequest(this, "1", "6", "" + page, getPageKey()); // 发送查看战书请求
		currentRequest.execute();
		historyList.setLoading(true);
	}

	/* 函数描述：接收战书信息，加载到列表中 */
	@Override
	public final void onBattleListLoaded(HistoryResponse response) {
		// totalPages is set on the callback thread before the UI task is posted, so
		// HistoryLoadedTask reads the new value.
		totalPages = response.getTotalCount();
		// The list and adapter are touched only on the UI thread.
		runOnUiThread(new HistoryLoadedTask(this, response));
	}

	@Override
	public final void onChallengeSuccess(ChallengeResponse response) {
		super.onChallengeSuccess(response);
	}

	/* 函数描述：显示服务器返回的信息 */
	@Override
	public final void onBattleListError(String message) {
		runOnUiThread(new ErrorMessageTask(this, message));
	}

	/* 函数描述：接收数据失败处理 */
	@Override
	public final void onBattleListFailed(HistoryResponse response) {
		runOnUiThread(new ErrorResultTask(this, response));
	}

	@Override
	public final void onChallengeFailed(ChallengeResponse response) {
		super.onChallengeFailed(response);
	}

	@Override
	public final void onCheckFailed(String message) {
		super.onCheckFailed(message);
	}

	/* Activity创建时调用的方法 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		historyList = new HistoryList(this);
		historyList.setOnItemClickListener(itemClickListener2);
		initRootLayout(historyList, "战书历史", false);
		refreshView();
	}

	/* 函数描述：activity销毁时调用的方法 */
	@Override
	protected void onDestroy() {
		// The records are emptied and the list released before the superclass tears down the
		// activity.
		records.clear();
		records = null;
		historyList.release();
		historyList = null;
		super.onDestroy();
	}
	/* 函数描述：返回战书历史 */
	public final List startGame() {
		// HistoryList builds its adapter over this same list during onCreate. That is why records
		// is initialised in its field declaration.
		return records;
	}
}
