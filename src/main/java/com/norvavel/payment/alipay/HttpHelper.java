/*
 * Performs the two HTTP exchanges the payment code needs: a static GET that returns the body as
 * text, and an instance POST over HTTPS that sends form data and returns either the body or the
 * status code. fetchUrl swallows every failure and answers null, while postHttps lets I/O errors
 * reach the caller. The POST goes through the shared NetworkProxy.proxy whenever that field is
 * set.
 */
package com.norvavel.payment.alipay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP操作工具类
 */
public final class HttpHelper {
    private PayTrustManager trustManager = new PayTrustManager();
    private PlatformHostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();

    /**
     * HTTP 取得url对应的文件内容，操作失败时，返回null(文件内容为空的时候，返回的字符串不为null)
     */
    public static String fetchUrl(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            // A null or empty URL leaves the connection null, so the method falls through and
            // returns null without touching the network.
            if (urlString != null && !urlString.equals("")) {
                urlConnection = (HttpURLConnection) (new URL(urlString)).openConnection();
            } else {
                urlConnection = null;
            }
            if (urlConnection != null) {
                urlConnection.setRequestProperty("Charset", "utf-8");// 设置编码格式
                urlConnection.setConnectTimeout(10000);// 设置链接超时时间
                urlConnection.setReadTimeout(20000);// 设置读取超时时间
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                // Only a 200 response is read; any other status returns null, the same as a
                // failure.
                if (urlConnection.getResponseCode() == 200) {
                    InputStream inputStream = null;
                    BufferedReader bufferedReader = null;
                    try {
                        // 将返回的输入流转换成字符串
                        String line;
                        inputStream = urlConnection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(
                                inputStream));

                        final StringBuffer result = new StringBuffer();
                        while ((line = bufferedReader.readLine()) != null) {
                            // Every line gets the platform line separator appended, so a body
                            // without a trailing newline gains one; an empty body yields an empty
                            // string rather than null.
                            result.append(line).append(System.getProperty("line.separator"));
                        }
                        return result.toString();
                    } finally {
                        if (bufferedReader != null) bufferedReader.close();
                        if (inputStream != null) inputStream.close();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Sends data as a form-encoded POST body and returns the joined response lines on status 200,
     * or otherwise the status code as a decimal string, e.g. "404", so callers must tell a body
     * from a code themselves. The cast requires an https URL; an http one makes it throw
     * ClassCastException.
     */
    public final String postHttps(final String url, final String data) throws IOException {
        // Content-Length is computed from these bytes, so the length header always matches exactly
        // what is written below.
        final byte[] requestData = data.getBytes();

        HttpsURLConnection httpsUrlConnection = null;
        if (NetworkProxy.proxy != null) {
            httpsUrlConnection = (HttpsURLConnection) (new URL(url))
                    .openConnection(NetworkProxy.proxy);
        } else {
            httpsUrlConnection = (HttpsURLConnection) (new URL(url))
                    .openConnection();
        }
        httpsUrlConnection.setDoOutput(true);
        httpsUrlConnection.setRequestMethod("POST");
        httpsUrlConnection.setConnectTimeout(5000);// 设置链接超时时间
        httpsUrlConnection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        httpsUrlConnection.setRequestProperty("Content-Length",
                String.valueOf(requestData.length));
        httpsUrlConnection.setUseCaches(false);
        httpsUrlConnection.setDoInput(true);

        httpsUrlConnection.connect();

        final OutputStream outstream = httpsUrlConnection.getOutputStream();

        outstream.write(requestData);
        outstream.flush();
        outstream.close();

        final int responseCode = httpsUrlConnection.getResponseCode();
        if (200 == responseCode) {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    httpsUrlConnection.getInputStream()));
            String line = "";
            StringBuilder builder = new StringBuilder();
            // Lines are joined without any separator, unlike fetchUrl, so line breaks in the body
            // are dropped.
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
            httpsUrlConnection.disconnect();
            String logText = "sendHTTPSPostRequestIn : " + builder.toString();
            SdkLog.logDebug();
            return builder.toString();
        }
        httpsUrlConnection.disconnect();
        return String.valueOf(responseCode);
    }
}
