/*
 * Fetches promotion data for one game from a remote service and shows it as an animated banner
 * laid over the current Activity. showPromo signs a JSON request with md5Hex, sends it through
 * postText, stores the banner and download addresses in urls, then inflates the banner layout and
 * adds it to the Activity. The static fields are shared with PromoCloseListener and
 * PromoTouchListener, which read visible, gravity, urls, adBanner and appContext. setAppContext
 * must be called with an Activity before showPromo.
 */
package cn.teldavan.game.moregame;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoBanner {
    /**
     * Used both as a Context and, by cast, as an Activity, so it must hold an Activity.
     */
    static Context appContext;
    static RelativeLayout adBanner;
	static LinearLayout pageLayout;

	/**
	 * Set by postText when a mobile network reports a default proxy, and kept for all later
	 * requests.
	 */
	private static HttpHost proxyHost = null;
	
	// 默认固定不显示
	static boolean visible = false;
    /**
     * Index 0 holds the banner page address and index 1 the download address; showPromo allocates
     * and fills it.
     */
    static String[] urls = null;

	// 推荐图的默认位置,默认是下方
	static int gravity = Gravity.BOTTOM;
	// 默认动画
	private static int enterAnim = R.anim.bottom_in;

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes of src, always 32 characters, or null if
	 * hashing or encoding fails.
	 */
	public static String md5Hex(String src) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("md5");
			byte[] bs = md5.digest(src.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bs.length; i++) {
				// Bytes are signed, so -1 becomes 255 and then "ff".
				int v = bs[i];
				if (v < 0) {
					v += 256;
				}
				// Pads single-digit values, so byte 10 gives "0a" rather than "a".
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
    /**
     * 以POST提交JSON文本，返回响应字符串
     */
    public static String postText(String url,String postJOSN){
    	// 自动判断代理
    	ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// A proxy is only looked up for an available mobile connection; otherwise any proxy stored
    	// by an earlier call is still used.
    	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    	if (activeNetInfo != null && activeNetInfo.isAvailable()) {
    		// 检测代理
    		if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
    			String host = Proxy.getDefaultHost();
    			int port = Proxy.getDefaultPort();
    			if (host != null){
    				proxyHost = new HttpHost(host, port);
    			}
    		}
    	}

    	
    	StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try { 
        	DefaultHttpClient httpClient = new DefaultHttpClient(); 
        	// 设置连接超时和 Socket 超时
        	HttpParams httpParams = httpClient.getParams(); 
        	// 20 seconds each for connecting and for waiting on data.
        	HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000); 
        	HttpConnectionParams.setSoTimeout(httpParams, 20*1000); 

        	HttpPost httpPost = new HttpPost(url);
        	// 在这里设置了提交格式为纯文本
        	httpPost.setHeader("Content-Type", "text/plain");
        	if (proxyHost != null){
        		httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
        				proxyHost);
        	}
        	HttpEntity entity = new ByteArrayEntity(postJOSN.getBytes("UTF-8"));
        	httpPost.setEntity(entity); 
        	HttpResponse response = httpClient.execute(httpPost); 
        	HttpEntity responseEntity = response.getEntity();
        	reader = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
        	String line = "";
        	while ( (line = reader.readLine()) != null ) {
        		// Every line, including the last, gets a CRLF appended.
        		buffer.append(line).append("\r\n");
        	}
        	httpClient.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) { 
        	e.printStackTrace(); 
        } catch (IOException e) { 
        	e.printStackTrace(); 
        }catch (IllegalStateException e) {
        	e.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (reader != null) {
        		try {
        			reader.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        // Never null: any failure is logged and yields whatever was read so far, usually an empty
        // string.
        return buffer.toString();
    }
    
    /**
     * 获取当前游戏推荐图片的地址
     * 并初始化推荐图片位置
     */
    public static void showPromo() {
    	// The sign is the MD5 of the key string joined with the same id 1 that is sent in the
    	// request.
    	String md5 = md5Hex("YOUR_SIGN_KEY" + 1);
		JSONObject postJOSN = new JSONObject();
		urls = new String[2];
		try {
			postJOSN.put("id",1);
			postJOSN.put("sign", md5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String head = postJOSN.toString();
    	
        // Blocks the calling thread for the request, up to the timeouts set in postText.
        String josnString = PromoBanner.postText("http://interface.promo-service.example/spread_interface/spread/getSpreadCurrentGame", head);
		// 第一次请求无结果时重试一次
		if(josnString==null||josnString.isEmpty()){
			josnString = PromoBanner.postText("http://interface.promo-service.example/spread_interface/spread/getSpreadCurrentGame", head);
		}
        JSONObject gtw_spread = null;
		try {
			// If the response is empty or lacks a field, the exception is logged and the unfilled
			// entries of urls stay null.
			gtw_spread = new JSONObject(josnString);
			urls[0]=gtw_spread.getString("base_url")+gtw_spread.getString("banner_url");
			urls[1]=gtw_spread.getString("dl_url");
		} catch (JSONException e) {
            e.printStackTrace();
		}
    	
    	// Inflated without a parent; it is attached to the Activity further down.
    	pageLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.gtw_tuijian_page, null);
    	pageLayout.setGravity(gravity);
    	
        adBanner = (RelativeLayout) pageLayout.findViewById(R.id.gtw_ad_banner);
        // 0 is View.VISIBLE.
        adBanner.setVisibility(0);        
        
        WebView webView = (WebView) adBanner.findViewById(R.id.gtw_webview_tuijian);
        webView.loadUrl(urls[0]);
        // Taps on the banner open the download address through PromoTouchListener.
        webView.setOnTouchListener(new PromoTouchListener());
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        if(gravity == Gravity.TOP){
        	enterAnim = R.anim.top_in;
        }
        
        // Kept hidden until it has been added, then shown together with setting the flag that the
        // listeners check.
        pageLayout.setVisibility(View.GONE);
        
        ImageButton closeImageButton = (ImageButton) adBanner.findViewById(R.id.btn_close);
        closeImageButton.setOnClickListener(new PromoCloseListener());
        
        ((Activity) appContext).addContentView(pageLayout, layoutParams);
        visible = true;
        pageLayout.setVisibility(View.VISIBLE);
        adBanner.startAnimation(AnimationUtils.loadAnimation(appContext, enterAnim));
    }
    
    /**
     * Must be called before showPromo or postText, which both dereference appContext.
     */
    public static void setAppContext(Context context) {
    	appContext = context;
    }
}
