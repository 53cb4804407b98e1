/*
 * Resolves per-app settings: the account id and pay URL come from an in-memory cache or stored
 * preferences, and the API host comes from app meta-data or a built-in default.
 */
package cn.uc.gamesdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.uc.gamesdk.util.PreferenceHelper;

/**
 * get ucid and pay url
 * 
 */
public final class SdkConfig {
	private static String ucidCache = null;
	private static String payCache = null;

	/**
	 * 获取uc帐号id
	 */
	public static String getUcid(final Context context) {
		
		// 优先返回缓存的数据
		if (ucidCache != null && ucidCache.length() > 0) {
			// A non-empty cached id wins; a null or empty cache falls through to the stored "ucid"
			// preference.
			return ucidCache;
		} else {
			return PreferenceHelper.getGlobalParas(context, "ucid");
		}
	}

	/**
	 * 获取具体的host地址，优先使用 meta-data 中配置的地址
	 */
	public static String getHostUrl(boolean mDebug,final Context context) {
		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Any failure here, such as missing meta-data, is swallowed and leaves ret empty, so
			// the default host is chosen.
			ret = appInfo.metaData.getString("ucsdk_debug_host_addr");
		} catch (Exception e) {
		}
		if (ret != null && ret.length() > 0) {
			// 如果是opensdk企划，直接用其返回的数据
		} else {
			// mDebug picks the test host instead of the production one.
			if (!mDebug) {
				ret = "http://api.gamesdk.example/cs/";
			} else {
				ret = "http://api-test.gamesdk.example/cs/";
			}
		}
		return ret;
	}

	/**
	 * 获取uc支付地址
	 * 
	 * @return 支付地址
	 */
	public static String getPayUrl(final Context context) {
		// 优先返回缓存的数据
		if (payCache != null && payCache.length() > 0) {
			// As with the ucid, a null or empty cache falls through to the stored "pay"
			// preference.
			return payCache;
		} else {
			return PreferenceHelper.getGlobalParas(context, "pay");
		}
	}
}
