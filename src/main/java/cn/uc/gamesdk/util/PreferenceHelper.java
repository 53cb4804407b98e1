/*
 * Reads and writes the SDK's persistent settings in one SharedPreferences file that is opened
 * lazily and cached in a static field. Every getter and setter calls initPrefs first while the
 * cache is empty. Getters fall back to fixed defaults, and two of them fall back instead to
 * manifest meta-data stored under the same key, through metaData. Setters are synchronized on the
 * class and write with commit, so the value is on disk when they return.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.uc.gamesdk.WindowStyle;

public final class PreferenceHelper
{
    /**
     * Created by initPrefs on first use and reused afterwards. prefsMode below is read only at
     * that first opening, so changing it later has no effect on the cached prefs.
     */
    public static SharedPreferences prefs = null;
    // private to this application
    public static int prefsMode = Context.MODE_PRIVATE;

    public static long getCmwapAuthenticationTime(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getLong("cn.uc.gamesdk.cmwapdownloadauthentication", 0L);
        return 0L;
    }

    public static String getCmwapLoginInfo(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getString("cn.uc.gamesdk.cmwapcharge.logininfo", null);
        return null;
    }

    public static String getCardTypeDetail(Context context, int cardType)
    {
        if (prefs == null)
            initPrefs(context);
        // Each card type has its own key, so type 2 reads "cn.uc.gamesdk.cardtypedetail.2".
        if (prefs != null)
            return prefs.getString("cn.uc.gamesdk.cardtypedetail." + String.valueOf(cardType), null);
        return null;
    }

    public static String getConfigurationText(Context context, int index)
    {
        // The index is appended with no separator, so index 3 gives
        // "cn.uc.gamesdk.configurationtxt3". A missing value yields an empty string, not null.
        String key = "cn.uc.gamesdk.configurationtxt" + String.valueOf(index);
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getString(key, "");
        return "";
    }

    public static int getGlobalGameParas(Context context, String name)
    {
        String key = "cn.uc.gamesdk.global.gameparas." + name;
        if (prefs == null)
            initPrefs(context);
        // A stored value wins; otherwise the manifest meta-data integer under the same key is
        // used, which is 0 when that entry is absent too.
        if (prefs != null)
            return prefs.getInt(key, metaData(context).getInt(key));
        return 0;
    }

    public static String getGlobalParas(Context context, String name)
    {
        String key = "cn.uc.gamesdk.globalparas." + name;
        if (prefs == null)
            initPrefs(context);
        // Uses the same lookup order as getGlobalGameParas, ending in an empty string.
        if (prefs != null)
            return prefs.getString(key, metaData(context).getString(key, ""));
        return "";
    }

    public static String getSi(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getString("cn.uc.gamesdk.si", null);
        return null;
    }

    public static int getUpointBalance(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getInt("cn.uc.gamesdk.upoint.balance", 0);
        return 0;
    }

    public static int getUserAccountType(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        // 0 is returned both when nothing is stored and when prefs are unavailable, so callers
        // cannot tell either case apart from a stored 0.
        if (prefs != null)
            return prefs.getInt("cn.uc.gamesdk.useraccounttype", 0);
        return 0;
    }

    public static WindowStyle getLoginLayoutMode(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        WindowStyle windowStyle;
        if (prefs != null)
        {
            // The mode is stored as an enum ordinal, so reordering WindowStyle constants changes
            // what saved values mean, and a stored number outside the enum's range throws.
            int mode = prefs.getInt("cn.uc.gamesdk.loginlayout.mode", WindowStyle.FullSize.ordinal());
            windowStyle = WindowStyle.values()[mode];
        }
        else
        {
            // Without prefs, the first declared constant is returned.
            windowStyle = WindowStyle.values()[0];
        }
        return windowStyle;
    }

    public static synchronized void setCardTypeDetail(Context context, String detail, int cardType)
    {
        // Setters are synchronized static methods, so they share the class lock with initPrefs,
        // and a write cannot interleave with the lazy opening of the file.
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cn.uc.gamesdk.cardtypedetail." + String.valueOf(cardType), detail);
        // commit writes to disk before returning.
        editor.commit();
    }

    public static synchronized void setCmwapAuthenticationTime(Context context, long time)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("cn.uc.gamesdk.cmwapdownloadauthentication", time);
        editor.commit();
    }

    public static synchronized void setCmwapLoginInfo(Context context, String loginInfo)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cn.uc.gamesdk.cmwapcharge.logininfo", loginInfo);
        editor.commit();
    }

    public static String getFeedbackContent(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getString("cn.uc.gamesdk.feedback.content", null);
        // An unsaved value gives null while prefs exist; the empty string comes back only when
        // prefs could not be opened.
        return "";
    }

    public static String getFeedbackPhone(Context context)
    {
        if (prefs == null)
            initPrefs(context);
        if (prefs != null)
            return prefs.getString("cn.uc.gamesdk.feedback.phone", null);
        return "";
    }

    public static synchronized void setConfigurationText(Context context, String text, int index)
    {
        if (prefs == null)
            initPrefs(context);
        String key = "cn.uc.gamesdk.configurationtxt" + String.valueOf(index);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, text);
        editor.commit();
    }

    public static synchronized void setFeedbackContent(Context context, String content)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cn.uc.gamesdk.feedback.content", content);
        editor.commit();
    }

    public static synchronized void setFeedbackPhone(Context context, String phone)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cn.uc.gamesdk.feedback.phone", phone);
        editor.commit();
    }

    // the settings that ship with the app: meta-data of the manifest's application, under the keys
    // of the preferences (cn.uc.gamesdk.globalparas.ucid, cn.uc.gamesdk.global.gameparas.gameid, ...)
    private static Bundle metaData(Context context)
    {
        try
        {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Missing meta-data or an unknown package yields an empty Bundle, so callers can read
            // defaults without null checks.
            return metaData != null ? metaData : new Bundle();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return new Bundle();
        }
    }

    private static synchronized void initPrefs(Context context)
    {
        // The cache is re-checked under the class lock so that concurrent first callers open the
        // file once. The file name is fixed, so every caller shares one file.
        if (prefs == null)
            prefs = context.getSharedPreferences("cn.uc.gamesdk.pref", prefsMode);
    }

    public static synchronized void setUpointBalance(Context context, int balance)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // getUpointBalance reads this value back and returns 0 until a balance has been set.
        editor.putInt("cn.uc.gamesdk.upoint.balance", balance);
        editor.commit();
    }

    public static synchronized void setUserAccountType(Context context, int accountType)
    {
        if (prefs == null)
            initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cn.uc.gamesdk.useraccounttype", accountType);
        editor.commit();
    }
}
