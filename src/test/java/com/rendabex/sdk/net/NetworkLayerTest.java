/*
 * Tests the request layer by sending chats and a hot-game list query to the test server and
 * catching the hooks they call. The test class is itself the chat listener: each hook puts a
 * tagged array on the heard queue, and chat() waits up to 20 seconds for one entry. Setup adds two
 * users, makes the first the current uid and constructs a MsgManager with the application before
 * any request goes out. The finishing flag makes isFinishing report true, so that one test can
 * check that replies are then dropped.
 */
package com.rendabex.sdk.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.game.HotGameListCallback;
import com.rendabex.sdk.controller.game.HotGameListController;
import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.controller.message.ListResultListener;
import com.rendabex.sdk.controller.message.UserChatAction;
import com.rendabex.sdk.controller.message.UserChatRequest;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.util.Utility;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkLayerTest extends SdkTest implements ListResultListener {
	/**
	 * Each entry is the hook's name followed by its argument. The blocking queue carries them from
	 * whichever thread runs the hook to the waiting test thread.
	 */
	private final BlockingQueue<Object[]> heard = new LinkedBlockingQueue<>();
	private GameCentreServer.User me, friend;
	private boolean finishing;

	@Before
	public void start() throws Exception {
		me = server.addUser("甲", 20);
		friend = server.addUser("乙", 20);
		Utility.setUid(me.uid);
		// Constructed only for its effect; the instance is not kept.
		new MsgManager(RuntimeEnvironment.getApplication());
	}

	private Object[] chat(String text, String to) throws InterruptedException {
		return chat(text, to, true);
	}

	/**
	 * With heardOf false the call returns right after execute, without waiting, for requests whose
	 * hooks should not run.
	 */
	private Object[] chat(String text, String to, boolean heardOf) throws InterruptedException {
		UserChatAction action = new UserChatAction(this, text, to);
		action.setPageKey("p24");
		action.execute();
		if (!heardOf) return null;
		// poll gives null after 20 seconds, which the next assert turns into a failure.
		Object[] event = heard.poll(20, TimeUnit.SECONDS);
		assertTrue("no hook was called", event != null);
		return event;
	}

	@Test
	public void aChatGoesOutInTheEnvelopeAndItsReplyReachesTheSuccessHook() throws Exception {
		Object[] event = chat("明天再战", friend.uid);

		// The first request received is the chat. Every tag must appear in it, and the whole
		// request is the failure message.
		String sent = server.received().get(0);
		for (String tag : new String[] {"<cmd>userChat</cmd>", "<cont>明天再战</cont>", "<from>p24</from>", "<uid>" + me.uid + "</uid>",
				"<userid>" + friend.uid + "</userid>", "<size>"}) {
			assertTrue(sent, sent.contains(tag));
		}
		// The friend's stored chat is sender, text and a date the server set. The date is taken
		// from the stored entry, and the success hook's request must report the same one.
		assertArrayEquals(new String[] {me.uid, "明天再战", friend.chats.get(0)[2]}, friend.chats.get(0));
		assertEquals("success", event[0]);
		assertEquals(friend.chats.get(0)[2], ((UserChatRequest) event[1]).getDate());
	}

	@Test
	public void aRefusedChatReachesTheFailureHookWithTheServersText() throws Exception {
		// "9999" is a uid no user was given. The failure hook gets status 2 and the server's text.
		Object[] event = chat("在吗", "9999");

		assertEquals("failure", event[0]);
		assertEquals(2, ((UserChatRequest) event[1]).getStatus());
		assertEquals("用户不存在", ((UserChatRequest) event[1]).msgInfo);
	}

	@Test
	public void aRefusedConnectionReachesTheErrorHook() throws Exception {
		// With the server stopped the connection is refused, and the error hook's message must
		// contain "Connect".
		server.stop();
		server = null;

		Object[] event = chat("在吗", friend.uid);

		assertEquals("error", event[0]);
		assertTrue(String.valueOf(event[1]), String.valueOf(event[1]).contains("Connect"));
	}

	@Test
	public void aCancelledOrFinishingRequesterHearsNothing() throws Exception {
		// The first chat is cancelled right after execute. The second goes out while isFinishing
		// reports true, and neither one may call a hook.
		UserChatAction cancelled = new UserChatAction(this, "二", friend.uid);
		cancelled.setPageKey("p24");
		cancelled.execute();
		cancelled.cancel();
		finishing = true;
		chat("一", friend.uid, false);

		// Polls up to 200 times at 50 ms until the server has stored the second chat, so its reply
		// has had time to come back. Only then is the queue checked for 1.5 seconds.
		for (int i = 0; i < 200 && friend.chats.stream().noneMatch(c -> c[1].equals("一")); i++) Thread.sleep(50);
		assertNull(heard.poll(1500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void aGameControllerHandsTheRepliedPageToItsLoadedHook() throws Exception {
		server.addGame("雷霆", "com.example.thunder", "1");
		server.addGame("飞刀", "com.example.knife", "2");
		HotGameListController controller = new HotGameListController(new HotGameListCallback() {
			public void onHotListLoaded(MsgGetGameHotList msg) {
				heard.add(new Object[] {"loaded", msg});
			}

			public void onHotListRefreshed(MsgGetGameHotList msg) {
				heard.add(new Object[] {"refreshed", msg});
			}

			public void onError2(String error) {
				heard.add(new Object[] {"error", error});
			}

			public boolean isFinishing() {
				return false;
			}
		});
		controller.setType(MsgGetGameHotList.TYPE_APPEND);
		controller.setPageSize("10");
		controller.setPageNum("1");
		controller.setIsMore("0");
		controller.setPageKey("p12");
		controller.execute();

		Object[] event = heard.poll(20, TimeUnit.SECONDS);
		assertEquals("loaded", event[0]);
		// The games come back in the order they were added, so index 1 is the second game. Its
		// icon and download fields carry the name and package the server was given.
		HotGameInfo second = ((MsgGetGameHotList) event[1]).getHotGames().games.get(1);
		assertEquals("2", second.getGameId());
		assertEquals("飞刀", second.getIconUrl());
		assertEquals("com.example.knife", second.getDownloadUrl());
	}

	@Override
	public void onChatSuccess(UserChatRequest request) {
		heard.add(new Object[] {"success", request});
	}

	@Override
	public void onChatFailure(UserChatRequest request) {
		heard.add(new Object[] {"failure", request});
	}

	@Override
	public void onChatError(String error) {
		heard.add(new Object[] {"error", error});
	}

	@Override
	public boolean isFinishing() {
		return finishing;
	}
}
