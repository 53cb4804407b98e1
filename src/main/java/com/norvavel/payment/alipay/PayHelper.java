/*
 * Helpers for the payment code: a key/value pair that the selection listeners read as a rate
 * option, lenient converters that fall back instead of throwing, an MD5 hex digest, and a blocking
 * HTTP POST that returns the response text.
 */
package com.norvavel.payment.alipay;

import android.util.Log;

import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class PayHelper
{

    /**
     * Copied into the payment info as the option key when this rate entry is chosen; value becomes
     * the option value.
     */
    public String key;
    public String value;

    public PayHelper()
    {
    }

    /**
     * The byte argument is ignored; this builds the same empty pair as the no-argument
     * constructor.
     */
    public PayHelper(byte byte0)
    {
        this();
    }

    /**
     * Returns the trimmed text of obj as an int, or 0 for null or unparsable input; for example "
     * 42 " gives 42 and "4x" gives 0.
     */
    public static int parseInt(Object obj)
    {
        int i;
        try
        {
            i = obj != null ? Integer.parseInt(obj.toString().trim()) : 0;
        }
        catch(RuntimeException runtimeexception)
        {
            i = 0;
        }
        return i;
    }

    /**
     * Returns the trimmed text of obj, or fallback when obj is null or its toString throws.
     */
    public static String toStringOr(Object obj, String fallback)
    {
        String result;
        try
        {
            result = obj != null ? obj.toString().trim() : fallback;
        }
        catch(RuntimeException runtimeexception)
        {
            result = fallback;
        }
        return result;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters on success, or null after logging if hashing fails.
     */
    public static String md5Hex(String s)
    {
        char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        };
        try
        {
            byte input[] = s.getBytes();
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(input);
            byte digest[] = messagedigest.digest();
            char hexChars[] = new char[digest.length * 2];
            int pos = 0;
            for(int j = 0; j < digest.length; j++)
            {
                byte current = digest[j];
                // The byte is sign-extended before the shift, so the mask keeps only the high
                // nibble: 0xA3 (-93) gives 0xA, so 'a', and the next line gives '3'.
                hexChars[pos++] = hexDigits[(current >>> 4) & 0xf];
                hexChars[pos++] = hexDigits[current & 0xf];
            }
            return new String(hexChars);
        }
        catch(Exception exception)
        {
            Log.d("TomPaymentTools", exception.getMessage());
            return null;
        }
    }

    /**
     * Posts body as UTF-8 with 10-second connect and read timeouts and waits for the reply;
     * returns the trimmed body on status 200, otherwise "Error Response: " plus the status line.
     */
    public static String httpPost(String url, String body)
    {
        DefaultHttpClient httpclient = null;
        try
        {
            StringEntity stringentity = new StringEntity(body, "utf-8");
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            httpclient = new DefaultHttpClient(params);
            URL parsedUrl = new URL(url);
            // The multi-argument URI constructor quotes characters that are illegal in a URI, such
            // as spaces in the path or query.
            URI uri = new URI(parsedUrl.getProtocol(), parsedUrl.getHost(), parsedUrl.getPath(), parsedUrl.getQuery(), null);
            HttpPost httppost = new HttpPost(uri);
            httppost.setEntity(stringentity);
            HttpResponse response = httpclient.execute(httppost);
            if(response.getStatusLine().getStatusCode() == 200)
                return EntityUtils.toString(response.getEntity()).trim();
            return "Error Response: " + response.getStatusLine().toString();
        }
        catch(Exception exception)
        {
            // Checked exceptions such as IOException reach the caller unchanged, without being
            // declared.
            throw PayHelper.<RuntimeException>sneakyThrow(exception);
        }
        finally
        {
            if(httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // The cast is erased, so the original throwable is thrown as is; the return type only lets
        // callers write throw.
        throw (T)throwable;
    }
}
