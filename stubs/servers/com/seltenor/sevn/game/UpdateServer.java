/*
 * Stand-in for the file server of the game's updates (update.game.example, port 80, shared with the
 * other stand-ins through Port80), which can't be had here. The game server names a newer
 * version's address (the platform stand-in reads it from the setting -Dgame.update); this server
 * serves the file published at that address, with its length, and answers 404 for any other path.
 */
package com.seltenor.sevn.game;

import cn.teldavan.game.moregame.Port80;
import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.io.OutputStream;

public final class UpdateServer {
	public static final String HOST = "update.game.example";
	public static final String PATH = "/sevn/";
	private final HttpContext files;

	/** Serves file at http://update.game.example/sevn/name (url(name)). */
	public UpdateServer(String name, byte[] file) throws IOException {
		files = Port80.serve(PATH, exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals(PATH + name);
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) out.write(file);
			}
		});
	}

	public static String url(String name) {
		return "http://" + HOST + PATH + name;
	}

	public void stop() {
		Port80.unserve(files);
	}
}
