/*
 * init has to run first. It keeps the application context that loadConfig needs, reads the signing
 * salt, resolves the screen resource ids and parses the settings. The keys file is read once,
 * lazily and under a lock, and every getter shares it. loadConfig builds a new Config on each call
 * and returns null on any read or parse failure, so readers of config must handle null. queryOrder
 * ties a purchase to the last stored card recharge and asks the gateway about it.
 */
package com.norvavel.pkgamepayment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.payment.alipay.ChargeInfo;
import com.norvavel.payment.alipay.ChargeRecord;
import com.norvavel.payment.alipay.PayItem;
import com.norvavel.payment.alipay.PayRequestClient;
import com.norvavel.payment.alipay.ScreenResources;
import com.norvavel.payment.alipay.TextPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment SDK's start: init reads the SDK's keys (assets/tompay.properties), finds the
 * notice resources and loads the pay settings (assets/tompay_config.json) into config, which the
 * payment screens read.
 */
public final class TomPaymentStartup {

	/** The pay settings: Alipay rates and option labels, pay items by pay point, card items. */
	public static final class Config {
		public boolean alipayEnabled;
		/**
		 * The rate strings, in file order.
		 */
		public List rates = new ArrayList();
		public String option1Label, option2Label, option3Label, option4Label, option5Label;
		/**
		 * Keyed by each entry's payPoint string; when a pay point repeats, the later entry
		 * replaces the earlier one.
		 */
		public Map payItems = new HashMap();
		public List cardItems = new ArrayList();
		public List operators = new ArrayList();
		public String unitName;
	}

	/**
	 * Null before init has run and whenever loading failed.
	 */
	public static Config config;

	/** The salt of every payKey that the SDK signs. */
	public static String signKey;

	private static Context appContext;
	private static Properties keys;

	public static void init(Activity activity) {
		// Keeps the application context, not the screen, so this static field doesn't hold on to
		// the activity.
		appContext = activity.getApplicationContext();
		// Null when the keys file has no tompaySignKey or could not be read.
		signKey = keys(activity).getProperty("tompaySignKey");
		ScreenResources.loadResourceIds(activity);
		config = loadConfig();
	}

	private static synchronized Properties keys(Context context) {
		// The first caller's context is used to read the file. Later calls return the same
		// Properties whatever context they pass.
		if (keys == null) {
			keys = new Properties();
			try {
				keys.load(context.getAssets().open("tompay.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return keys;
	}

	/** Reads the pay settings; null when init has not run or the file can't be read. */
	public static Config loadConfig() {
		if (appContext == null) {
			return null;
		}
		try {
			InputStream in = appContext.getAssets().open("tompay_config.json");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the asset in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever the platform's default charset is.
			JSONObject json = new JSONObject(bytes.toString("UTF-8"));
			Config c = new Config();
			// Every key is required. getBoolean, getString and getJSONArray throw JSONException on
			// a missing or mistyped value, and the whole load then returns null.
			c.alipayEnabled = json.getBoolean("alipayEnabled");
			c.unitName = json.getString("unitName");
			c.option1Label = json.getString("option1Label");
			c.option2Label = json.getString("option2Label");
			c.option3Label = json.getString("option3Label");
			c.option4Label = json.getString("option4Label");
			c.option5Label = json.getString("option5Label");
			JSONArray rates = json.getJSONArray("rates");
			for (int i = 0; i < rates.length(); i++) {
				c.rates.add(rates.getString(i));
			}
			JSONArray operators = json.getJSONArray("operators");
			for (int i = 0; i < operators.length(); i++) {
				c.operators.add(operators.getString(i));
			}
			JSONArray payItems = json.getJSONArray("payItems");
			for (int i = 0; i < payItems.length(); i++) {
				JSONObject o = payItems.getJSONObject(i);
				PayItem item = new PayItem();
				item.setCode(o.getString("code"));
				item.setLabel(o.getString("label"));
				item.setDesc(o.getString("desc"));
				item.setUrl(o.getString("url"));
				// The order is the entry's position in the file, e.g. the third pay item gets 2.
				item.setOrder(i);
				item.setProductCode(o.getString("productCode"));
				item.setProductId(o.getString("productId"));
				c.payItems.put(o.getString("payPoint"), item);
			}
			JSONArray cardItems = json.getJSONArray("cardItems");
			for (int i = 0; i < cardItems.length(); i++) {
				JSONObject o = cardItems.getJSONObject(i);
				ChargeInfo card = new ChargeInfo();
				card.serial = o.getString("serial");
				card.orderId = o.getString("orderId");
				card.payId = o.getString("payId");
				c.cardItems.add(card);
			}
			return c;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getBusinessId(Context context) {
		return keys(context).getProperty("tompayBusinessId");
	}

	public static String getAppId(Context context) {
		return keys(context).getProperty("tompayAppId");
	}

	public static String getChannel(Context context) {
		return keys(context).getProperty("tompayChannel");
	}

	public static String getDeviceInfo(Context context) {
		// E.g. model "X200" on release "9" gives "X200_9".
		return Build.MODEL + "_" + Build.VERSION.RELEASE;
	}

	/**
	 * Asks the gateway for the state of the last prepaid-card recharge still stored here: "INFO"
	 * without a purchase, "NO" when nothing is stored, else the gateway's answer.
	 */
	public static String queryOrder(Activity activity, TomPaymentInfo info, String channel) {
		// Checked before the database is touched.
		if (info == null) {
			return "INFO";
		}
		info.setChannel(channel);
		// The returned instance is discarded; this call comes before the static getPendingCharges.
		ChargeDatabase.getInstance(activity);
		ArrayList pending = ChargeDatabase.getPendingCharges();
		if (pending.isEmpty()) {
			return "NO";
		}
		// Only the most recent row is queried, e.g. with three pending charges, the one at index
		// 2.
		ChargeRecord last = (ChargeRecord) pending.get(pending.size() - 1);
		// Uses the business id from the keys file and the pay id a screen set, which is null if
		// none did.
		return new PayRequestClient(info.getBid(), info.getPayId()).checkRecharge(new TextPair(last.orderId, "1.0"));
	}
}
