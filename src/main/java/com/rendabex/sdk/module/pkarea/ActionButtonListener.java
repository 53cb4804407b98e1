/*
 * Handles the single action button of the PK area and picks what to do from the button's visible
 * label. 下载 broadcasts a download request, 安装 opens the downloaded file, 打开 launches the game and
 * 挑战 loads the next page. The download, install and open branches all act on the last entry of the
 * activity's gameDataList.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.network.http.HttpConnectionFactory;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;

final class ActionButtonListener implements View.OnClickListener {

	private PkAreaActivity activity;
	ActionButtonListener(PkAreaActivity activity) { this.activity = activity; }
	public final void onClick(View v) {

		if (v instanceof CSButton) {

			String buttonText = ((CSButton) v).getText().toString();

			// Labels are matched exactly, so changing the button text elsewhere quietly disables
			// its branch; clicks on views that are not CSButton are ignored.
			if (buttonText.equals("下载")) {

				// Without a network the request is never broadcast; the toast is the only result.
				if (!HttpConnectionFactory.isNetworkAvailable()) {
					Tool.showToast("无法连接网络，请检查网络配置");
					return ;
				}
				Intent intent =new Intent();

				// The receiver is found by this action string. If gameDataList is empty the
				// broadcast still goes out, only without the url, gname, filename and id extras.
				intent.setAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
				intent.putExtra("cmd", 9);
				if (activity.gameDataList != null && !activity.gameDataList.isEmpty()) {

					intent.putExtra("url", ((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).detail);
					intent.putExtra("gname", ((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).title);
					intent.putExtra("filename", ((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).label);
					intent.putExtra("id", ((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).gunIqCode);
				}
				activity.sendBroadcast(intent);

				if (activity.gameDataList != null && !activity.gameDataList.isEmpty()) {
					((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).operation = HotGameInfo.STATE_ERROR;
				}

			} else if (buttonText.equals("安装")) {

				// The path is the download directory plus the entry's label, the same value sent
				// as filename when downloading.
				Utility.openFile(Utility.downloadPath + "/" + ((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).label);
			} else if (buttonText.equals("打开")) {
				
				if (activity.gameDataList != null && !activity.gameDataList.isEmpty()) {
					if (Utility.launchApp(((GameEntry) activity.gameDataList.get(activity.gameDataList.size() - 1)).packageName)) {
						Tool.showToast("本游戏已打开");
					}
				}
			} else if (buttonText.equals("挑战")) {
				activity.loadNextPage();
			}
		}
	}
	
}
