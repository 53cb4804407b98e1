/*
 * Opens a URL either through one browser app's custom intents or through the system VIEW intent.
 * launchInUcBrowser tries three routes in turn: an INVOKE intent when some activity answers the
 * LOADURL action; a LOADURL intent with a recall action and timestamp when the app's versionName
 * passes isVersionAtLeast against 7.2.2; and the same LOADURL intent when the app is merely
 * installed. It returns whether one of these routes was started.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class BrowserUtil
{
    /**
     * True only when both strings have the same number of dot-separated parts and no numeric part
     * of version is below its counterpart in minimum; any non-numeric part gives false. Against
     * "7.2.2", "7.2.5" passes, "7.1.9" fails at the second part and "7.2" fails on the part count.
     */
    private static boolean isVersionAtLeast(String version, String minimum)
    {
        String[] versionParts = version.split("\\.");
        String[] minimumParts = minimum.split("\\.");
        if (versionParts.length == minimumParts.length)
        {
            int length = versionParts.length;
            if (length > 0)
            {
                int i = 0;
                while (i < length)
                {
                    try
                    {
                        if (Integer.parseInt(versionParts[i].trim()) < Integer.parseInt(minimumParts[i].trim()))
                            return false;
                        i++;
                    }
                    catch (Exception e)
                    {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static boolean launchInUcBrowser(Context context, String url)
    {
        PackageManager packageManager = context.getPackageManager();
        boolean launched;
        // At least one matching activity selects the first route, but the launch itself uses the
        // separate INVOKE action and carries the URL under "openurl".
        if (packageManager.queryIntentActivities(new Intent("com.UCMobile.intent.action.LOADURL"), 0).size() > 0)
        {
            Intent intent = new Intent();
            intent.setAction("com.UCMobile.intent.action.INVOKE");
            intent.putExtra("", "UCM_OPENURL");
            intent.putExtra("openurl", url);
            context.startActivity(intent);
            launched = true;
        }
        else
        {
            boolean supportedVersion;
            try
            {
                // A missing package throws NameNotFoundException, so supportedVersion becomes
                // false and no version comparison happens.
                packageManager.getPackageInfo("", 1);
                supportedVersion = isVersionAtLeast(context.getPackageManager().getPackageInfo("", 0).versionName, "7.2.2");
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                supportedVersion = false;
            }
            if (supportedVersion)
            {
                Intent intent = new Intent("com.uc.browser.intent.action.LOADURL");
                intent.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
                intent.putExtra("UC_LOADURL", url);
                intent.putExtra("time_stamp", System.currentTimeMillis());
                context.startActivity(intent);
                launched = true;
            }
            else
            {
                boolean installed = false;
                try
                {
                    packageManager.getPackageInfo("", 1);
                    installed = true;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // not installed
                }
                if (installed)
                {
                    Intent intent = new Intent("com.uc.browser.intent.action.LOADURL");
                    intent.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
                    intent.putExtra("UC_LOADURL", url);
                    intent.putExtra("time_stamp", System.currentTimeMillis());
                    context.startActivity(intent);
                    launched = true;
                }
                else
                {
                    // Both flags are false on this branch, so the method reports that nothing was
                    // launched.
                    launched = supportedVersion || installed;
                }
            }
        }
        return launched;
    }

    public static void openInBrowser(String url, Context context)
    {
        Uri uri = Uri.parse(url);
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
