/*
 * Thin wrappers that format the current time, a given date or a number as text, and parse text
 * back into a Date.
 */
package cn.uc.gamesdk.util;

import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils
{
    public static String formatCurrentDateTime()
    {
        // The pattern gives year, month and day with Chinese unit characters, then a 12-hour clock
        // with no AM/PM marker.
        return (String)DateFormat.format("yyyy年MM月dd日   hh:mm:ss", new Date(System.currentTimeMillis()));
    }

    public static String formatDate(Date date, String pattern)
    {
        return (String)DateFormat.format(pattern, date);
    }

    public static String formatCurrentTime(String pattern)
    {
        return (String)DateFormat.format(pattern, new Date(System.currentTimeMillis()));
    }

    public static String formatDouble(double value)
    {
        // Keeps at most two decimals and at least one integer digit: 3.14159 gives "3.14", 2.0
        // gives "2" and 0.5 gives "0.5".
        return new DecimalFormat("#0.##").format(value);
    }

    public static String formatFloat(float value)
    {
        return new DecimalFormat("#0.##").format(value);
    }

    public static Date parseDate(String text, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date;
        try
        {
            date = format.parse(text);
        }
        catch (ParseException e)
        {
            Logger.log("DateTimeUtil", e.toString());
            e.printStackTrace();
            // Callers get null when the text does not match the pattern.
            date = null;
        }
        return date;
    }
}
