/*
 * Builds signed form requests for the payment gateway and posts them over HTTPS through
 * HttpHelper. Each method hashes a parameter string ending in the key captured at construction
 * with PayHelper.md5Hex, giving payKey. It then posts a separate body that carries payKey but not
 * the key, and returns the reply text. A reply of "-1" or a thrown exception triggers another
 * post; if every attempt throws, the result keeps its earlier value, initially the empty string.
 */
package com.norvavel.payment.alipay;

import com.norvavel.pkgamepayment.TomPaymentStartup;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * SDK function entry,you can initiate the recharge or pay operation through
 * the object of this class .
 */
public final class PayRequestClient {
	/**
	 * The sign value is copied from TomPaymentStartup.signKey once, so reassigning that field
	 * later does not change existing clients.
	 */
	private String businessId, payId, sign;
	
	public PayRequestClient(String businessId,String payId){
		this.businessId = businessId;
		this.payId = payId;
		this.sign = TomPaymentStartup.signKey;
		
		SdkLog.logInit();
	}
	
	/**
     * Pay with the payrequest object.
     * @param payrequest the payment request
     * @return the server's response
     */
	public String pay(PayRequest payrequest){
		// The hash covers the fields in exactly this order followed by "&" and the key. For
		// example, businessId B, payId P and payMoney 10 give
		// "businessId=B&payId=P&payMoney=10&...&versionId=1.0&" + sign. payDesc and callbackUrl
		// are sent but not hashed.
		String sk = "businessId=" + this.businessId + "&payId=" + this.payId
				+ "&payMoney=" + payrequest.payMoney + "&orderId="
				+ payrequest.orderId + "&userId=" + payrequest.userId
				+ "&userPwd=" + payrequest.userPwd + "&payType="
				+ payrequest.payType + "&couponId=" + payrequest.couponId + "&versionId=1.0&" + this.sign;
		String payKey = PayHelper.md5Hex(sk);		
		
		// The body lists fields in a different order from the hashed string, carries a fixed
		// payDesc of TEST, and puts payKey just before versionId.
		String plainData = "businessId=" + this.businessId + "&payId=" + this.payId
				+ "&payDesc=TEST" + "&payMoney=" + payrequest.payMoney + "&orderId="
				+ payrequest.orderId + "&userId=" + payrequest.userId
				+ "&userPwd=" + payrequest.userPwd + "&payType="
				+ payrequest.payType + "&couponId=" + payrequest.couponId + "&callbackUrl=" + payrequest.callbackUrl + "&payKey=" + payKey + "&versionId=1.0";
		
		String result = "";
		try {			
			// This string goes only to the log hook; the request itself is a POST with plainData
			// as its body.
			String getRequest = "https://gateway.example/pay/pay.jsp?" + plainData;
			SdkLog.logDebug();
			result = new HttpHelper().postHttps("https://gateway.example/pay/pay.jsp", plainData);
			String resultMsg = "GpointPayResult:" + result;
			SdkLog.logDebug();
			//Retry once when the server answers -1
			if ("-1".equals(result)){
				SdkLog.logDebug();
				// This retry sits inside the try, so if it throws, the matching catch below posts
				// a third time.
				result = new HttpHelper().postHttps("https://gateway.example/pay/pay.jsp", plainData);
			}
	} catch (MalformedURLException e) {
		// A failed post gets one more attempt. If that also throws, result keeps whatever it held
		// before and is returned.
		e.getMessage();
		SdkLog.logError();
		e.printStackTrace();
		SdkLog.logError();
		
		try{
			String resultMsg = "GpointPayResult:" + result;
			SdkLog.logDebug();
			result = new HttpHelper().postHttps("https://gateway.example/pay/pay.jsp", plainData);
		}catch (MalformedURLException me) {
			String errorMsg = "RechargeEntityInfo MalformedURLException Again:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String errorMsg = "RechargeEntityInfo IOException Again :" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	} catch (IOException e) {
		e.getMessage();
		SdkLog.logError();
		e.printStackTrace();
		SdkLog.logError();
		
		try{
			String resultMsg = "GpointPayResult:" + result;
			SdkLog.logDebug();
			result = new HttpHelper().postHttps("https://gateway.example/pay/pay.jsp", plainData);
		}catch (MalformedURLException me) {
			String errorMsg = "RechargeEntityInfo MalformedURLException Again:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String errorMsg = "RechargeEntityInfo IOException Again :" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	}
		
		
		return result;
	}
	
	/**
	 * Check the recharge information with the TextPair (rechargeId,versionId).
	 * @param rechargeInfo
	 * @return The server's response
	 */
	public String checkRecharge(TextPair rechargeInfo){
		String result = "";
		// versionId comes from rechargeInfo.second instead of the fixed 1.0 used by the other
		// calls.
		String sk = "businessId="+this.businessId+"&rechargeId="+rechargeInfo.first+"&versionId="+rechargeInfo.second+"&"+this.sign;
		String payKey = PayHelper.md5Hex(sk);		
		
		String plainData = "businessId="+this.businessId+"&rechargeId="+rechargeInfo.first+"&payKey="+payKey+"&versionId="+rechargeInfo.second;
		// Here an exception is only printed with no further attempt, so the method returns
		// whatever result held when the exception was thrown.
		try {			
			String getRequest = "https://gateway.example/pay/rechargecheck.jsp?" + plainData;
			SdkLog.logDebug();
			result = new HttpHelper().postHttps("https://gateway.example/pay/rechargecheck.jsp", plainData);
			
			//Retry once when the server answers -1
			if ("-1".equals(result)){				
				result = new HttpHelper().postHttps("https://gateway.example/pay/rechargecheck.jsp", plainData);
			}
	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
		
		return result;
	}

	/**
	 * Recharge the user account and pay the order with the PayAmount info.
	 * @param rpinfo PayAmount information,mainly including amount and card info.
	 * @return The server's response
	 */
	public String rechargeAndPay(PayAmountInfo rpinfo){
		String result = "";
		// The hash covers callbackUrl and the card fields but not payMoney or productDesc, which
		// appear only in the body.
		String sk = "businessId="+this.businessId+"&payId="+this.payId+"&userId="+rpinfo.userId+
				"&rechargeType="+rpinfo.rechargeType+"&cardNo="+rpinfo.cardNo+"&cardPwd="+rpinfo.cardPwd+
				"&cardMoney="+rpinfo.cardMoney+"&callbackUrl="+rpinfo.callbackUrl+"&orderId="+rpinfo.orderId+"&versionId="+"1.0"+"&"+this.sign;		
		String payKey = PayHelper.md5Hex(sk);		
		
		String plainData = "businessId="+this.businessId+"&userId="+rpinfo.userId+"&payId="+this.payId+
				"&versionId="+"1.0"+"&payKey="+payKey+
				"&cardMoney="+rpinfo.cardMoney+"&cardNo="+rpinfo.cardNo+"&cardPwd="+rpinfo.cardPwd+
				"&payMoney="+rpinfo.payMoney+"&rechargeType="+rpinfo.rechargeType+"&orderId="+rpinfo.orderId+
				"&callbackUrl="+rpinfo.callbackUrl+"&productDesc="+rpinfo.productDesc;	
		
		try{
			String getRequestUrl = "SDKPAY_GPOINT_RECHARGEANDPAY URL:https://gateway.example/pay/payRecharge.jsp?" + plainData;
			SdkLog.logDebug();
			
			result = new HttpHelper().postHttps("https://gateway.example/pay/payRecharge.jsp", plainData);
			String resultMsg = "RechargeEntityInfo:" + result;
			SdkLog.logDebug();
			//Retry once when the server answers -1
			if ("-1".equals(result)){
				SdkLog.logError();
				// The retry reply is returned directly and skips the final log step; if it throws,
				// the catches below post once more.
				return new HttpHelper().postHttps("https://gateway.example/pay/payRecharge.jsp", plainData);
			}
	} catch (MalformedURLException e) {
		String errorMsg = "RechargeEntityInfo MalformedURLException:" + e.getMessage();
		SdkLog.logDebug();
		e.printStackTrace();
		SdkLog.logError();
		
		try{
			result = new HttpHelper().postHttps("https://gateway.example/pay/payRecharge.jsp", plainData);
		}catch (MalformedURLException me) {
			String againMsg = "RechargeEntityInfo MalformedURLException Again:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String againMsg = "RechargeEntityInfo IOException Again :" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	} catch (IOException e) {
		String errorMsg = "RechargeEntityInfo IOException:" + e.getMessage();
		SdkLog.logDebug();
		e.printStackTrace();
		SdkLog.logError();

		try{
			result = new HttpHelper().postHttps("https://gateway.example/pay/payRecharge.jsp", plainData);
		} catch (MalformedURLException me) {
			String againMsg = "RechargeEntityInfo MalformedURLException Again:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String againMsg = "RechargeEntityInfo IOException Again :" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	}
		String lastReturnMsg = "RechargeEntityInfo -Last Return:" + result;
		SdkLog.logError();
		
		return result;
	}
	
	/**
	 * Get Tom Pay product information with user id.
	 * @param userId User Id
	 * @return The server's response
	 */
	public String getProductInfo(String userId){
		String result = "";
		// userId is sent but not hashed, so payKey is the same for every user of one client.
		String sk = "businessId="+this.businessId+"&payId="+this.payId+"&"+"versionId="+"1.0"+"&"+this.sign;		
		String payKey = PayHelper.md5Hex(sk);		
		
		String plainData = "businessId="+this.businessId+"&payId="+this.payId+"&"+"userId="+userId+"&payKey="+payKey+
				"&versionId="+"1.0";
		
		try{
			String getRequestUrl = "SDKPAY_GPOINT_GETPRODUCTINFO URL:https://gateway.example/pay/productinfo.jsp?" + plainData;
			SdkLog.logDebug();
			
			result = new HttpHelper().postHttps("https://gateway.example/pay/productinfo.jsp", plainData);
			
			String resultMsg = "GetGPointProductInfo:" + result;
			SdkLog.logDebug();
			//Retry once when the server answers -1
			if ("-1".equals(result)){
				result = new HttpHelper().postHttps("https://gateway.example/pay/productinfo.jsp", plainData);
			}
	} catch (MalformedURLException e) {
		String errorMsg = "GetGPointProductInfo MalformedURLException:" + e.getMessage();
		SdkLog.logError();
		e.printStackTrace();
		SdkLog.logError();
		try{
			result = new HttpHelper().postHttps("https://gateway.example/pay/productinfo.jsp", plainData);
		}catch (MalformedURLException me) {
			String againMsg = "GetGPointProductInfo MalformedURLException---2:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String againMsg = "GetGPointProductInfo IOException---2:" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	} catch (IOException e) {
		String errorMsg = "GetGPointProductInfo IOException:" + e.getMessage();
		SdkLog.logError();
		e.printStackTrace();
		SdkLog.logError();
		try{
			result = new HttpHelper().postHttps("https://gateway.example/pay/productinfo.jsp", plainData);
		} catch (MalformedURLException me) {
			String againMsg = "GetGPointProductInfo MalformedURLException---2:" + me.getMessage();
			SdkLog.logError();
			me.printStackTrace();
		} catch (IOException ie) {
			String againMsg = "GetGPointProductInfo IOException---2:" + ie.getMessage();
			SdkLog.logError();
			ie.printStackTrace();
		}
	}
		
		
		return result;
	}
}
