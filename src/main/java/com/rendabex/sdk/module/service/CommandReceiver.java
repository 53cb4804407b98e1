/*
 * Reads the "cmd" extra and dispatches on it. Commands 9 and 19 go to the service's methods.
 * Command 16 starts a new SearchTask with runType, startIndex and groupIndex (each 0 if absent)
 * and fileSize.
 */
package com.rendabex.sdk.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The download service's commands: cmd 9 download, 16 scan the download folder, 19 install.
 */
final class CommandReceiver extends BroadcastReceiver {
	private final RendaBexService service;

	CommandReceiver(RendaBexService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing cmd reads as -1 and is ignored, like any other unknown value.
		switch (intent.getIntExtra("cmd", -1)) {
		case 9:
			service.startDownload(intent);
			break;
		case 16:
			new SearchTask(service, intent.getIntExtra("runType", 0), intent.getIntExtra("startIndex", 0),
					intent.getIntExtra("groupIndex", 0), intent.getStringExtra("fileSize")).start();
			break;
		case 19:
			service.installDownload(intent);
			break;
		default:
			break;
		}
	}
}
