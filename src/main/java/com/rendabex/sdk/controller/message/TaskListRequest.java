/*
 * Builds a getMissionList request for the current user and parses the reply into the TaskList's
 * tasks. Each mission marker appends a TaskInfo, and the fields after it fill that newest task.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.bean.TaskInfo;
import com.rendabex.sdk.controller.bean.TaskList;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * The task wall's tasks (getMissionList; the first commit names no command for it): one
 * "mission" record each, with id, gid, url (after the download base), pkgname, title, reward,
 * gname, before, after and pic (after the game picture base).
 */
public final class TaskListRequest extends GameMessage {
	private final TaskList taskList = new TaskList();

	public TaskListRequest(MessageHandler handler, String from) {
		super(handler);
		beginMessage("getMissionList");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addSingleTag("missions");
		addSingleTag("mission");
		body = endMessage();
		setContentLength();
	}

	public TaskList getTaskList() {
		return taskList;
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("mission")) {
			taskList.tasks.add(new TaskInfo());
			return;
		}
		// Fields that arrive before the first mission are dropped.
		if (taskList.tasks.isEmpty()) {
			return;
		}
		TaskInfo task = taskList.tasks.get(taskList.tasks.size() - 1);
		// A repeated name overwrites the earlier value, and unknown names are ignored.
		if (name.equals("id")) {
			task.id = value;
		} else if (name.equals("gid")) {
			task.gid = value;
		} else if (name.equals("url")) {
			// url and pic use different bases. For example, url a.apk becomes the download base
			// plus a.apk, and pic b.png becomes the game-picture base plus b.png.
			task.url = Utility.getDownloadUrl() + value;
		} else if (name.equals("pkgname")) {
			task.packageName = value;
		} else if (name.equals("title")) {
			task.title = value;
		} else if (name.equals("reward")) {
			task.reward = value;
		} else if (name.equals("gname")) {
			task.gameName = value;
		} else if (name.equals("before")) {
			task.before = value;
		} else if (name.equals("after")) {
			task.after = value;
		} else if (name.equals("pic")) {
			task.icon = Utility.getGamePicUrl() + value;
		}
	}
}
