package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.CSLog;

/**
 * Runs after a page load. The next page is loaded and the footer dropped only under the same rule
 * the scroll listener uses.
 */
final class PageLoadRunnable implements Runnable {
    private RendaBexActivity activity;

    PageLoadRunnable(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CSLog.debug(RendaBexActivity.class, "mOldPageNo == " + activity.loadedPage);
        if (activity.loadedPage > 0
                && activity.loadedPage >= activity.totalPage
                && activity.showHotFooter) {
            CSLog.debug(RendaBexActivity.class, "getFooterViewsCount():   "
                    + activity.listView.getFooterViewsCount());

            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.hotFooter);
            }

            activity.loadNextPage();
            if (activity.hotAdapter != null) {
                activity.hotAdapter.notifyDataSetChanged();
            }
        }

        // Always called, even when no further page was loaded.
        activity.onPageLoadFinished();
    }
}
