/*
 * Reads the line-1 phone number and the subscriber ID from TelephonyManager.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo
{
    public static String getPhoneNumber(Context context)
    {
        String number = ((TelephonyManager)context.getSystemService("phone")).getLine1Number();
        // A number longer than eleven characters keeps only its last eleven, which drops a prefix
        // such as "+86"; null passes through unchanged.
        if ((number != null) && (number.length() > 11))
            number = number.substring(number.length() - 11, number.length());
        return number;
    }

    public static String getSubscriberId2(Context context)
    {
        return ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
    }
}
