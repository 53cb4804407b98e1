/*
 * Fills the task wall from a TaskList and wires up each row's button. It first adds an
 * advertisement, then sorts the first count tasks by id into the download, activity and post
 * views. Along the way it records download games and stores the sign-in task id. After showing
 * each view it attaches listeners: download rows get DownloadClickListener, activity rows get one
 * chosen by their button text, and the first post row gets TaskPostClickListener. Every listener
 * keeps this loader to reach the activity and its handler.
 */
package com.rendabex.sdk.module.taskwall;

import com.rendabex.sdk.controller.bean.TaskInfo;
import com.rendabex.sdk.controller.bean.TaskList;
import com.rendabex.sdk.controller.view.Advertisement;

import java.util.ArrayList;

final class TaskListLoader implements Runnable {
    final TaskWallActivity activity;
    /**
     * Number of leading entries of taskData.tasks to read; it must not be more than the list
     * holds.
     */
    private final int count;
    private final TaskList taskData;

    TaskListLoader(TaskWallActivity activity, int count, TaskList taskData) {
        this.activity = activity;
        this.count = count;
        this.taskData = taskData;
    }

    public final void run() {
        // A new Advertisement replaces any earlier one on the activity, and it is added to
        // adTaskView only when hasAd reports an ad.
        this.activity.advertisement = new Advertisement(this.activity.context, false);
        if (this.activity.advertisement.hasAd()) {
            this.activity.adTaskView.addAdvertisement(this.activity.advertisement);
        }
        for (int i = 0; i < this.count; i++) {
            // Null entries are skipped, and ids matched by none of the branches below add no row.
            TaskInfo task = (TaskInfo) this.taskData.tasks.get(i);
            if (task != null) {
                // Id 47 rows go to downloadTaskView and also record their game id, url and package
                // with TaskWallActivity. The section title is set again for every matching task.
                if ("47".equals(task.id)) {
                    TaskWallActivity.recordDownloadGame(task.gid, task.url, task.packageName);
                    TaskViewItem item = new TaskViewItem(this.activity.context, task);
                    this.activity.downloadTaskView.setTitle(task.title);
                    this.activity.downloadTaskView.addItem(item);
                } else if ("48".equals(task.id) || "49".equals(task.id) || "50".equals(task.id)) {
                    TaskViewItem item2 = new TaskViewItem(this.activity.context, task);
                    this.activity.activityTaskView.setTitle(task.title);
                    this.activity.activityTaskView.addItem(item2);
                } else if ("51".equals(task.id)) {
                    TaskViewItem item3 = new TaskViewItem(this.activity.context, task);
                    this.activity.postTaskView.setTitle(task.title);
                    this.activity.postTaskView.addItem(item3);
                } else if ("点我吧".equals(task.id)) {
                    continue;
                } else if ("52".equals(task.id)) {
                    this.activity.signInTaskId = task.id;
                    if (this.activity.signInTaskId == null || "".equals(this.activity.signInTaskId)) {
                        this.activity.handler.post(new SignInToastTask(this));
                    }
                }
            }
        }
        // Each view is shown before its buttons get listeners.
        this.activity.adTaskView.showItems();
        this.activity.downloadTaskView.showItems();
        ArrayList downloadViewArr = this.activity.downloadTaskView.getItems();
        if (downloadViewArr != null) {
            // The loop index is the row's position in downloadTaskView, which DownloadTaskRunnable
            // uses to fetch the row again on click.
            for (int i4 = 0; i4 < downloadViewArr.size(); i4++) {
                ((TaskViewItem) downloadViewArr.get(i4)).getActionButton().setOnClickListener(new DownloadClickListener(this, i4));
            }
        }
        this.activity.activityTaskView.showItems();
        ArrayList ActiViewArr = this.activity.activityTaskView.getItems();
        if (ActiViewArr != null) {
            for (int i5 = 0; i5 < ActiViewArr.size(); i5++) {
                String mId;
                // Example: a row at position 2 whose button reads bind gets BindClickListener with
                // its id and index 2. A binding row gets a listener that only toasts, a modify row
                // gets ModifyAvatarListener with its reward, and a login row gets
                // LoginClickListener. A row with any other text gets no listener here.
                if (((TaskViewItem) ActiViewArr.get(i5)).getActionButton().getText().equals("绑定")) {
                    mId = ((TaskViewItem) ActiViewArr.get(i5)).getTask().id;
                    ((TaskViewItem) ActiViewArr.get(i5)).getActionButton().setOnClickListener(new BindClickListener(this, mId, i5));
                } else if (((TaskViewItem) ActiViewArr.get(i5)).getActionButton().getText().equals("绑定中")) {
                    ((TaskViewItem) ActiViewArr.get(i5)).getActionButton().setOnClickListener(new BindingInProgressListener(this));
                } else if (((TaskViewItem) ActiViewArr.get(i5)).getActionButton().getText().equals("修改")) {
                    mId = ((TaskViewItem) ActiViewArr.get(i5)).getTask().id;
                    String reward = ((TaskViewItem) ActiViewArr.get(i5)).getTask().reward;
                    ((TaskViewItem) ActiViewArr.get(i5)).getActionButton().setOnClickListener(new ModifyAvatarListener(this, mId, reward, i5));
                } else if (((TaskViewItem) ActiViewArr.get(i5)).getActionButton().getText().equals("登录")) {
                    mId = ((TaskViewItem) ActiViewArr.get(i5)).getTask().id;
                    ((TaskViewItem) ActiViewArr.get(i5)).getActionButton().setOnClickListener(new LoginClickListener(this, mId));
                }
            }
        }
        this.activity.postTaskView.showItems();
        // Only the first post row gets a listener; any further post rows are left without one
        // here.
        if (this.activity.postTaskView.getItems() != null && this.activity.postTaskView.getItems().size() > 0) {
            String mId = ((TaskViewItem) this.activity.postTaskView.getItems().get(0)).getTask().id;
            String reward2 = ((TaskViewItem) this.activity.postTaskView.getItems().get(0)).getTask().reward;
            ((TaskViewItem) this.activity.postTaskView.getItems().get(0)).getActionButton().setOnClickListener(new TaskPostClickListener(this, mId, reward2));
        }
    }
}
