/*
 * Deletes the message chosen by RemoveClickListener once the user confirms. It reads the group and
 * child indexes stored on the adapter, deletes the record from one of two stores, drops it from
 * the in-memory child list and refreshes the group's counters and views. It then closes the
 * dialogs and clears the selection.
 */
package com.rendabex.sdk.module.messagelist;

import android.view.View;

import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.util.CSLog;

import java.util.List;

final class ConfirmDeleteListener implements View.OnClickListener
{
	private RemoveClickListener listener;
	
	ConfirmDeleteListener(RemoveClickListener l){
		listener=l;
	}
	
	@Override
	public void onClick(View v) {
		CSLog.debug(com.rendabex.sdk.module.messagelist.MessageListAdapter.class,
				"click | remove:" + listener.adapter.selectedGroup+ "|" + listener.adapter.selectedChild);
		
		if (listener.adapter.childList != null) {
			// The id and type are read before the child is removed, because removal shifts later
			// entries and the indexes would then point at another message.
			String msgid = ((ControllerMessageData)((List)listener.adapter.childList.get(listener.adapter.selectedGroup)).get(listener.adapter.selectedChild)).id;
			
			String type = ((ControllerMessageData)((List)listener.adapter.childList.get(listener.adapter.selectedGroup)).get(listener.adapter.selectedChild)).type;
			
			CSLog.debug(com.rendabex.sdk.module.messagelist.MessageListAdapter.class,"删除的id为："+msgid);
			
			if(type.equals("6")) {
				listener.adapter.databaseService.delete(msgid);
			}else{
				listener.adapter.dbHelper.deleteById(msgid);
			}

			((List) listener.adapter.childList.get(listener.adapter.selectedGroup))
					.remove(listener.adapter.selectedChild);

			// Example: a group with 3 children loses one, so size is 2, and that becomes the
			// group's type field.
			int size = ((List) listener.adapter.childList.get(listener.adapter.selectedGroup))
					.size();

			((MessageInfo) listener.adapter.groupList.get(listener.adapter.selectedGroup)).type = size;

			// Leave messages are counted where they are kept, as DetailClickListener does.
			((MessageInfo) listener.adapter.groupList.get(listener.adapter.selectedGroup)).state = type.equals("6")
					? listener.adapter.databaseService.countReaded("0")
					: listener.adapter.dbHelper.countByTypeAndReaded(type, "0");

			listener.adapter.notifyDataSetInvalidated();
			listener.adapter.updateUnreadCount();
			listener.adapter.controller.updateTopBarCoins();
			
			listener.adapter.controller.dismissAllDialogs();
			
			// Cleared to -1 only after a delete; when childList is null, the selection and the
			// dialogs stay as they are.
			listener.adapter.selectedGroup = -1;
			listener.adapter.selectedChild = -1;
		}
		
		
	}
}
