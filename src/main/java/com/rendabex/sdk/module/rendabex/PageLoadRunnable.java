package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.CSLog;

/**
 * Runs after a page load. Once the last page is in, the footer is dropped, under the same rule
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

            activity.showHotFooter = false;
            if (activity.hotAdapter != null) {
                activity.hotAdapter.notifyDataSetChanged();
            }
        }

        // Always called, so the next page may be asked for.
        activity.onPageLoadFinished();
    }
}
