/*
 * Fetches push messages for MsgPushInfoService in the background and schedules their display.
 * doInBackground builds a version string from the package and stored message versions, posts a
 * PushMsgParser request and parses the reply into info. onPostExecute, on the main thread, copies
 * the parsed types to the service and stores message versions. It then schedules one
 * PushNotificationTask per message on the service timer, and always schedules the next fetch.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.norvavel.pkgamepayment.MsgPushInfoService;
import com.norvavel.pkgamepayment.TomPaymentStartup;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

/**
 * @file PushInfoFetchTask.java
 * 
 * Tasks for {@link MsgPushInfoService}
 */

public final class PushInfoFetchTask extends AsyncTask<Object, Integer, Object>{
	  
	private MsgPushInfoService	service;
	/**
	 * Set by fetchPushInfo before any request is made and read afterwards in onPostExecute.
	 */
	private PushMsgParser info;
	  	  
	public PushInfoFetchTask(MsgPushInfoService currentSvc){
		super();
		this.service = currentSvc;
	}
	  
	/**
	 * process the results of the MsgPushInfoService
	 */
	@Override
	protected final void onPostExecute(Object executeResult) {
		
		switch((Integer) executeResult){
		// This is the success code returned by fetchPushInfo. Any other value skips message
		// scheduling but still reaches the next-fetch scheduling below.
		case -1761569021:

			this.service.msgTypes = this.info.msgTypes;
			
			if (null != this.service.msgTypes && this.service.msgTypes.size() > 0) { 
				int index = 0;
				for (PushMsgType pmt : (List<PushMsgType>) this.service.msgTypes) { 
	    				
	    				if ((null != pmt) && (null != pmt.messages) && pmt.messages.size() > 0) { 
	    					for (PushMsgValue pmv : (List<PushMsgValue>) pmt.messages) { 
	    						
	    						String logMsg = pmv.toString();
	    						SdkLog.logInit();
	    				       
	    						// Type 2 and type 3 versions go to separate keys, which
	    						// fetchPushInfo sends back in versionInfo on the next request. A
	    						// later message of the same type overwrites an earlier one.
	    						if(2 == pmv.msgType){
	    							this.service.getSharedPreferences("tommsgpushinfo", Context.MODE_PRIVATE).edit().putString("msgnoticeinfovsn", pmv.pushMsgVsn).commit(); 
	    						}else if(3 == pmv.msgType){
	    							this.service.getSharedPreferences("tommsgpushinfo", Context.MODE_PRIVATE).edit().putString("msgprivateinfovsn", pmv.pushMsgVsn).commit(); 
	    						}
	    						
	    						// The index runs across all types, so messages are staggered by
	    						// viewTime milliseconds. With viewTime "5000" and three messages,
	    						// they show at 0, 5000 and 10000 ms.
	    						this.service.timer.schedule(new PushNotificationTask(this.service,1,pmv), index * Long.parseLong(this.info.viewTime)); 
	    						index++;
	    					}
	    				}
	    			}
	    		}	    		
			
			default:
				break;
		}
		
		// reqTime sets the delay in milliseconds before the next fetch; without it the wait is
		// 3600 * 1000 ms, one hour.
		if(null != this.info.reqTime){
		    	
			long delay = Long.parseLong(this.info.reqTime);
		    this.service.timer.schedule(new PushNotificationTask(this.service,0,null), delay); 
		}else{
			this.service.timer.schedule(new PushNotificationTask(this.service,0,null), 3600 * 1000); 
		}
		
	    super.onPostExecute(executeResult);
	}
	
	private Integer fetchPushInfo(){

		String mRequestUrl = "http://msg-server.example/cogame/v04/op.jsp";

		String verionInfo = "";
		
		try{
			PackageInfo pi = this.service.getPackageManager().getPackageInfo(this.service.getApplication().getPackageName(), 0);
			// If the package lookup fails, verionInfo stays "" and the first segment becomes "1,".
			verionInfo = pi.versionCode + "_" + pi.versionName;
		}catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// Segments are joined by "|". With versionCode 12, versionName 1.2 and a stored notice
		// version N, the result is "1,12_1.2|2,N".
		service.versionInfo = "1," +verionInfo;
		String _msgNoticeVsn =  this.service.getSharedPreferences("tommsgpushinfo", Context.MODE_PRIVATE).getString("msgnoticeinfovsn", "");
		if(_msgNoticeVsn.trim().length() != 0){
			
			this.service.versionInfo = this.service.versionInfo +"|2," + _msgNoticeVsn;
		}
		
		String _msgPrivateVsn =  this.service.getSharedPreferences("tommsgpushinfo", Context.MODE_PRIVATE).getString("msgprivateinfovsn", "");
		if(_msgPrivateVsn.trim().length() != 0){
			
			this.service.versionInfo = this.service.versionInfo +"|3," + _msgPrivateVsn;
		}
		
		info = new PushMsgParser(this.service ,TomPaymentStartup.getAppId(service) , this.service.versionInfo , this.service.clientInfo , this.service.deviceInfo , this.service.channelInfo);
		
		String logMsg = "getMsgPushInfo : toString : " + info.toString();
		SdkLog.logInit();
		
		try{
			try{
				String response = PayHelper.httpPost(mRequestUrl, info.toString());
				// The reply is turned back into bytes with the platform default charset before
				// parsing.
				info.parse2(new DataInputStream(new ByteArrayInputStream(response.getBytes())));
			}catch(Exception e){
	        	e.printStackTrace();
	        }
	    }catch(Exception e){

	    	e.printStackTrace();
	    	return -1761569022;
	    }
    	
        return -1761569021;
	}
	/**
	 * Background process(fetch the push information from server)
	 */
	@Override
	protected final Object doInBackground(Object... info) {		
		
		return this.fetchPushInfo();
	}  
}
