/*
 * Takes the X509 trust manager from the default TrustManagerFactory and passes every certificate
 * check and the issuer list straight to it.
 */
package com.norvavel.payment.alipay;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the gateway's certificates with the platform's default trust manager.
 */
final class PayTrustManager implements X509TrustManager {
	private X509TrustManager platform;

	PayTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's installed certificate
			// authorities.
			factory.init((KeyStore) null);
			// If several X509 managers come back, the last one in the array is kept.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					platform = (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain the platform rejects throws CertificateException here, which fails the TLS
		// handshake.
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
