/*
 * Stand-in for the one address the code's *.example hosts resolve to here (127.0.0.1, port 80, by
 * stubs/hosts): the stand-in servers of these hosts share one HTTP server on that port, each serving
 * its own paths, so any of them can run together. The server closes when the last one stops.
 */
package cn.teldavan.game.moregame;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;

public final class Port80 {
	private static HttpServer server;
	private static int users;

	public static synchronized HttpContext serve(String path, HttpHandler handler) throws IOException {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException e) {
				throw new BindException("127.0.0.1:80 is taken: another run's stand-in servers are still up?");
			}
			server.start();
		}
		users++;
		return server.createContext(path, handler);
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
