package com.rendabex.sdk.module.taskwall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.bean.TaskInfo;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;

/**
 * One task of the wall: its icon, name and reward, and a button whose label tells what it does:
 * a download task "下载", "下载中" or "已完成"; task "48" "绑定" (or "绑定中" for a minute after the
 * bind SMS), "49" "修改" (the avatar), "50" "登录"; a post task "分享".
 */
public class TaskViewItem extends LinearLayout {
	private final TaskInfo task;
	ImageView iconView;
	private final CSButton actionButton;

	public TaskViewItem(Context context, TaskInfo task) {
		super(context);
		this.task = task;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5));
		iconView = new ImageView(context);
		iconView.setBackgroundDrawable(Tool.getDefaultGameIcon());
		addView(iconView, new LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40)));
		TextView nameText = new TextView(context);
		nameText.setTextColor(Tool.getItemTextColor());
		nameText.setText(task.gameName == null ? "" : task.gameName);
		TextView rewardText = new TextView(context);
		rewardText.setTextColor(Tool.getItemTextColor());
		rewardText.setText("奖励" + task.reward + "个tom豆");
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.addView(nameText);
		textLayout.addView(rewardText);
		LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
		textParams.setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(5), 0);
		addView(textLayout, textParams);
		actionButton = new CSButton(context);
		addView(actionButton, new LayoutParams(Tool.dipToPx(65), Tool.dipToPx(34)));
		update();
		if (task.icon != null && task.icon.length() > 0) {
			ImageLoader.load(task.icon, new TaskImageHandler(this), task.icon);
		}
	}

	public final CSButton getActionButton() {
		return actionButton;
	}

	public final TaskInfo getTask() {
		return task;
	}

	/** Sets the button's label from the task's state. */
	final void update() {
		if ("47".equals(task.id)) {
			int state = Utility.getDownloadState(task.packageName, Tool.getFileName(task.url), null);
			if (state == 1 || isInstalled()) {
				actionButton.setText("已完成");
			} else if (state == 4) {
				actionButton.setText("下载中");
			} else {
				actionButton.setText("下载");
			}
		} else if ("48".equals(task.id)) {
			boolean pending = TaskWallActivity.lastBindTime != 0
					&& System.currentTimeMillis() - TaskWallActivity.lastBindTime <= 60000L;
			actionButton.setText(pending ? "绑定中" : "绑定");
		} else if ("49".equals(task.id)) {
			actionButton.setText("修改");
		} else if ("50".equals(task.id)) {
			actionButton.setText("登录");
		} else if ("51".equals(task.id)) {
			actionButton.setText("分享");
		}
	}

	private boolean isInstalled() {
		if (task.packageName == null || task.packageName.length() == 0) {
			return false;
		}
		try {
			getContext().getPackageManager().getPackageInfo(task.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
