/*
 * Stand-in for the TLS address that the code's https *.example hosts resolve to here (127.0.0.1,
 * port 443, by stubs/hosts), as Port80 is for plain HTTP: the stand-in servers of these hosts share
 * one HTTPS server on that port, each serving its own paths. Its certificate (for gateway.example
 * and mpay.payment.example) is in stubs/tls.jks, which is also the clients' trust store
 * (-Djavax.net.ssl.trustStore). The server closes when the last one stops.
 */
package cn.teldavan.game.moregame;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Port443 {
	private static HttpsServer server;
	private static int users;

	public static synchronized HttpContext serve(String path, HttpHandler handler) throws IOException {
		if (server == null) {
			try {
				server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			} catch (BindException e) {
				throw new BindException("127.0.0.1:443 is taken: another run's stand-in servers are still up?");
			}
			server.setHttpsConfigurator(new HttpsConfigurator(tls()));
			server.start();
		}
		users++;
		return server.createContext(path, handler);
	}

	private static SSLContext tls() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/tls.jks"))) {
			KeyStore store = KeyStore.getInstance("JKS");
			store.load(in, password);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public static synchronized void unserve(HttpContext... contexts) {
		for (HttpContext context : contexts) server.removeContext(context);
		users -= contexts.length;
		if (users == 0) {
			server.stop(0);
			server = null;
		}
	}
}
