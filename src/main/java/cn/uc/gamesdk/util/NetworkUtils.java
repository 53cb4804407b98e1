/*
 * Classifies the connection as none, WiFi or mobile and records two flags in static fields.
 * findActiveNetworkInfo prefers the active network and otherwise takes the first connected one.
 * detectNetworkType maps that network to a type code and sets mobileData and wapProxy, and
 * getNetworkExtraInfo reports the APN or "WIFI". isWapNetwork runs detection only for its side
 * effect and then reads wapProxy, and every detection overwrites these shared, unsynchronized
 * flags.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public final class NetworkUtils
{
    /**
     * Set true only on the mobile branch that returns 3 or 4; it is left unchanged when no network
     * is found.
     */
    private static boolean mobileData = false;
    /**
     * Cleared at the start of each detectNetworkType and getNetworkExtraInfo call, and set only
     * when detection returns 3.
     */
    private static boolean wapProxy = false;

    private static NetworkInfo findActiveNetworkInfo(Context context)
    {
        if (context == null)
        {
            Logger.log("ConnectivityStatus", "isQuickNet,context==null");
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager == null)
        {
            Logger.log("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
            return null;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // If the active network is missing or not connected, the first connected entry of
        // getAllNetworkInfo is used. If none is connected, the unconnected active info, or null,
        // is returned.
        if ((networkInfo == null) || (!networkInfo.isConnected()))
        {
            Logger.log("ConnectivityStatus", "isQuickNet,activienetwork==null");
            NetworkInfo[] allNetworks = connectivityManager.getAllNetworkInfo();
            Logger.log("ConnectivityStatus", "isQuickNet,allNetworks = " + allNetworks);
            if (allNetworks != null)
            {
                for (int i = 0; i < allNetworks.length; i++)
                {
                    if (allNetworks[i] != null)
                    {
                        Logger.log("ConnectivityStatus", allNetworks[i].getExtraInfo() + ",," + allNetworks[i].getTypeName() + ",," + allNetworks[i].isConnected());
                        if (allNetworks[i].isConnected())
                        {
                            networkInfo = allNetworks[i];
                            Logger.log("ConnectivityStatus", "in i++ is active network");
                            return networkInfo;
                        }
                    }
                }
            }
        }
        return networkInfo;
    }

    public static int detectNetworkType(Context context)
    {
        NetworkInfo networkInfo = findActiveNetworkInfo(context);
        wapProxy = false;
        int type;
        // Return codes: 0 for no network, 1 for WiFi or any non-mobile type, 2 for mobile treated
        // as a direct net APN, 3 for mobile through a wap proxy and 4 for other mobile. Types 1
        // and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
        if (networkInfo == null)
        {
            type = 0;
        }
        else
        {
            int networkType = networkInfo.getType();
            String extraInfo = networkInfo.getExtraInfo();
            String apn;
            if (extraInfo == null)
                apn = "";
            else
                apn = extraInfo.trim().toLowerCase();
            if (networkType == 1)
            {
                Logger.log("ConnectivityStatus", "WIFI");
                mobileData = false;
                type = 1;
            }
            else if (networkType == 0)
            {
                if ((!apn.contains("")) && (!apn.contains("uniwap")) && (!apn.contains("")) && (!apn.contains("ctwap")))
                {
                    // When the APN contains none of the listed names, among them uniwap and ctwap,
                    // the system default proxy is looked up, but only while the active network is
                    // an available mobile one.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
                    HttpHost proxyHost;
                    if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()) && (activeNetworkInfo.getType() == 0))
                    {
                        String defaultHost = Proxy.getDefaultHost();
                        int defaultPort = Proxy.getDefaultPort();
                        if (defaultHost != null)
                            proxyHost = new HttpHost(defaultHost, defaultPort);
                        else
                            proxyHost = null;
                    }
                    else
                    {
                        proxyHost = null;
                    }
                    // No default proxy, or an APN naming a net service such as cmnet or ctnet,
                    // returns 2; the two branches below differ only in their logged text.
                    if ((proxyHost == null) || (apn.contains("cmnet")) || (apn.contains("ctnet")) || (apn.contains("uninet")) || (apn.contains("")))
                    {
                        if ((!apn.contains("cmnet")) && (!apn.contains("ctnet")) && (!apn.contains("#777")))
                        {
                            Logger.log("ConnectivityStatus", "Unknow Mobile Type, Set CMNET");
                            mobileData = false;
                            return 2;
                        }
                        Logger.log("ConnectivityStatus", "CMNET");
                        mobileData = false;
                        return 2;
                    }
                }
                // Mobile connections that reach this point count as mobile data, and the APN then
                // decides between code 3 with wapProxy set and code 4.
                Logger.log("ConnectivityStatus", "");
                mobileData = true;
                if (apn.contains(""))
                {
                    wapProxy = true;
                    type = 3;
                }
                else
                {
                    wapProxy = false;
                    type = 4;
                }
            }
            else
            {
                // Any other network type, such as Ethernet, is reported as WiFi.
                Logger.log("ConnectivityStatus", "Unknow Net Type, Set WIFI");
                mobileData = false;
                type = 1;
            }
        }
        return type;
    }

    public static String getNetworkExtraInfo(Context context)
    {
        NetworkInfo networkInfo = findActiveNetworkInfo(context);
        wapProxy = false;
        String result;
        if (networkInfo == null)
        {
            result = "";
        }
        else
        {
            int networkType = networkInfo.getType();
            String extraInfo = networkInfo.getExtraInfo();
            // For mobile the APN is trimmed and upper-cased, WiFi and every other type yield
            // "WIFI", and no network yields an empty string.
            result = extraInfo == null ? "" : extraInfo.trim().toUpperCase();
            if (networkType == 1)
                result = "WIFI";
            else if (networkType != 0)
                result = "WIFI";
        }
        return result;
    }

    public static boolean isWapNetwork(Context context)
    {
        // Detection must run first because wapProxy holds only the result of the latest detection
        // call.
        detectNetworkType(context);
        return wapProxy;
    }
}
