/*
 * Runs on the service timer in one of two modes chosen by kind. Kind 1 with a message builds a
 * custom-layout notification from the message title and content, attaches an intent chosen by
 * pushMsgPageType, and posts it under pushMsgId. Kind 0 starts a fresh PushInfoFetchTask, whose
 * onPostExecute schedules the next kind 0 task, so the two classes form a polling loop.
 */
package com.norvavel.payment.alipay;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.norvavel.pkgamepayment.MsgPushInfoService;

import java.util.TimerTask;

/**
 * @file PushNotificationTask.java
 * 
 * Timer task for {@link MsgPushInfoService}: shows a push notification or
 * starts the next fetch of push information.
 */

public final class PushNotificationTask extends TimerTask {
	/**
	 * 1 shows info as a notification and 0 starts a fetch; any other value makes run do nothing.
	 */
	private int kind = 0;
	private PushMsgValue info;
	private boolean active = false;
	private MsgPushInfoService service;

	public PushNotificationTask(MsgPushInfoService service , int i , PushMsgValue nadd) {
		super();
		this.service = service;
		this.kind = i;
		this.info = nadd;
	}

	@Override
	public final void run() {  
		//Show the notification
		if(1 == kind && (null != this.info)){

			Notification notification = new Notification(MsgPushInfoService.notifyIconId, this.info.pushMsgContent, System.currentTimeMillis());
	        notification.flags = Notification.FLAG_AUTO_CANCEL;
	        notification.defaults = Notification.DEFAULT_SOUND;
	        notification.defaults = Notification.DEFAULT_VIBRATE;
	        notification.defaults = Notification.DEFAULT_LIGHTS;

	        RemoteViews contentView = new RemoteViews(this.service.getPackageName(), MsgPushInfoService.notifyLayoutId);
	        contentView.setImageViewResource(MsgPushInfoService.notifyIconViewId, MsgPushInfoService.notifyIconId);
	        contentView.setTextViewText(MsgPushInfoService.notifyTitleViewId, this.info.pushMsgTitle);
	        contentView.setTextViewText(MsgPushInfoService.notifyContentViewId, this.info.pushMsgContent);

	        notification.contentView = contentView;
	        
	        PendingIntent contentIntent = null;         
	            
	        String packageName = null;
	        Intent intent = null;

	        // Types 0 and 1 and unlisted types leave intent null and fall through to the default
	        // broadcast below. Types 2 and 3 open pushMsgPageInfo as a URI, and type 4 sends the
	        // notify2tompay broadcast.
	        switch(this.info.pushMsgPageType){
        	case 0:
	        	break;
	        case 1:
	        	break;
	        case 2://Open the page URI
	        case 3:
				try{

					String uri = this.info.pushMsgPageInfo;
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri)); 
	            	// pushMsgId is the request code, so messages with different ids get separate
	            	// PendingIntents.
	            	contentIntent = PendingIntent.getActivity(service, this.info.pushMsgId, intent, 0);
				}catch(Exception e){
					e.printStackTrace();
				}
	        	break;
	        case 4://Broadcast action
				try{

					packageName = service.getPackageName();
					intent = new Intent("com.norvavel.gpointpayment.notify2tompay");
					intent.putExtra("pushmsg_packagename", packageName);
	            	contentIntent = PendingIntent.getBroadcast(service, this.info.pushMsgId, intent, 0);
				}catch(Exception e){
					e.printStackTrace();
				}
	        	break;
	        }
	        
	        //Without a specific intent, notify the app by broadcast
	        if(null == intent){
	        	
				packageName = service.getPackageName();
				intent = new Intent("com.norvavel.pushmsg.pull.notify2app");
				intent.putExtra("pushmsg_packagename", packageName);
	        	contentIntent = PendingIntent.getBroadcast(service, this.info.pushMsgId, intent, 0);
	        }

	        notification.contentIntent = contentIntent;
	        
	        // Posting under pushMsgId replaces any shown notification with the same id.
	        this.service.notificationManager.notify(this.info.pushMsgId, notification); 
		//Start the next fetch
		}else if(0 == kind && (null != this.service.fetchTask)){
			
			this.service.fetchTask = null;
			this.service.fetchTask = new PushInfoFetchTask(this.service);
        	this.service.fetchTask.execute();
		}
	}  
}
