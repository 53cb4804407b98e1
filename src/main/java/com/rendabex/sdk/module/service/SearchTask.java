/*
 * Background thread that asks the service to scan the download directory for games and then to
 * mark installed ones. It finally broadcasts ACTION_SEARCH_COMPLETE with cmd 17, runType and
 * groupIndex. Both service calls run in order on this thread, so the broadcast goes out only after
 * both have returned.
 */
package com.rendabex.sdk.module.service;

import android.content.Intent;

import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.io.File;

public final class SearchTask extends Thread {
    private RendaBexService service;
    private File downloadDir;
    private int runType;
    private int pageIndex;
    private int groupIndex;
    private String keyword;

    public SearchTask(RendaBexService rendaBexService, int runType, int pageIndex, int groupIndex, String keyword) {
        // The path is fixed here from Utility.downloadPath, so a later change to that value does
        // not affect this task.
        this.downloadDir = new File(new StringBuilder(String.valueOf(Utility.downloadPath)).append("/").toString());
        this.service = rendaBexService;
        this.runType = runType;
        this.pageIndex = pageIndex;
        this.groupIndex = groupIndex;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        if (this.downloadDir != null) {
            this.service.searchGames(this.downloadDir, this.runType, this.pageIndex, this.groupIndex, this.keyword);
            this.service.markInstalledGames(this.runType, this.pageIndex, this.groupIndex);
            // pageIndex and keyword go only to the service calls; the broadcast reports just
            // runType and groupIndex.
            Intent intent = new Intent();
            intent.setAction("ACTION_SEARCH_COMPLETE");
            intent.putExtra("cmd", 17);
            intent.putExtra("runType", this.runType);
            intent.putExtra("groupIndex", this.groupIndex);
            this.service.context.sendBroadcast(intent);
            CSLog.debug(RendaBexService.class, "ACTION_SEARCH_COMPLETE");
        }
    }
}
