/*
 * Checks that UploadLogHandler sends logged errors to SignInServer and deletes the files it sent.
 * Logger writes ERROR entries to a per-level directory under the app's files dir, and the test
 * renames today's file to an older name so that the upload picks it up. The static uploading flag
 * is also checked, so that a run with nothing to send does not block a later one.
 */
package cn.uc.gamesdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import cn.uc.gamesdk.LogLevel;
import cn.uc.gamesdk.SignInServer;
import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.util.Logger;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadLogHandlerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The ERROR ordinal selects both the log directory and today's file name.
	 */
	private final int level = LogLevel.ERROR.ordinal();
	private final File logDir = new File(context.getFilesDir().getPath() + Logger.getLogDirName(level));
	private SignInServer server;

	@Before
	public void startServer() throws Exception {
		server = new SignInServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Unlike Person.waitFor, this never idles the main looper. The test relies on the upload
	 * completing on its own thread.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the upload did not end");
		}
	}

	/** Two faults logged on an earlier day: today's file is still being written and waits. */
	private void logTwoFaultsYesterday() {
		Logger.error("AccountTable", "first fault", context, ErrorTypes.errorType, ErrorTypes.dbOperationError);
		Logger.error("AccountTable", "second fault", context, ErrorTypes.errorType, ErrorTypes.dbOperationError);
		// renameTo returns false when there is no such file, so this assert also proves the two
		// errors reached the disk.
		assertTrue(new File(logDir, Logger.getLogFileName(level)).renameTo(new File(logDir, "20000101.log")));
	}

	@Test
	public void loggedErrorsAreUploadedAndTheirFilesDeleted() throws Exception {
		logTwoFaultsYesterday();
		UploadLogHandler.startLogUpload(context);
		waitFor(() -> !server.logs().isEmpty() && logDir.list().length == 0);
		String sent = server.logs().get(0);
		// The two faults give two CRLF-separated lines. Each line carries the tag and the message
		// between backtick separators.
		assertEquals(2, sent.split("\r\n").length);
		assertTrue(sent, sent.contains("`AccountTable`first fault`2`DB operation problem"));
		assertTrue(sent, sent.contains("`AccountTable`second fault`"));
	}

	@Test
	public void anUploadBeforeAnyLogLeavesTheNextOneFree() throws Exception {
		UploadLogHandler.startLogUpload(context);
		// The first upload finds nothing to send. Once its flag drops, a second start must run and
		// send the new faults.
		waitFor(() -> !UploadLogHandler.uploading);
		logTwoFaultsYesterday();
		UploadLogHandler.startLogUpload(context);
		waitFor(() -> !server.logs().isEmpty());
	}
}
