/*
 * Created for each purchase with the screen, pay point and pay type. The product name and URL come
 * from the pay item stored under the pay point in the shared config. That item is looked up on
 * every call, so the values follow a reloaded config. The payment screens fill in the other fields
 * as the flow goes on, and release drops the screen when the purchase is over.
 */
package com.norvavel.pkgamepayment;

import android.app.Activity;
import android.provider.Settings;

import com.norvavel.payment.alipay.PayHelper;
import com.norvavel.payment.alipay.PayItem;

/**
 * One purchase as the game asks for it: the pay point (a key of the config's pay items), the pay
 * type ("PK_PEAS" beans for a pay item, "TOM_T" coins for an Alipay option), and what the payment
 * screens learn on the way (PID, pay id, product id, chosen option, channel, operator, device).
 */
public class TomPaymentInfo {
	private Activity activity;
	private final String payPoint;
	private final String payType;
	private String productId;
	private String pid;
	private String payId;
	private String channel;
	private String operator;
	private String deviceInfo;
	private String optionKey;
	private String optionValue;
	private String amount;

	public TomPaymentInfo(Activity activity, String payPoint, String payType) {
		this.activity = activity;
		this.payPoint = payPoint;
		this.payType = payType;
		// Until a screen sets another id, the pay point also serves as the product id.
		this.productId = payPoint;
	}

	private PayItem item() {
		// Null both when the settings are not loaded and when the pay point has no pay item.
		return TomPaymentStartup.config == null ? null : (PayItem) TomPaymentStartup.config.payItems.get(payPoint);
	}

	public String getPayPoint() {
		return payPoint;
	}

	public int getPayPointId() {
		return PayHelper.parseInt(payPoint);
	}

	public String getPayType() {
		return payType;
	}

	/** What the game stored with a card commit: its pay point and pay type. */
	public String getInputInfo() {
		// E.g. pay point "3" with type "PK_PEAS" gives "3_PK_PEAS".
		return payPoint + "_" + payType;
	}

	public String getBid() {
		return TomPaymentStartup.getBusinessId(activity);
	}

	public String getAppId() {
		return TomPaymentStartup.getAppId(activity);
	}

	public String getUserId() {
		// The device's ANDROID_ID serves as the user id. Without a screen or an id the result is
		// an empty string, never null.
		String id = activity == null ? null : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getProductName() {
		// Falls back to the pay type, e.g. "TOM_T", when no pay item matches.
		return item() == null ? payType : item().getDesc();
	}

	public String getUrl() {
		// Empty rather than null when there is no pay item.
		return item() == null ? "" : item().getUrl();
	}

	/** The amount in fen: the key of the Alipay option that was chosen last. */
	public String getAmount() {
		return amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setOptionKey(String optionKey) {
		this.optionKey = optionKey;
		// Setting the option key is the only way the amount changes.
		this.amount = optionKey;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	/** Forgets the chosen option, as when the person leaves the payment. */
	public void reset() {
		optionKey = null;
		optionValue = null;
	}

	/** Lets go of the screen that the purchase was started from. */
	public void release() {
		// After this, getUserId returns an empty string.
		activity = null;
	}
}
