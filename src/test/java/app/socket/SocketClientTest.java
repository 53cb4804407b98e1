package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SocketClientTest {
	private static final Charset GB2312 = Charset.forName("gb2312");
	private final List<String> received = new CopyOnWriteArrayList<>();
	private ServerSocket server;

	/** Replies to each framed request with a frame of "re:" and the request's text. */
	@Before
	public void startServer() throws Exception {
		server = new ServerSocket(0);
		Thread t = new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				while (true) {
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					String text = new String(body, GB2312);
					received.add(text);
					// the whole frame in one write: PacketClient reads a short frame in one go
					out.write(frame("re:" + text));
				}
			} catch (Exception ended) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	private static byte[] frame(String text) {
		byte[] body = text.getBytes(GB2312);
		byte[] f = new byte[body.length + 4];
		f[3] = (byte) body.length;
		System.arraycopy(body, 0, f, 4, body.length);
		return f;
	}

	@Test
	public void sendsAFrameAndReadsTheReplyThenKeepsAliveOnlyWhenIdle() throws Exception {
		SocketClient client = new SocketClient();
		assertTrue(client.connect("127.0.0.1", server.getLocalPort()));
		// connecting again keeps the open link
		assertTrue(client.connect("127.0.0.1", server.getLocalPort()));
		// nothing was sent yet, so the link counts as idle and the heartbeat goes out
		assertEquals(1, client.sendAndReceive(frame("5000"), 3000, true));
		assertEquals(1, client.sendAndReceive(frame("登录"), 3000, false));
		assertEquals("re:登录", client.getPacketBuffer().getText());
		// traffic within the last 75 s: the heartbeat is skipped, not sent
		assertEquals(1, client.sendAndReceive(frame("5000"), 3000, true));
		assertEquals(List.of("5000", "登录"), received);
		assertEquals(-1, client.sendAndReceive(new byte[2048], 3000, false));
		client.disconnect();
	}

	@Test
	public void packetClientSendsAndReceivesTheSameFrames() {
		PacketClient client = new PacketClient();
		assertTrue(client.connect("127.0.0.1", server.getLocalPort()));
		assertTrue(client.connect("127.0.0.1", server.getLocalPort()));
		assertEquals(2, client.receive(200));
		assertTrue(client.send(frame("hello")));
		assertEquals(1, client.receive(3000));
		assertEquals("re:hello", client.getPacketBuffer().getText());
		client.disconnect();
	}

	@Test
	public void connectToAClosedPortFails() throws Exception {
		// port 1 is outside the ephemeral range, so the client cannot meet its own socket there
		int port = 1;
		SocketClient client = new SocketClient();
		assertFalse(client.connect("127.0.0.1", port));
		assertFalse(client.isConnected());
		assertFalse(new PacketClient().connect("127.0.0.1", port));
	}
}
