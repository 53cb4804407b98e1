/*
 * Carries the values one stored row holds for a phone number, filled in field by field through the
 * setters. Text fields that are never set stay null, and numbers that are never set stay 0.
 */
package cn.uc.gamesdk.model.cmwap;

/** The CMWAP billing settings of one phone number, as CmwapInfoDao reads them. */
public final class CmwapRecord {
	private String kvalue;
	private String lvalue;
	private String uvalue;
	private String mobileNum;
	private String imsi;
	private String referUrl;
	private String downUrl;
	/**
	 * The class puts no unit or range on the delays; they are stored exactly as they are passed
	 * in.
	 */
	private int delayLogin;
	private int delayDown;
	private long lastUpdate;

	public void setKvalue(String kvalue) {
		this.kvalue = kvalue;
	}

	public void setLvalue(String lvalue) {
		this.lvalue = lvalue;
	}

	public void setUvalue(String uvalue) {
		this.uvalue = uvalue;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setDelayLogin(int delayLogin) {
		this.delayLogin = delayLogin;
	}

	public void setDelayDown(int delayDown) {
		this.delayDown = delayDown;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
