/*
 * Turns multi-line "key:value" text into a map and logs each pair at debug level.
 */
package cn.uc.gamesdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

public final class QueryStringParser
{
    // Splits each "key:value" line of the text into a map entry.
    public static HashMap parse(String text)
    {
        HashMap result = new HashMap();
        BufferedReader reader = new BufferedReader(new StringReader(text));
        String line = null;
        do
        {
            try
            {
                line = reader.readLine();
                if (line != null)
                {
                    String[] parts = line.split(":", 2);
                    if (parts.length == 2)
                    {
                        // The value is trimmed but the key is not, and a repeated key keeps its
                        // last value.
                        result.put(parts[0], parts[1].trim().replace("", "&"));
                        Logger.debug("CmWapChargeHandler", parts[0] + ":" + parts[1]);
                    }
                }
            }
            catch (IOException e)
            {
                Logger.log("CmWapChargeHandler", e.toString());
                e.printStackTrace();
            }
        }
        while (line != null);
        return result;
    }
}
