/*
 * Handles taps on ShakeItemLayout slots. The tapped view's id doubles as the slot index, so it
 * picks the matching entry from the layout's items list and toggles its selection. It then sends
 * message 1 to the layout's handler when nothing is left selected.
 */
package com.rendabex.sdk.module.battle.views;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.util.CSLog;

final class ShakeItemClickListener implements View.OnClickListener {

    private ShakeItemLayout layout = null;

    ShakeItemClickListener(final ShakeItemLayout shakeItemLayout) {
        layout = shakeItemLayout;
    }

    @Override
    public final void onClick(final View view) {
        int id = view.getId();
        CSLog.debug(ShakeItemLayout.class, "mOnClickListener", "onClick  v.getId():" + id);
        GridViewItemLayoutStyleTwo itemView = (GridViewItemLayoutStyleTwo) layout.itemViews
                .get(Integer.valueOf(id));
        if (itemView != null) {
            if (layout.items != null) {
                // 获取数据总量
                int itemsCount = layout.items.size();
                // The id is the slot index that ShakeItemLayout assigns (0 to 4). Checking it
                // against the list size means a slot with no entry toggles nothing; for example,
                // id 3 with 2 items.
                if (id >= 0 && id < itemsCount) {
                    itemView.toggleSelectedUser((DownloadTaskInfo) layout.items
                            .get(id));
                }
            }
        }
        // 没有选中用户时发送消息
        int selectedUserCount = ShakeItemLayout.getSelectedUserCount(layout.items);
        CSLog.debug(ShakeItemLayout.class, "mOnClickListener", "getSelectedUserCount:"
                + selectedUserCount);
        // items being null also counts as 0 selected, so the message is sent then as well.
        if (selectedUserCount == 0 && layout.handler != null) {
            layout.handler.sendEmptyMessage(1);
        }
    }
}
