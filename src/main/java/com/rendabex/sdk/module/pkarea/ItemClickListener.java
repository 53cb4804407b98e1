/*
 * Handles clicks on dynamic item views. It picks an index into PkAreaActivity.scrollList from the
 * clicked view's id, and then either opens a challenge for one preselected user or loads a battle
 * list, depending on the item's type and topPid.
 */
package com.rendabex.sdk.module.pkarea;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.controller.data.PkItem;
import com.rendabex.sdk.util.CSLog;

import java.util.ArrayList;

final class ItemClickListener implements View.OnClickListener {
    private PkAreaActivity activity;

    ItemClickListener(PkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = -1;
        // Matching nameIds[1] selects the item at scrollShownIndex, and matching nameIds[2]
        // selects the one at thirdShownIndex.
        if (view.getId() == GameDynamicView.nameIds[1])
            index = activity.scrollShownIndex;
        else if (view.getId() == GameDynamicView.nameIds[2])
            index = activity.thirdShownIndex;
        // A null or empty list ends the click before any item is read.
        if ((PkAreaActivity.scrollList == null) || (PkAreaActivity.scrollList.isEmpty()))
            return;
        CSLog.debug(PkAreaActivity.class, "点击item的toppid：" + ((PkItem)PkAreaActivity.scrollList.get(index)).topPid);
        // A type "3" item with topPid "0" opens a challenge letter to its one user, already
        // selected.
        if (((PkItem)PkAreaActivity.scrollList.get(index)).type.equals("3") && ((PkItem)PkAreaActivity.scrollList.get(index)).topPid.equals("0"))
        {
            this.activity.showProgress("正在加载...");
            ArrayList list = new ArrayList();
            DownloadTaskInfo taskInfo = new DownloadTaskInfo();
            taskInfo.id = ((PkItem)PkAreaActivity.scrollList.get(index)).id;
            taskInfo.picUrl = ((PkItem)PkAreaActivity.scrollList.get(index)).url;
            taskInfo.name = ((PkItem)PkAreaActivity.scrollList.get(index)).name;
            taskInfo.selected = true;
            taskInfo.imageRequested = false;
            list.add(taskInfo);
            this.activity.showStyleTwoChallenge(list, this.activity.getPageKey());
            return;
        }
        // topPid must parse as an int here. A type "3" item with a positive topPid loads the
        // battle list for that topPid. An item of any other type only produces the log line above.
        if (((PkItem)PkAreaActivity.scrollList.get(index)).type.equals("3") && Integer.parseInt(((PkItem)PkAreaActivity.scrollList.get(index)).topPid) > 0)
        {
            String str = ((PkItem)PkAreaActivity.scrollList.get(index)).topPid;
            PkAreaActivity.loadBattleList(this.activity, str);
        }
    }
}
