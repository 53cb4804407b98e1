/*
 * Starts deleting a message. It records the row's group and child positions on the adapter, then
 * shows a confirmation dialog whose buttons lead to CancelDeleteListener or ConfirmDeleteListener.
 */
package com.rendabex.sdk.module.messagelist;

import android.view.View;

import com.rendabex.sdk.util.CSLog;

final class RemoveClickListener implements android.view.View.OnClickListener {
	/** The holder. */
	private final MessageItemHolder holder;
	/**
	 * Package-visible, so both dialog listeners reach the adapter and its selection through this
	 * instance.
	 */
	final MessageListAdapter adapter;

	/**
	 * Instantiates a new removes the click listener.
	 * 
	 * @param messageItemHolder
	 *            the message item holder
	 */
	RemoveClickListener(MessageListAdapter a,
			MessageItemHolder messageItemHolder) {
		adapter=a;
		holder = messageItemHolder;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		CSLog.debug(com.rendabex.sdk.module.messagelist.MessageListAdapter.class,
				adapter.childList + "");
		CSLog.debug(com.rendabex.sdk.module.messagelist.MessageListAdapter.class,
				"click | remove:" + holder.position + "|" + holder.count);

		// The confirm step reads these two fields, not the holder.
		adapter.selectedGroup = holder.position;
		adapter.selectedChild = holder.count;

		adapter.controller.showConfirm("删除", "确认要删除本条消息吗", "取消", new CancelDeleteListener(this), "确定",new ConfirmDeleteListener(this));

	}

}
