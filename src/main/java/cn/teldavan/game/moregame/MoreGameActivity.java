/*
 * Screen that asks a server for a page address and shows that page in a WebView. onCreate hashes
 * the incoming code extra with MD5 to form a sign, posts code and sign as JSON, and reads page_url
 * only when the reply's code field is 0.
 */
package cn.teldavan.game.moregame;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @declaration 更多游戏
 */
public class MoreGameActivity extends Activity{
		private WebView webView;
		

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.gtw_moregame_page);
			// getExtras() returns null when the intent carries no extras, so this screen must be
			// started with a "code" extra.
			String strId = this.getIntent().getExtras().getString("code");
			//计算签名
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("acmeplay");
			sBuilder.append(strId);
			String strType = sBuilder.toString();
			String sign = PromoBanner.md5Hex(strType);
			//请求参数
			sBuilder.setLength(0);
			sBuilder.append("http://").append("interface.acmeplay.example").append("/acmeplay_interface/ap/spread/getSpreadPage");
			JSONObject jsonData = new JSONObject();	
			try {
				jsonData.put("code", strId);
				jsonData.put("sign", sign);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//发送请求
			String strUrlUsers = sBuilder.toString();
			String returnString = PromoBanner.postText(strUrlUsers, jsonData.toString());					

								
			// On a non-zero code or a reply that fails to parse, returnUrl keeps this initial
			// value, and loadUrl receives it unchanged.
			String returnUrl = "";	
			try {
				JSONObject returnObject = new JSONObject(returnString);
				//Post 返回响应码与返回消息
					int reState = returnObject.getInt("code");						
						if (reState == 0) {
							returnUrl = returnObject.getString("page_url");
						}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			webView = (WebView) findViewById(R.id.gtw_webview_moregame);
			webView.loadUrl(returnUrl);			
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();	
			webView = null;
			System.gc();
		}
	
}
