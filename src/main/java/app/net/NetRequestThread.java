/*
 * Runs one numbered network request on its own thread and reports the outcome through static
 * fields of RequestDispatcher. run resets the shared result, success, paused and retryCount
 * fields, repairs the login or connection when needed, then hands the request number to
 * actionByRequestType, which calls the matching Logger operation and stores its value in
 * RequestDispatcher.result. A null result or a paused dispatcher counts as failure, and a quick
 * success may also upload the save. The finally block releases the request counter, the waiting
 * flag and the progress dialog, then picks a failure or success message from the resource tables
 * and shows it when showProgress is on.
 */
package app.net;

import com.sdk.api.GameError;
import com.sdk.api.Logger;
import com.sdk.data.EnemyRecord;
import com.sdk.data.FriendRecord;
import com.sdk.data.ItemRecord;
import com.sdk.data.PlayerRecord;
import com.sdk.data.ServerRecord;
import com.sdk.data.TeamRecord;

import java.util.Vector;

import app.game.scene.AppConfig;
import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ServerInfo;
import app.game.scene.ui.ChatLog;
import app.game.scene.ui.ReportPanel;
import app.battle.BattleSetup;
import app.battle.OpponentSetup;

/**
 * The constructor only stores the request number and its arguments; all work happens in run.
 */
final class NetRequestThread extends Thread {

	/**
	 * Request number matched against the switch cases in actionByRequestType and against the type
	 * checks in run's message handling.
	 */
	private final int requestType;
	/**
	 * Positional arguments whose element types depend on the request. Inside the try block, an
	 * element of the wrong type raises ClassCastException, which the catch turns into a failure.
	 */
	private final Vector params;

	NetRequestThread(final int requestType, final Vector params) {
		this.requestType = requestType;
		this.params = params;
	}

	@Override
	public final void run() {
		// Every request starts from a clean shared state, so a result or retry count left by the
		// previous request cannot leak into this one. retryCount stays -1 unless a case sets it.
		RequestDispatcher.paused = false;
		RequestDispatcher.success = false;
		RequestDispatcher.result = null;
		RequestDispatcher.retryCount = -1;

		// Start time for the 5000 ms window that decides the follow-up save upload.
		long m = System.currentTimeMillis();

		try {
			// For every type except 10, 11 and 30, a missing login or connection is repaired
			// first. The pending error is read and discarded, the link is reconnected, and a
			// landing is run against the default server with false as element 0, the same layout
			// that case 10 passes to handleLanding.
			if (requestType != 10 && requestType != 11 && requestType != 30 && (!Logger.isLoggedIn() || !Logger.isConnected())) {
				GameError.getError();
				Logger.reconnect();
				final Vector temp = new Vector();
				temp.addElement(new Boolean(false));
				temp.addElement(ServerInfo.defaultServer);
				// A null landing aborts the request. The finally block still runs, so the counter
				// and dialog are released and the failure message is shown.
				if (RequestDispatcher.handleLanding(temp) == null) {
					return;
				}
			}
			actionByRequestType(requestType);

			// Success means the case left a non-null result and nothing paused the dispatcher in
			// the meantime. The cases that turn a reply other than "0" into null rely on this
			// check.
			RequestDispatcher.success = true;
			if (RequestDispatcher.paused || RequestDispatcher.result == null) {
				RequestDispatcher.success = false;
			}
			// a quick successful request also uploads the save
			if (System.currentTimeMillis() - m <= 5000L && RequestDispatcher.success && requestType != 34
					&& requestType != 31 && requestType != 30 && requestType != 10 && requestType != 11
					&& requestType != 1 && requestType != 4 && requestType != 37
					&& (!GameView.tutorialActive || GameView.tutorialActive && GameView.tutorialStep > 7)) {
				// The upload needs at most 5000 ms of elapsed time, so a 4200 ms request uploads
				// and a 5200 ms one does not. During the tutorial it also needs step 8 or later.
				// Its outcome does not change success.
				String s = (String) RequestDispatcher.uploadFile();
				// Only a "0" reply refreshes the timestamp, stores the random table and fetches
				// the upload attribute, the same steps case 1 takes.
				if (s != null && s.equals("0")) {
					GameView.lastRefreshTime = System.currentTimeMillis();
					AppConfig.session.saveRandomTable();
					RequestDispatcher.getUploadAttribute();
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();

			// On an exception the error text replaces the result, so result is not null here and
			// success has to be cleared explicitly.
			RequestDispatcher.result = GameError.getError();

			RequestDispatcher.success = false;
		} finally {
			// Runs on every exit path, including the early return after a failed landing.
			RequestDispatcher.requestCount--;

			System.out.println("out netNumber==" + RequestDispatcher.requestCount);
			// Gold is copied into player stat 44 after every request, whatever its outcome.
			AppConfig.session.game.player.setStat((byte) 44, Logger.getGold());
			// 一个网络线程执行结束
			RequestDispatcher.waiting = false;

			if (RequestDispatcher.progressDialog != null) {
				RequestDispatcher.progressDialog.dismiss();
			}
			String errorMsg = "";
			boolean flag = false;
			if (!RequestDispatcher.success) {
				errorMsg = GameError.getError();
				// Two failures become a top-up prompt: type 7 with error "-1", and type 37 or 27
				// with the insufficient-gold text. The prompt is a resource template filled with
				// another resource line plus a question, and flag routes it to a ReportPanel
				// instead of a ChatLog.
				if (7 == requestType && errorMsg.equals("-1") || (37 == requestType || 27 == requestType)
						&& errorMsg.equals("金币不足")) {
					errorMsg = TileMap.fillPlaceholders(
							TileMap.getLine(TileMap.resourceNames[2], 60),
							new String[] {
									TileMap.getLine(TileMap.resourceNames[2], 84)
									 });
					errorMsg += "是否前往充值？";
					flag = true;
				}
				System.out.println(" GTWGameError.getError()=" + errorMsg);
			} else if (requestType == 15) {
				AppConfig.session.game.player.setStat((byte) 5, 0);
				errorMsg = TileMap.getLine(TileMap.resourceNames[7], 0);
			} else if (requestType == 14) {
				errorMsg = TileMap.getLine(TileMap.resourceNames[7],
						1);
			} else if (requestType == 17) {
				errorMsg = TileMap.getLine(TileMap.resourceNames[7],
						((Integer) params.elementAt(1)).intValue() == 0 ? 5
								: 2);
			} else if (requestType == 5) {
				errorMsg = TileMap.getLine(TileMap.resourceNames[7],
						3);
			} else if (requestType == 18) {
				errorMsg = TileMap.getLine(TileMap.resourceNames[7],
						4);
			} else {
				errorMsg = "";
			}
			// Type 33 never shows a message, whether it succeeds or fails.
			if (requestType == 33) {
				errorMsg = "";
			}
			// While the tutorial runs, failures of these seven types show nothing.
			if (GameView.tutorialActive && !RequestDispatcher.success
					&& (requestType == 3 || requestType == 2 || requestType == 35 || requestType == 34
					|| requestType == 26 || requestType == 27 || requestType == 28)) {
				errorMsg = "";
			}
			// Nothing is shown when showProgress is off, even on failure.
			if (RequestDispatcher.showProgress) {
				if (flag == true) {
					ReportPanel p = new ReportPanel(AppConfig.session);
					// Text wraps to the panel width read from its bounds table, right edge minus
					// left edge.
					int ww = p.bounds[0][1][2] - p.bounds[0][1][0];
					p.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(errorMsg,
							ww), 4));
					AppConfig.session.pushScreen(p);
				} else if (!errorMsg.equals("")) {
					ChatLog log = new ChatLog(AppConfig.session);
					int ww = log.bounds[0][1][2] - log.bounds[0][1][0];
					log.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(errorMsg,
							ww), 4));
					AppConfig.session.pushScreen(log);
				}

			}
		}

		return;
	}

	/**
	 * Performs one request and leaves its outcome in RequestDispatcher.result. Many cases turn any
	 * reply other than "0" into null so that run reports failure, and some cases also set
	 * retryCount.
	 */
	private void actionByRequestType(int requestType) throws Exception {
		switch (requestType) {
		case 0x00:
			RequestDispatcher.result = Logger.enterGame(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue(),
					((Integer) params.elementAt(2)).intValue());
			break;

		case 0x01:// 上传存档
			// Before tutorial step 8 the upload is skipped and reported as a success with "0".
			if (GameView.tutorialActive) {
				if (GameView.tutorialActive && GameView.tutorialStep <= 7) {
					RequestDispatcher.result = "0";
					break;
				}
			}
			RequestDispatcher.result = RequestDispatcher.uploadFile();

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {

				RequestDispatcher.result = null;
				break;
			}
			// The timestamp and random table are saved only after a "0" upload. The attribute
			// fetch must then also return "0", or the whole request fails.
			GameView.lastRefreshTime = System.currentTimeMillis();
			AppConfig.session.saveRandomTable();
			if (!RequestDispatcher.showProgress) {
				System.out.println("默认上传存档成功");
			}

			RequestDispatcher.result = RequestDispatcher.getUploadAttribute();

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x02:
			System.out.println(((Boolean) params.elementAt(3)).booleanValue() + " "
					+ ((Boolean) params.elementAt(4)).booleanValue());
			RequestDispatcher.result = Logger.queryPlayers(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue(),
					(String) params.elementAt(2),
					((Boolean) params.elementAt(3)).booleanValue(),
					((Boolean) params.elementAt(4)).booleanValue(),
					((Boolean) params.elementAt(5)).booleanValue(),
					((Integer) params.elementAt(6)).intValue());
			// The eighth argument is unboxed straight into retryCount.
			RequestDispatcher.retryCount = (Integer) params.elementAt(7);

			break;

		case 0x03:
			RequestDispatcher.result = Logger.postRecord((String) params.elementAt(0),
					(String) params.elementAt(1),
					((Integer) params.elementAt(2)).intValue(),
					((Integer) params.elementAt(3)).intValue());

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x04:
			RequestDispatcher.result = RequestDispatcher.loadArchive();

			break;

		case 0x05:
			RequestDispatcher.result = RequestDispatcher.uploadFile();

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {

				RequestDispatcher.result = null;
			} else {
				GameView.lastRefreshTime = System.currentTimeMillis();
				AppConfig.session.saveRandomTable();
			}

			break;

		case 0x06:// 获取游戏时间
			// The loaded value goes into GameView.sceneTag rather than into result.
			GameView.sceneTag = Logger.loadGameTime();
			System.out.println("loadGameTime=" + GameView.sceneTag);
			break;

		case 0x07:
			RequestDispatcher.result = Logger.upgradeLevel((ItemRecord[]) params.elementAt(0),
					((Integer) params.elementAt(1)).intValue());

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x08:
			RequestDispatcher.result = Logger.getScoreRanking(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue());

			break;

		case 0x09:
			RequestDispatcher.result = Logger.getRanking(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue());

			break;

		case 0x0A:// 断线重连
			// Starts from "0" so that a session already connected and logged in counts as success.
			RequestDispatcher.result = "0";
			if (!Logger.isConnected()) {
				GameError.getError();
				Logger.reconnect();
				System.out.println("  断线重连");
			}
			if (!Logger.isLoggedIn()) {
				// The same Vector is handed to handleLanding.
				RequestDispatcher.result = RequestDispatcher.handleLanding(params);
			}
			// Element 0 set to true also reloads the archive after a successful landing.
			if (RequestDispatcher.result != null && (Boolean) params.elementAt(0)) {
				RequestDispatcher.result = RequestDispatcher.loadArchive();
			}
			break;

		case 0x0C: {
			// Element 2 is cast and discarded, but the cast still throws if it is not a Boolean.
			int intValue = (Integer) params.elementAt(1);
			((Boolean) params.elementAt(2)).booleanValue();
			RequestDispatcher.result = Logger.requestById(intValue);
			break;
		}

		case 0x0D:
			RequestDispatcher.result = Logger.sendCredentials((String) params.elementAt(0), (String) params.elementAt(1));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}
			break;

		case 0x0E:
			RequestDispatcher.result = Logger.changePassword((String) params.elementAt(0), (String) params.elementAt(1));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x0F:
			RequestDispatcher.result = Logger.deleteAccount((String) params.elementAt(0));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			} else {
				// A successful deletion moves the session to state 7.
				AppConfig.session.setState((byte) 7);
			}

			break;

		case 0x10:
			RequestDispatcher.result = Logger.queryFriends((String) params.elementAt(0),
					((Boolean) params.elementAt(1)).booleanValue(),
					((Integer) params.elementAt(2)).intValue(),
					((Integer) params.elementAt(3)).intValue(), ((Integer) params.elementAt(4)).intValue());
			break;

		case 0x11:
			RequestDispatcher.result = Logger.renameGuest((String) params.elementAt(0),
					((Integer) params.elementAt(1)).intValue());

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x12:
			RequestDispatcher.result = Logger.registerGuest((String) params.elementAt(0));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {

				RequestDispatcher.result = null;
			}

			break;

		case 0x13:
			RequestDispatcher.result = Logger.seizeSkill(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue());
			break;

		case 0x14:
			// Fetches the current user's friends, then resolves them to player records with a
			// second query.
			RequestDispatcher.result = Logger.queryFriends(Logger.getUserId(), true,
					((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue(), 1);
			if (RequestDispatcher.result != null) {
				// build an AUID filter for the player query
				String s = "";
				// Builds an OR filter: two friends a and b give "AUID = 'a' OR AUID = 'b'". An
				// empty friend array leaves the filter empty.
				for (int i = 0; i < ((FriendRecord[]) RequestDispatcher.result).length; i++) {
					if (i == 0) {
						s = s + "AUID = '" + ((FriendRecord[]) RequestDispatcher.result)[i].getAuid() + "'";
					} else {
						s = s + " OR AUID = '" + ((FriendRecord[]) RequestDispatcher.result)[i].getAuid() + "'";
					}
				}
				RequestDispatcher.result = Logger.queryPlayers(0, 10, s, false, true, false, 1);
			}
			break;

		case 0x15:
			RequestDispatcher.result = Logger.buyGoods(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue(),
					((int[]) params.elementAt(2)), ((byte[]) params.elementAt(3)));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {

				RequestDispatcher.result = null;
			}

			break;

		case 0x1a:
		case 0x1c:

			// each list request is tried a second time when it returns nothing
			if (requestType == 0x1a) {
				RequestDispatcher.result = Logger.getEnemyList();
				if (RequestDispatcher.result == null) {
					RequestDispatcher.result = Logger.getEnemyList();
				}
			} else {
				RequestDispatcher.result = Logger.findEnemies((String) params.elementAt(0),
						((Boolean) params.elementAt(1)).booleanValue());
				if (RequestDispatcher.result == null) {
					RequestDispatcher.result = Logger.findEnemies((String) params.elementAt(0),
							((Boolean) params.elementAt(1)).booleanValue());
				}

			}
			if (RequestDispatcher.result != null) {
				// Keeps the enemy array because result is reused for the player query.
				EnemyRecord[] result1 = (EnemyRecord[]) RequestDispatcher.result;
				String s = "";
				for (int i = 0; i < result1.length; i++) {
					if (i == 0) {
						s = s + "AUID = '" + result1[i].getAuid() + "'";
					} else {
						s = s + " OR AUID = '" + result1[i].getAuid() + "'";
					}
				}
				RequestDispatcher.result = Logger.queryPlayers(0, 10, s, false, true, false, 1);
				if (RequestDispatcher.result != null) {

					// Exchange sort, ascending by getOrder: orders 3, 1, 2 become 1, 2, 3.
					for (int i = 0; i < result1.length; i++) {
						for (int j = i + 1; j < result1.length; j++) {
							if (result1[j].getOrder() < result1[i].getOrder()) {
								EnemyRecord temp = result1[j];
								result1[j] = result1[i];
								result1[i] = temp;
							}
						}
					}

					// Each sorted enemy is paired with the player record that has the same AUID.
					// An enemy with no match leaves a null slot.
					OpponentSetup[] result = new OpponentSetup[result1.length];
					for (int i = 0; i < result.length; i++) {
						for (int j = 0; j < ((PlayerRecord[]) RequestDispatcher.result).length; j++) {
							if (result1[i].getAuid().equals(((PlayerRecord[]) RequestDispatcher.result)
									[j].getAuid())) {
								result[i] = new OpponentSetup(result1[i],
										((PlayerRecord[]) RequestDispatcher.result)[j]);
								break;
							}
						}
					}

					RequestDispatcher.result = result;
					// A completed join sets retryCount to 9. A failed player query leaves result
					// null, so the request fails.
					RequestDispatcher.retryCount = 9;
				}
			}
			break;

		case 0x1b:
			RequestDispatcher.result = Logger.buyItem((String) params.elementAt(0));
			RequestDispatcher.retryCount = (Integer) params.elementAt(1);

			break;

		case 0x1d:
			RequestDispatcher.result = Logger.findTeams(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue());


			// Teams are joined with player records only when the second argument is 0; otherwise
			// the raw team records stay as the result. There is no sort here, so setups keep the
			// order of the team array.
			if (((Integer) params.elementAt(1)).intValue() == 0 && RequestDispatcher.result != null) {
				TeamRecord[] result1 = (TeamRecord[]) RequestDispatcher.result;

				String s = "";
				for (int i = 0; i < result1.length; i++) {
					if (i == 0) {
						s = s + "AUID = '" + result1[i].getAuid() + "'";
					} else {
						s = s + " OR AUID = '" + result1[i].getAuid() + "'";

					}
				}

				System.out.println(" s=" + s);
				RequestDispatcher.result = Logger.queryPlayers(0, 10, s, false, true, false, 1);
				if (RequestDispatcher.result != null) {
					BattleSetup[] result = new BattleSetup[result1.length];
					for (int i = 0; i < result.length; i++) {
						for (int j = 0; j < ((PlayerRecord[]) RequestDispatcher.result).length; j++) {
							if (result1[i].getAuid().equals(((PlayerRecord[]) RequestDispatcher.result)
									[j].getAuid())) {
								result[i] = new BattleSetup(result1[i],
										((PlayerRecord[]) RequestDispatcher.result)[j]);
								break;
							}
						}
					}
					RequestDispatcher.result = result;
				}

			}

			break;

		case 0x1e:
			RequestDispatcher.result = Logger.getServerList();
			// An empty server list counts as a failure.
			if (RequestDispatcher.result != null && ((ServerRecord[]) RequestDispatcher.result).length == 0) {
				RequestDispatcher.result = null;
			}
			break;

		case 0x1f:
			RequestDispatcher.result = Logger.submitText((String) params.elementAt(0));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {

				RequestDispatcher.result = null;
			}

			break;

		case 0x20:
			RequestDispatcher.result = Logger.getSectMembers((String) params.elementAt(0));

			break;

		case 0x21:
			int i;
			// A return of -1 leaves result null, which is a failure. Any other value is boxed as
			// the result.
			if ((i = Logger.startSeize(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue())) != -1) {
				RequestDispatcher.result = new Integer(i);
			}

			break;

		case 0x22:
			RequestDispatcher.result = Logger.startTeam(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue(),
					((Integer) params.elementAt(2)).intValue());
			break;

		case 0x23:
			RequestDispatcher.result = Logger.getTeamResult();

			break;

		case 0x24:
			RequestDispatcher.result = Logger.postName((String) params.elementAt(0));

			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			}

			break;

		case 0x25:
			RequestDispatcher.result = Logger.unlockSkill(((Integer) params.elementAt(0)).intValue(),
					((Integer) params.elementAt(1)).intValue());
			if (RequestDispatcher.result == null || !RequestDispatcher.result.equals("0")) {
				RequestDispatcher.result = null;
			} else {
				// On success, gold is refreshed, the second argument is added to score, and
				// currency is recomputed from the new score with levelFor.
				AppConfig.session.game.player.setStat((byte) 44, Logger.getGold());
				AppConfig.session.score += ((Integer) params.elementAt(1)).intValue();
				AppConfig.session.currency = AppConfig.session.game.levelFor
				(AppConfig.session.score, true);
			}
			break;

		default:

			break;
		}
	}
}
