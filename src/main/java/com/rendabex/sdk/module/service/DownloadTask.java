/*
 * Downloads one file over HTTP on its own thread into the SDK download directory. Progress is
 * shown in an Android notification, and the start, finish and failure are announced by broadcasts.
 * The constructor registers a DownloadPauseReceiver that can clear the package-visible running
 * flag. run then broadcasts the start, builds the notification, calls downloadFile and unregisters
 * the receiver. Progress updates go to the service's mainHandler as messages carrying the
 * notification, while final states are posted directly through the notificationManager.
 */
package com.rendabex.sdk.module.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;

import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import com.network.http.HttpConnection;
import com.network.http.HttpConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask extends Thread {
	private Message message;
	private String gname;
	/**
	 * Starts as the id passed in. run then replaces it with the notification's when value cast to
	 * int, and later notify calls and the completion PendingIntent use the replaced value.
	 */
	private int notifyId;
	RendaBexService service;
	private String gid;
	String uniqCode;
	private String fileName;
	private String url;
	private Notification notification;
	private DownloadPauseReceiver receiver;
	/**
	 * Cleared by DownloadPauseReceiver when a matching pause broadcast arrives. downloadFile
	 * checks it before starting, after every chunk it reads, and before reporting completion.
	 */
	boolean running = true;
	private String before;
	private String after;
	private String adid;

	/**
	 * The pause receiver is registered here, before the thread starts, so a pause sent before run
	 * begins still clears running. run unregisters it after downloadFile returns.
	 */
	public DownloadTask(RendaBexService service, String url, String uniqCode, String fileName, String adid, int notifyID, String gid, String before, String after, String gname) {
		this.message = new Message();
		this.service = service;
		System.out.println("new download Task!");
		this.running = true;
		this.uniqCode = uniqCode;
		this.url = url;
		this.fileName = fileName;
		this.adid = adid;
		this.notifyId = notifyID;
		this.gid = gid;
		this.before = before;
		this.after = after;
		this.gname = gname;
		this.receiver = new DownloadPauseReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Tool.getActionPrefix() + "ACTION_DOWNLOAD_PAUSE");
		service.registerReceiver(this.receiver, intentFilter);
	}

	@Override
	public void run() {
		try {
			//下载进行中
			Intent localIntent1 = new Intent();
			// This start broadcast has no action prefix and no package restriction, unlike the
			// completion intent built in downloadFile.
			localIntent1.setAction("ACTION_DOWNLOAD_ING");
			localIntent1.putExtra("cmd", 49);
			localIntent1.putExtra("fileName", this.fileName);
			localIntent1.putExtra("guniqCode", this.uniqCode);
			localIntent1.putExtra("gid", this.gid);
			localIntent1.putExtra("before", this.before);
			localIntent1.putExtra("after", this.after);
			localIntent1.putExtra("gname", gname);
			service.sendBroadcast(localIntent1);
			CSLog.debug(RendaBexService.class, "notifiId == " + this.notifyId);
			
			//通知栏
			this.notification = service.createNotification(this.fileName, "", this.uniqCode, this.adid, this.url, this.notifyId, this.gname + "游戏开始下载!");
			// Shows the progress layout, hides the message view and starts the bar at 0 of 100.
			this.notification.contentView.setViewVisibility(RendaBexService.getNotifyProLayoutId(), View.VISIBLE);
			this.notification.contentView.setViewVisibility(RendaBexService.getNotifyMessageId(), View.GONE);
			this.notification.contentView.setProgressBar(RendaBexService.getNotifyProgressId(), 100, 0, false);
			// From here on, the notification's when value (milliseconds truncated to int)
			// identifies this download's notification and its PendingIntents, instead of the
			// notifyID passed in.
			this.notifyId = (int) this.notification.when;
			CSLog.debug(RendaBexService.class, "notifiId == " + this.notifyId);
			
			this.downloadFile(this.fileName, this.url, this.uniqCode, this.notifyId, this.gname);
			
			// Reached only when downloadFile returns normally. An exception in the steps above
			// jumps straight to the logging catches.
			if (receiver != null) {
				service.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			CSLog.debug(RendaBexService.class, "Run: " + e.toString());
		} catch (Throwable tj) {
			CSLog.debug(RendaBexService.class, "Run Throwable: " + tj.toString());
		}
	}

	/**
	 * Builds downloadPath/fileName and throws IOException unless its canonical path lies inside
	 * the canonical download directory. The separator-terminated prefix stops a sibling such as
	 * downloads2 from matching downloads. For example, "../x.apk" resolves outside the directory
	 * and throws, while "a/b.apk" passes. The File that is returned is the non-canonical one.
	 */
	private static File resolveDownloadFile(String fileName) throws IOException {
		File baseDir = new File(new StringBuilder(String.valueOf(Utility.downloadPath)).append("/").toString()).getCanonicalFile();
		File file = new File(new StringBuilder(String.valueOf(Utility.downloadPath)).append("/")
				.append(fileName).toString());
		String basePath = baseDir.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!file.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("Invalid download file name: " + fileName);
		}
		return file;
	}

	/**
	 * Streams url into the resolved file and moves the notification through its progress, finished
	 * or failed states. These cases all end with a dismissable failure notification: too little
	 * storage, a status other than 200 or 206, an OutOfMemoryError, or any Exception.
	 */
	private void downloadFile(String fileName, String url, String uniqCode, int notifiId, String gname) {
		HttpConnection connection = null;
		InputStream inputstream = null;
		FileOutputStream fileoutputstream = null;
		File tempFile = null;
		long length = 0L;
		int mProgress = 0;
		long mFileSize = 0L;
		// If a pause arrived before the thread got here, the whole method is skipped, including
		// the finally block.
		if (running) {
			try {
				CSLog.debug(RendaBexService.class, new StringBuilder("downlaod start ").append(fileName).toString());
				CSLog.debug(RendaBexService.class, new StringBuilder("exceute >>").append(url).toString());
				if (Tool.hasEnoughStorage()) {
					tempFile = resolveDownloadFile(fileName);
					CSLog.info(RendaBexService.class, tempFile.getPath().toString());
					// Any earlier file with the same name is deleted and recreated empty, so the
					// append-mode stream below always starts at zero bytes.
					if (tempFile.exists()) {
						tempFile.delete();
					}
					// mkdirs creates the download directory on first use, and createNewFile then
					// makes the empty target.
					tempFile.getParentFile().mkdirs();
					tempFile.createNewFile();
					fileoutputstream = new FileOutputStream(tempFile, true);
					//建立链接，并获取流
					connection = HttpConnectionFactory.open(service.context, url, "GET");
					CSLog.debug(RendaBexService.class, "HttpURLConnection success !");
					CSLog.debug(RendaBexService.class, "conn.getResponseCode() == " + connection.getResponseCode());
					if (connection.getResponseCode() == 200 || connection.getResponseCode() == 206) {
						inputstream = connection.getInputStream();
						// getContentLength returns -1 when the length is unknown. The bytes are
						// still written, but no progress is computed.
						mFileSize = connection.getContentLength();
						System.out.println("fileLength == " + mFileSize);
						if (inputstream == null) {
							CSLog.debug(RendaBexService.class, "download exception inputstream is null ");
							// cleanup runs in finally
							return;
						} else {
							byte data[] = new byte[2048];
							int ch = -1;
							// read is evaluated before running, so after a pause the chunk just
							// read is dropped without being written.
							while ((ch = inputstream.read(data, 0, data.length)) != -1 && running) {
								fileoutputstream.write(data, 0, ch);
								if (mFileSize != -1L) {
									length = length + (long) ch;
									// Percent of the bytes received. For example, 30,000 of
									// 120,000 bytes gives 25. A value above 100 is possible only
									// if more bytes arrive than were declared; it is then capped
									// and the bar is forced full.
									long percent = (length * 100L) / mFileSize;
									if (percent > 100L) {
										percent = 100L;
										this.notification.contentView.setProgressBar(RendaBexService.getNotifyProgressId(), 100, 100, false);
										this.message = service.mainHandler
												.obtainMessage(this.notifyId);
										this.message.obj = this.notification;
										this.message.what = this.notifyId;
										service.mainHandler.sendMessage(this.message);
									}
									// The bar is refreshed only when the percent moves more than 5
									// past the last value shown, which limits handler messages.
									// Starting from 0, the first refresh happens at 6 or above.
									if (percent > mProgress + 5) {
										mProgress = Integer
												.parseInt(String.valueOf(percent));
										this.notification.contentView.setProgressBar(
												RendaBexService.getNotifyProgressId(), 100, mProgress,
												false);
										this.message = service.mainHandler
												.obtainMessage(this.notifyId);
										this.message.obj = this.notification;
										this.message.what = this.notifyId;
										service.mainHandler.sendMessage(this.message);
									}
								}
								fileoutputstream.flush();
							}
							// Closed here so the file is complete before the finished
							// notification. The finally block closes it again, which has no effect
							// on a closed stream.
							fileoutputstream.close();
							//下载完成
							if (running) {
								this.notification.contentView.setViewVisibility(
										RendaBexService.getNotifyProLayoutId(), View.GONE);
								this.notification.contentView.setViewVisibility(
										RendaBexService.getNotifyMessageId(), View.VISIBLE);
								this.notification.contentView.setTextViewText(
										RendaBexService.getNotifyTitleId(),
										this.gname + "游戏下载完成!");
								this.notification.contentView.setTextViewText(
										RendaBexService.getNotifyMessageId(),
										"下载完成,点击安装!");
								// Tapping the finished notification fires this cmd 19 broadcast,
								// limited to the app's own package. FLAG_IMMUTABLE keeps the
								// extras fixed. The request code is this download's notification
								// id, so the PendingIntents of concurrent downloads stay distinct.
								Intent intent = new Intent();
								intent.setAction(Tool.getActionPrefix() + "CMD_INSTALLED_APK");
								intent.putExtra("cmd", 19);
								intent.putExtra("fileName", fileName);
								intent.putExtra("gname", fileName);
								intent.putExtra("id", uniqCode);
								intent.putExtra("gid", gid);
								intent.putExtra("notifiid", notifiId);
								intent.setPackage(service.context.getPackageName());
								PendingIntent contentIntent = PendingIntent.getBroadcast(service.context, this.notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
								this.notification.contentIntent = contentIntent;
								service.notificationManager.notify(this.notifyId, this.notification);
								// Posted to mainHandler because Toast needs a thread with a
								// Looper, and this plain Thread has none.
								service.mainHandler.post(new DownloadCompleteToastTask(this));
								// Announces completion with cmd 48, carrying the before and after
								// values given to the constructor.
								Intent localIntent = new Intent();
								localIntent.setAction("ACTION_DOWNLOAD_FINISH");
								localIntent.putExtra("cmd", 48);
								localIntent.putExtra("fileName", fileName);
								localIntent.putExtra("guniqCode", uniqCode);
								localIntent.putExtra("notifiid", this.notifyId);
								localIntent.putExtra("gid", gid);
								localIntent.putExtra("before", this.before);
								localIntent.putExtra("after", this.after);
								service.sendBroadcast(localIntent);
								CSLog.debug(RendaBexService.class, "tempFile Size == " + tempFile.length());
							}
							RendaBexService.removeActiveKey(url);
						}
					} else {
						// For any other status code, the empty file is deleted and the
						// notification becomes a failure entry. Flags 16 is
						// Notification.FLAG_AUTO_CANCEL, so a tap both clears the notification and
						// fires ACTION_DOWNLOAD_ERROR.
						if (tempFile.exists()) {
							tempFile.delete();
						}
						this.notification.contentView.setViewVisibility(
								RendaBexService.getNotifyProLayoutId(), View.GONE);
						this.notification.contentView.setViewVisibility(
								RendaBexService.getNotifyMessageId(), View.VISIBLE);
						this.notification.contentView.setTextViewText(
								RendaBexService.getNotifyTitleId(), this.gname + "游戏下载失败!");
						this.notification.contentView.setTextViewText(
								RendaBexService.getNotifyMessageId(), "下载失败,点击取消!");
						Intent intent = new Intent();
						intent.setAction("ACTION_DOWNLOAD_ERROR");
						intent.putExtra("fileName", fileName);
						intent.putExtra("guniqCode", uniqCode);
						intent.putExtra("gid", gid);
						PendingIntent contentIntent = PendingIntent.getBroadcast(service.context, notifiId, intent, 0);
						this.notification.contentIntent = contentIntent;
						this.notification.flags = 16;
						service.notificationManager.notify(this.notifyId, this.notification);
						CSLog.error(RendaBexService.class, "ResponseCode !!==  200");

					}
					RendaBexService.removeActiveKey(url);
				} else {
					// The storage check failed before any file was created, so there is nothing to
					// delete. A toast is posted to the main thread, and the notification shows the
					// storage failure.
					service.mainHandler.post(new LowMemoryToastTask(this));
					this.notification.contentView.setViewVisibility(
							RendaBexService.getNotifyProLayoutId(), View.GONE);
					this.notification.contentView.setViewVisibility(
							RendaBexService.getNotifyMessageId(), View.VISIBLE);
					this.notification.contentView.setTextViewText(
							RendaBexService.getNotifyTitleId(), this.gname + "游戏下载失败!");
					this.notification.contentView.setTextViewText(
							RendaBexService.getNotifyMessageId(), "内存不足无法下载,点击取消");
					Intent intent = new Intent();
					intent.setAction("ACTION_DOWNLOAD_ERROR");
					intent.putExtra("fileName", fileName);
					intent.putExtra("guniqCode", uniqCode);
					intent.putExtra("gid", gid);
					PendingIntent contentIntent = PendingIntent.getBroadcast(service.context, notifiId, intent, 0);
					this.notification.contentIntent = contentIntent;
					this.notification.flags = 16;
					service.notificationManager.notify(this.notifyId, this.notification);
					RendaBexService.removeActiveKey(url);
				}
			} catch (OutOfMemoryError error) {
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				this.notification.contentView
						.setViewVisibility(RendaBexService
								.getNotifyProLayoutId(), View.GONE);
				this.notification.contentView
						.setViewVisibility(RendaBexService
								.getNotifyMessageId(), View.VISIBLE);
				this.notification.contentView
						.setTextViewText(RendaBexService
								.getNotifyTitleId(), this.gname + "游戏下载失败!");
				this.notification.contentView
						.setTextViewText(RendaBexService
								.getNotifyMessageId(), "下载失败,点击取消!");
				Intent intent = new Intent();
				intent.setAction("ACTION_DOWNLOAD_ERROR");
				intent.putExtra("fileName", fileName);
				intent.putExtra("guniqCode", uniqCode);
				intent.putExtra("gid", gid);
				PendingIntent contentIntent = PendingIntent.getBroadcast(service.context, notifiId, intent, 0);
				this.notification.contentIntent = contentIntent;
				this.notification.flags = 16;
				service.notificationManager.notify(this.notifyId, this.notification);
				RendaBexService.removeActiveKey(url);
				CSLog.error(RendaBexService.class, error.toString());
			} catch (Exception e) {
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				this.notification.contentView
						.setViewVisibility(RendaBexService
								.getNotifyProLayoutId(), View.GONE);
				this.notification.contentView
						.setViewVisibility(RendaBexService
								.getNotifyMessageId(), View.VISIBLE);
				this.notification.contentView
						.setTextViewText(RendaBexService
								.getNotifyTitleId(), this.gname + "游戏下载失败!");
				this.notification.contentView
						.setTextViewText(RendaBexService
								.getNotifyMessageId(), "下载失败,点击取消!");
				Intent intent = new Intent();
				intent.setAction("ACTION_DOWNLOAD_ERROR");
				intent.putExtra("fileName", fileName);
				intent.putExtra("guniqCode", uniqCode);
				intent.putExtra("gid", gid);
				PendingIntent contentIntent = PendingIntent.getBroadcast(service.context, notifiId, intent, 0);
				this.notification.contentIntent = contentIntent;
				this.notification.flags = 16;
				service.notificationManager.notify(this.notifyId, this.notification);
				RendaBexService.removeActiveKey(url);
				CSLog.error(RendaBexService.class, e.toString());
			} finally {
				RendaBexService.removeActiveKey(url);
				if (fileoutputstream != null) {
					try {
						fileoutputstream.close();
					} catch (IOException e) {
						CSLog.error(RendaBexService.class, e.toString());
					}
				}
				if (inputstream != null) {
					try {
						inputstream.close();
					} catch (IOException e) {
						CSLog.error(RendaBexService.class, e.toString());
					}
				}
				if (connection != null) {
					connection.disconnect();
				}

			}
		}
	}
}
