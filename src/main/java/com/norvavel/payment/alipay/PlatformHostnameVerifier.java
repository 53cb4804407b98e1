/*
 * Delegates each host name check to the HttpsURLConnection default verifier fetched at call time.
 * The result therefore follows whatever default is installed when a connection is verified.
 */
package com.norvavel.payment.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 *	A class to implement the {@link HostnameVerifier} interface.
 *	Checks host names with the platform's default verifier.
 */
final class PlatformHostnameVerifier implements
        HostnameVerifier {

    @Override
    public final boolean verify(String s, SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
