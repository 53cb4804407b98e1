/*
 * Drives paging of the hot-games list. onScroll stores the position of the last visible item in
 * pendingState. Once at least one page is loaded and the loaded page count reaches totalPage, it
 * removes the footer a single time. onScrollStateChanged posts a LoadMoreRunnable when that stored
 * position equals the hot adapter's item count.
 */
package com.rendabex.sdk.module.rendabex;

import android.widget.AbsListView;

import com.rendabex.sdk.util.CSLog;

final class RendaBexScrollListener implements AbsListView.OnScrollListener {
    RendaBexActivity activity;

    RendaBexScrollListener(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: with 10 as the first visible position and 5 items visible, pendingState becomes
        // 14.
        activity.pendingState = firstVisibleItem + visibleItemCount - 1;

        // Once the last page has loaded, the footer (loading/retry) is removed, once.
        if (activity.loadedPage > 0
                && activity.loadedPage >= activity.totalPage
                && activity.showHotFooter) {

            CSLog.debug(RendaBexActivity.class, "lv.getFooterViewsCount():   "
                    + activity.listView.getFooterViewsCount());
            if (activity.listView.getFooterViewsCount() > 0) {
                CSLog.debug(RendaBexActivity.class, "lv.getFooterViewsCount():   "
                        + "111111111111");
                activity.listView.removeFooterView(activity.hotFooter);
                CSLog.debug(RendaBexActivity.class, "lv.getFooterViewsCount():   "
                        + "222222222222");
            }

            activity.showHotFooter = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check also passes mid-scroll while the footer is shown. hotAdapter must be non-null
        // here.
        if (scrollState == SCROLL_STATE_IDLE || activity.showHotFooter) {
            // With no header views, position getCount() is the footer itself, so a load starts
            // only once the footer has been scrolled into view.
            if (activity.pendingState == activity.hotAdapter.getCount()) {
                CSLog.debug(RendaBexActivity.class, "" + activity.pendingState + "--"
                        + activity.totalPage);
                activity.handler.post(new LoadMoreRunnable(this));
            }
        }
    }
}
