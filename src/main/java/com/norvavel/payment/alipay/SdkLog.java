/*
 * Provides static logging hooks called throughout the package; every method has an empty body, so
 * calls produce no output.
 */
package com.norvavel.payment.alipay;

/**
 * Log hooks of the SDK; the calls do nothing in this build.
 */
public final class SdkLog {
	//Application TAG
	private static String TAG = "SDKPAY-ANDROID-SDK";
	
	private static boolean enabled = false;
	
	public static void logInit(){
	}
	
	public static void logDebug(){
	}
	
	public static void logError(){
	}
}
