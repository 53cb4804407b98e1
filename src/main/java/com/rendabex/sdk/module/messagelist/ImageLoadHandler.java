/*
 * Applies a loaded group icon. A message with what 0 carries the group position in arg1, the
 * Bitmap in obj and the group's type under "id" in its data.
 */
package com.rendabex.sdk.module.messagelist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.controller.data.GroupImageState;

final class ImageLoadHandler extends Handler {

	/** The adapter. */
	private MessageListAdapter adapter;

	/**
	 * Instantiates a new image load handler.
	 * 
	 * @param messageListAdapter
	 *            the message list adapter
	 */
	ImageLoadHandler(MessageListAdapter messageListAdapter) {
		adapter = messageListAdapter;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			int positon = message.arg1;

			Bitmap bitmap = (Bitmap) message.obj;

			Bundle bundle = message.getData();

			String type = bundle.getString("id");

			// The position may now hold another group, so the bitmap is kept only if that group's
			// time still equals the type. The list refreshes either way while the position is in
			// range.
			if (positon < adapter.groupList.size()) {
				if (((MessageInfo) adapter.groupList.get(positon)).time
						.equals(type)) {
					((GroupImageState) adapter.groupImageStates.get(positon)).bitmap = bitmap;
					((GroupImageState) adapter.groupImageStates.get(positon)).loading = false;
					((MessageInfo) adapter.groupList.get(positon)).avatar = bitmap;
				}
				adapter.notifyDataSetChanged();
			}

		}
	}
}
