/*
 * Starts the background log upload and gives LogUploadTask its helpers for reading and deleting
 * files. The static uploading flag is set here and cleared by the task.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.util.TextCodec;
import cn.uc.gamesdk.model.GameConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public final class UploadLogHandler {

	static int MAX_LOG_SIZE_KB = 10;
	static boolean uploading = false;
	private static boolean enabled = true;
	private static Thread uploadThread = null;

	public static void startLogUpload(Context context) {
		String hostUrl = SdkConfig.getHostUrl(GameConfig.getInstance()
				.isLogged(), context);
		// 立即执行
		if (!uploading && enabled && hostUrl != null && hostUrl.length() > 0) {
			// The flag is set before the thread starts, so a second call made meanwhile does not
			// start another upload.
			uploading = true;
			uploadThread = new Thread(new LogUploadTask(context));
			uploadThread.start();
		}

	}

	static void deleteLogFiles(ArrayList files) {
		if (files.size() != 0) {
			for (int i = 0; i < files.size(); i++) {
				File file = (File) files.get(i);
				Logger.debug("UploadLogHandler", "delete log file:" + file.getName());
				file.delete();
			}
		}

	}

	static String readLogFiles(ArrayList files) {
		if (files.size() == 0) {
			return "";
		} else {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < files.size(); i++) {
				File file = (File) files.get(i);
				try {
					BufferedReader reader = new BufferedReader(new FileReader(
							file));
					String line = "";
					while ((line = reader.readLine()) != null) {
						String[] parts = line.split("`");
						// Only lines with exactly five backtick-separated fields are kept, such as
						// "a`b`c`d`e"; split drops trailing empty fields, so "a`b`c`d`" counts
						// four and is skipped.
						if (parts.length == 5) {
							buf.append(line + "\r\n");
						} else {
							continue;
						}
					}
				} catch (Exception e) {
					System.err.println("read log file exception:"
							+ e.getMessage());
				}
			}
			String r = buf.toString();
			r = TextCodec.encode(r);
			return r;
		}
	}

}
