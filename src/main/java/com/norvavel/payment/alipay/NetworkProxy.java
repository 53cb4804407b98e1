/*
 * Classifies the current connection and records proxy settings for it. On an active mobile network
 * it first stores the system default proxy in the shared static proxy. Wi-Fi, mobile and
 * preferred-APN checks then pick the returned code, which is kept in connectionType. All state is
 * static, so repeated calls share and overwrite the same fields.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * @file NetworkProxy.java
 * 
 * Utility to detect the network type and proxy settings.
 */

public final class NetworkProxy
{
  /**
   * Assigned only when an active mobile network reports a non-null default host. Nothing here
   * clears it, so a proxy found once stays set after the device moves to Wi-Fi.
   */
  public static Proxy proxy = null;

  private static String proxyHost = "";
  private static int proxyPort = 0 ;
  private static int connectionType;
  private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
  
  /**
   * 检测网络类型并设置代理Host和端口<br>
   * 
   * @param context Application context
   * @return 0-mobile network not connected or not mobile;1-Wifi;2-mobile without proxy;3-mobile with APN proxy
   */
  public static int detectNetworkType(Context context){
      ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      
      NetworkInfo ni = conMan.getActiveNetworkInfo();
      
      // Active mobile network: use the system proxy if one is set
      if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
    	  // These locals shadow the static proxyHost and proxyPort. The system proxy therefore
    	  // reaches only the proxy field, not the values the APN branch reads.
    	  String proxyHost=android.net.Proxy.getDefaultHost();
    	  int proxyPort=android.net.Proxy.getDefaultPort();
    	  
    	  if(proxyHost!=null){  
    		    InetSocketAddress proxyAddr = new InetSocketAddress(proxyHost,proxyPort);
    		    proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);
    	  }
      }
      
  	  ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);  
  	  NetworkInfo ni1 = cm.getActiveNetworkInfo();  
  	  // Wifi state
  	  int state = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getWifiState();  
  	  // Wi-Fi counts only when the radio is enabled and Wi-Fi is the active network; an enabled
  	  // radio with mobile active falls to the mobile branch.
  	  if (state == WifiManager.WIFI_STATE_ENABLED && ni1!= null && ni1.getType() == ConnectivityManager.TYPE_WIFI){  
  		connectionType = 1;
  		SdkLog.logDebug();
      }else{  
	        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        boolean is3g = info != null && info.isConnectedOrConnecting();
	        // A mobile interface that is neither connected nor connecting returns 0 at once and
	        // leaves connectionType unchanged. A device with no mobile interface (info null)
	        // reaches the final else instead.
	        if(info != null && !is3g){
	        	return 0;      
	        }
      
	        // Mobile network: read the proxy of the preferred APN
	        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
	        	Cursor cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
	            if (cursor != null && cursor.getCount() > 0) {
	            	cursor.moveToFirst();
	            	String apnProxy = cursor.getString(cursor.getColumnIndex("proxy"));
	            	// An empty or null proxy column clears both values, which selects code 2
	            	// below.
	            	if ("".equals(apnProxy) || apnProxy == null)
	            	{
	            		proxyHost = "";
	            		proxyPort = 0;
	            	} 
	            	else
	            	{
	            		proxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
	            		try {
	            			// A non-numeric port such as "abc" becomes 0, so the result is code 2
	            			// even though proxyHost is kept.
	            			proxyPort = Integer.parseInt(cursor.getString(cursor.getColumnIndex("port")));
	            		} catch (NumberFormatException e) {
	            			proxyPort = 0;
	            		}
	            	}
	            }
	            if (cursor != null) {
	            	cursor.close();
	            }
	            
	        	// With no APN row, proxyPort keeps its value from an earlier call. A stored port
	        	// of 8080 gives code 3; 0 gives code 2.
	        	if(proxyPort!=0){
	        		
	        		connectionType = 3;
	        		
	        		String logmsg = "Network State Mobile proxy, Host: " + proxyHost + ", Port: " + proxyPort;
	        		SdkLog.logDebug();
	        	}else{
	        		
	        		connectionType = 2;
	        		SdkLog.logDebug();
	        	}

	        }else{

	        	connectionType = 0;
	        	SdkLog.logDebug();
	        	
	        }
      }
      
      
      return connectionType;
  }
}
