/*
 * Runs on a background thread to send finished error-level log files to the server and delete them
 * once the server accepts them. It builds the log directory from the app's files path, picks
 * regular files other than the current log file until a size cap is reached, lets UploadLogHandler
 * read and encode them, and posts the text as a system.sdklog request. It shares the static
 * uploading flag with UploadLogHandler and clears it on each normal exit, so a later
 * startLogUpload call can begin a new run.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.LogLevel;
import cn.uc.gamesdk.net.LogUploader;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.LogRecord;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.GameConfig;

import java.io.File;
import java.util.ArrayList;

final class LogUploadTask implements Runnable {

	LogUploadTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		int level = LogLevel.ERROR.ordinal();
		String path = context.getFilesDir().getPath()
				+ Logger.getLogDirName(level);
		File logDir = new File(path);
		// check folder
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		// A read-only directory uploads nothing.
		if (!logDir.canWrite()) {
			UploadLogHandler.uploading = false;
			return;
		}
		// find all files in data dir
		File files[] = logDir.listFiles();

		long totalLogSize = 0;
		// The cap is in bytes: with MAX_LOG_SIZE_KB at 10 this is 10240.
		long maxLogSize = UploadLogHandler.MAX_LOG_SIZE_KB * 1024;
		ArrayList filesToUpload = new ArrayList();
		String currentLogFileName = Logger.getLogFileName(level);
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile() && !currentLogFileName.equals(file.getName())) {
				filesToUpload.add(file);
				totalLogSize += file.length();
			}
			// The check runs after a file is added, so the file that crosses the cap is still
			// sent: files of 6000 and 5000 bytes give totals of 6000 and then 11000, and both
			// files go.
			if (totalLogSize >= maxLogSize) {
				break;
			}
		}
		// Upload Log files
		String log = UploadLogHandler.readLogFiles(filesToUpload);
		if (log != null && log.length() > 0) {
			ApiRequest request = new ApiRequest(context, "system.sdklog");
			LogRecord logRecord = new LogRecord();
			logRecord.setContent(log);
			request.setData(logRecord);
			String responseText = LogUploader
					.post(
							context,
							SdkConfig
									.getHostUrl(
											GameConfig.getInstance().isLogged(),
											context), request);
			// on success delete the uploaded files (all found except the
			// current log); otherwise they are sent again next time
			ResponseParser resParser = new ResponseParser(responseText);
			ParsedResponse parsedResponse = resParser.parse();
			Logger.debug("UploadLogHandler",
					"check status:" + (1 == parsedResponse.getStatus() ? true : false));
			if (1 == parsedResponse.getStatus()) {
				UploadLogHandler.deleteLogFiles(filesToUpload);
			}
		}
		UploadLogHandler.uploading = false;
	}

	final Context context;
}
