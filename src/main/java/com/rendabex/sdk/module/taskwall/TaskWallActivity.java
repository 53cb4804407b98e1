package com.rendabex.sdk.module.taskwall;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.network.http.HttpMessage;
import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.bean.TaskList;
import com.rendabex.sdk.controller.message.TaskListRequest;
import com.rendabex.sdk.controller.message.UserShareAction;
import com.rendabex.sdk.controller.message.UserShareRequest;
import com.rendabex.sdk.controller.message.UserSignOrNotRequest;
import com.rendabex.sdk.controller.message.UserSignRequest;
import com.rendabex.sdk.controller.other.CmdCostInfoAction;
import com.rendabex.sdk.controller.view.Advertisement;
import com.rendabex.sdk.module.pkarea.UserSimpleInfoView;
import com.rendabex.sdk.module.service.DownloadCallback;
import com.rendabex.sdk.module.service.InstallReceiver;
import com.rendabex.sdk.module.service.ServiceReceiver;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.util.HashMap;

/**
 * The task wall: the user's bar (its button signs in for the day) above four sections of tasks
 * from the server (ads, game downloads, account tasks, post tasks). Downloads report back through
 * the download service's broadcasts while the wall is open; a finished one is reported as done.
 */
public class TaskWallActivity extends ActivityController implements MessageHandler, DownloadCallback {
	/** True while a task wall is open; the service's receivers then leave the task state to it. */
	public static boolean isActive = false;
	/** When the personal data page was last opened. */
	public static long lastOpenTime = 0;
	/** When the last bind SMS went out; 0 while no bind is pending. */
	public static long lastBindTime = 0;
	/** The download tasks' games: gid to {url, package}. */
	private static HashMap<String, String[]> downloadGames = new HashMap<String, String[]>();

	TaskWallView downloadTaskView;
	TaskWallView activityTaskView;
	TaskWallView postTaskView;
	TaskWallView adTaskView;
	UserSimpleInfoView userInfoView;
	Advertisement advertisement;
	String currentAction;
	String bindMissionId;
	String signInTaskId;
	String currentReward;
	int bindIndex;
	/** The bind task's row, relabelled as the bind SMS's parts go out. */
	TaskViewItem bindStatus;
	TaskWallBindCallback bindCallback = new TaskWallBindCallback(this);
	private ServiceReceiver serviceReceiver;
	private InstallReceiver installReceiver;

	static void recordDownloadGame(String gid, String url, String packageName) {
		downloadGames.put(gid, new String[] { url, packageName });
	}

	/** True when the package is the game of a download task. */
	static boolean isTaskGame(String packageName) {
		for (String[] game : downloadGames.values()) {
			if (game[1] != null && game[1].equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		userInfoView = new UserSimpleInfoView(this);
		userInfoView.setNameText(Utility.getUserInfo().name);
		userInfoView.setBeanText(Utility.getUserInfo().balance);
		userInfoView.setHeadImage(Utility.getUserInfo().headBitmap);
		userInfoView.setPayText("签到");
		userInfoView.setPayClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				signIn();
			}
		});
		layout.addView(userInfoView);
		adTaskView = new TaskWallView(this);
		downloadTaskView = new TaskWallView(this);
		activityTaskView = new TaskWallView(this);
		postTaskView = new TaskWallView(this);
		layout.addView(adTaskView);
		layout.addView(downloadTaskView);
		layout.addView(activityTaskView);
		layout.addView(postTaskView);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		initRootLayout(scrollView, null, false);

		serviceReceiver = new ServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DOWNLOAD_ING");
		filter.addAction("ACTION_DOWNLOAD_FINISH");
		filter.addAction("ACTION_DOWNLOAD_ERROR");
		registerReceiver(serviceReceiver, filter);
		installReceiver = new InstallReceiver(this);
		IntentFilter installFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		installFilter.addDataScheme("package");
		registerReceiver(installReceiver, installFilter);

		MsgManager.sendRequest(new UserSignOrNotRequest(this, getPageKey()));
		// The bind task's SMS goes to the number, with the text, of the cost query's reply (tel, pf).
		CmdCostInfoAction costInfo = new CmdCostInfoAction(null, "6", "0");
		costInfo.setPageKey(getPageKey());
		costInfo.execute();
		refreshTasks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the login page: the mission may be done now.
		if ("登录".equals(currentAction)) {
			currentAction = null;
			handler.post(new TaskWallRefreshTask(this));
		}
	}

	@Override
	protected void onDestroy() {
		isActive = false;
		unregisterReceiver(serviceReceiver);
		unregisterReceiver(installReceiver);
		super.onDestroy();
	}

	/** Empties the sections and asks the server for the task list again. */
	final void refreshTasks() {
		handler.post(new ResetTaskListsTask(this));
		showProgress("正在加载..");
		MsgManager.sendRequest(new TaskListRequest(this, getPageKey()));
	}

	/**
	 * Reports a step of a mission to the server (userShare: missionid, gid, type = the step's
	 * code); extra is kept for the answer, whose gold onShareSuccess adds. An empty from is this
	 * page.
	 */
	final void sendTaskRequest(int code, String missionId, String gid, String extra, String from) {
		UserShareAction action = new UserShareAction(this);
		action.setType(String.valueOf(code));
		action.setMissionId(missionId);
		action.setGid(gid);
		action.setExtra(extra);
		action.setPageKey("".equals(from) ? getPageKey() : from);
		currentRequest = action;
		currentRequest.execute();
	}

	/** A mission step was taken: the progress goes, the reward comes as on every page. */
	@Override
	public boolean onShareSuccess(UserShareRequest request) {
		dismissAllDialogs();
		return super.onShareSuccess(request);
	}

	@Override
	public boolean onShareFailure(UserShareRequest request) {
		onError(request.msgInfo == null ? "任务提交失败" : request.msgInfo);
		return super.onShareFailure(request);
	}

	/** The bar's button: today's sign-in, once. */
	final void signIn() {
		if ("已签到".equals(userInfoView.getButtonText())) {
			Toast.makeText(context, "今天已经签到", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress("正在签到..");
		MsgManager.sendRequest(new UserSignRequest(this, getPageKey(), signInTaskId == null ? "" : signInTaskId));
	}

	/** The answers of the task list and the sign-in requests, on the HTTP thread. */
	@Override
	public void onMessage(HttpMessage message) {
		GameMessage reply = (GameMessage) message;
		if (reply instanceof TaskListRequest) {
			final String error = reply.getStatus() == 0 ? null : (reply.msgInfo == null ? "任务加载失败" : reply.msgInfo);
			handler.post(new Runnable() {
				public void run() {
					dismissAllDialogs();
					if (error != null) {
						downloadTaskView.showError(error);
					}
				}
			});
			if (error == null) {
				TaskList tasks = ((TaskListRequest) reply).getTaskList();
				handler.post(new TaskListLoader(this, tasks.tasks.size(), tasks));
			}
		} else if (reply instanceof UserSignOrNotRequest) {
			if (reply.getStatus() == 0 && "1".equals(((UserSignOrNotRequest) reply).getStatus2())) {
				new SignInRefreshPoster(this).run();
			}
		} else if (reply instanceof UserSignRequest) {
			handler.post(new Runnable() {
				public void run() {
					dismissAllDialogs();
				}
			});
			if (reply.getStatus() == 0) {
				final String gold = ((UserSignRequest) reply).getGold();
				addBalance(gold);
				new SignInPoster(this).run();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, "签到成功,获得" + gold + "个tom豆", Toast.LENGTH_SHORT).show();
						updateTopBarCoins();
					}
				});
			} else {
				onError(reply.msgInfo);
			}
		}
	}

	@Override
	public void onMessageError(HttpMessage message, final String error) {
		if (message instanceof TaskListRequest) {
			handler.post(new Runnable() {
				public void run() {
					dismissAllDialogs();
					downloadTaskView.showError(error);
				}
			});
		} else {
			onError(error);
		}
	}

	/** The download task's row of this game, or null. */
	private TaskViewItem findDownloadItem(String gid) {
		for (Object item : downloadTaskView.getItems()) {
			if (((TaskViewItem) item).getTask().gid != null && ((TaskViewItem) item).getTask().gid.equals(gid)) {
				return (TaskViewItem) item;
			}
		}
		return null;
	}

	@Override
	public void onDownloading(String url, String uniqCode, String fileName, int notifyId, int groupIndex, String gname, String gid) {
		ServiceReceiver.updateTaskState(fileName, 4);
		downloadTaskView.refresh();
	}

	@Override
	public void onDownloadFinished(String url, String uniqCode, String fileName, int notifyId, int groupIndex, String gid) {
		ServiceReceiver.updateTaskState(fileName, 1);
		downloadTaskView.refresh();
		TaskViewItem item = findDownloadItem(gid);
		CSLog.debug(TaskWallActivity.class, "download done, gid == " + gid);
		if (item != null) {
			sendTaskRequest(Integer.parseInt(item.getTask().id), item.getTask().id, gid, currentReward, "");
		}
	}

	@Override
	public void onDownloadFailed(String url, String uniqCode, String fileName, int notifyId, int groupIndex) {
		ServiceReceiver.updateTaskState(fileName, 0);
		downloadTaskView.refresh();
	}

	@Override
	public void onDownloadProgress(String packageName, int arg1, int arg2) {
		if (isTaskGame(packageName)) {
			downloadTaskView.refresh();
		}
	}
}
