/*
 * Gathers static helpers the SDK's screens share: pixel sizes, images decoded from the app's
 * assets, toasts, storage and SIM checks, file names from URLs, colours and colour drawables,
 * JPEG/Base64 encoding, avatar cropping, and the texts for times and grades. Every helper that
 * needs a Context takes it from MsgManager.getContext(), so that must return a live context before
 * any of them runs. The other helpers depend only on their arguments.
 */
package com.rendabex.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.rendabex.sdk.net.MsgManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The SDK's helpers: sizes, the art it loads from assets by file name, toasts, file names.
 */
public final class Tool {
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes; the L keeps the product a long, so it compares directly
	 * with getUsableSpace.
	 */
	private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

	/** dp to pixels on this screen. */
	public static int dipToPx(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
		// which becomes 15, and at density 2 gives 20.5, which becomes 20.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The image of an asset file, or null when there is none. */
	public static Drawable loadDrawable(String asset) {
		try {
			// A missing asset throws IOException, which the catch below turns into null.
			InputStream in = MsgManager.getContext().getAssets().open(asset);
			try {
				// A file that is not an image still yields a drawable, one holding no bitmap,
				// because decodeStream returns null instead of throwing.
				return new BitmapDrawable(MsgManager.getContext().getResources(), BitmapFactory.decodeStream(in));
			} finally {
				// The stream is closed in finally, so it is released even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			CSLog.error(Tool.class, asset + ": " + e);
			return null;
		}
	}

	public static void showToast(String text) {
		// Toast needs a thread with a Looper, so call this from the main thread.
		Toast.makeText(MsgManager.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/** The prefix of the SDK's own broadcast actions. */
	public static String getActionPrefix() {
		// For a package "com.example.game" this gives "com.example.game.", ready to have an action
		// name appended.
		return MsgManager.getContext().getPackageName() + ".";
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasEnoughStorage() {
		// The && skips the space check when no external storage is mounted; the check itself needs
		// more than 10 MiB usable.
		return hasSdCard() && Environment.getExternalStorageDirectory().getUsableSpace() > MIN_FREE_BYTES;
	}

	/** The last part of a URL's path. */
	public static String getFileName(String url) {
		String path = url.split("[?#]", 2)[0];
		// Keeps everything after the last '/', giving "b.apk"; with no '/', lastIndexOf gives -1
		// and the whole string is kept.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The file name part of a path or address (getFileName); null stays null. */
	public static String normalizeFileName(String name) {
		return name == null ? null : getFileName(name);
	}

	/** Whether a list of charge records or codes holds this code. */
	public static boolean containsCode(ArrayList<?> list, String code) {
		// ArrayList.contains compares with code.equals(element), so only String elements equal to
		// code match, and a null code matches only a null element.
		return list != null && list.contains(code);
	}

	public static int getTextColor() {
		return Color.WHITE;
	}

	public static int getItemTextColor() {
		return Color.rgb(0x33, 0x33, 0x33);
	}

	public static int getThemeColor() {
		return Color.rgb(0xff, 0x8a, 0x00);
	}

	public static int getHighlightColor() {
		return Color.rgb(0xff, 0xd2, 0x3c);
	}

	/** Whether a SIM card is ready to send SMS. */
	public static boolean canSendSms() {
		TelephonyManager phone = (TelephonyManager) MsgManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Any SIM state other than READY, including absent or locked, counts as unable to send.
		return phone.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The picture as JPEG bytes in Base64 text, as the upload sends it. */
	public static String bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 of 100; the JPEG bytes gather in memory before encoding.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// NO_WRAP leaves out line breaks, so the Base64 text is a single line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** The centre square of a picture, scaled to the avatar size (100x100). */
	public static Bitmap adjustBitmap(Bitmap bitmap) {
		// Centre crop, traced for a 300x200 picture: side is 200, the x offset (300-200)/2 = 50
		// and the y offset 0, giving a 200x200 square.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		// The true flag filters while scaling, so the 200x200 square shrinks smoothly to 100x100.
		return Bitmap.createScaledBitmap(square, 100, 100, true);
	}

	/** The id of an app resource by type and name, 0 when there is none. */
	public static int getResourceId(String type, String name) {
		Context context = MsgManager.getContext();
		// getIdentifier returns 0 when the app has no resource of that type and name, for example
		// getResourceId("drawable", "icon") with no such drawable.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Each background getter builds a new ColorDrawable, so views never share one drawable's
	 * state.
	 */
	public static Drawable getBackground() {
		return new ColorDrawable(Color.rgb(0xf2, 0xee, 0xe4));
	}

	public static Drawable getContentBackground() {
		return new ColorDrawable(Color.WHITE);
	}

	public static Drawable getListBackground() {
		return new ColorDrawable(Color.rgb(0xfa, 0xf8, 0xf2));
	}

	public static Drawable getPanelBackground() {
		return new ColorDrawable(Color.rgb(0xe6, 0xdc, 0xc8));
	}

	public static Drawable getSmallPanelBackground() {
		return new ColorDrawable(Color.rgb(0xdc, 0xd0, 0xb8));
	}

	public static Drawable getPlayerBackground() {
		return new ColorDrawable(Color.rgb(0xc8, 0xdc, 0xf0));
	}

	public static Drawable getSmallPlayerBackground() {
		return new ColorDrawable(Color.rgb(0xb4, 0xcc, 0xe6));
	}

	public static Drawable getIconBackground() {
		return new ColorDrawable(Color.rgb(0xd8, 0xd8, 0xd8));
	}

	/**
	 * Each default image is decoded from the asset file again on every call; nothing is cached
	 * here.
	 */
	public static Drawable getDefaultAvatar() {
		return loadDrawable("head_loading.png");
	}

	public static Drawable getDefaultIcon() {
		return loadDrawable("icon_mgame.png");
	}

	public static Drawable getDefaultGameIcon() {
		return loadDrawable("icon_mgame.png");
	}

	public static Drawable getDefaultSmallIcon() {
		return loadDrawable("icon_mgame.png");
	}

	public static Drawable getDefaultThumb() {
		return loadDrawable("icon_mgame.png");
	}

	public static Drawable getLoadingIcon() {
		return loadDrawable("head_loading.png");
	}

	// ---- pk: texts of the battle history and the PK area ----
	/** A battle time "yyyy-MM-dd HH:mm:ss" as "yyyy年MM月dd日 HH:mm:ss"; other text stays as it is. */
	public static String formatTime(String time) {
		if (time == null) {
			// A null time shows as an empty text, never "null".
			return "";
		}
		try {
			// Text that does not match DATE_FORMAT throws ParseException and is returned unchanged
			// by the catch.
			return com.rendabex.sdk.module.battle.views.ScoopItemLayout.CHINESE_DATE_FORMAT.format(
					com.rendabex.sdk.module.battle.views.ScoopItemLayout.DATE_FORMAT.parse(time));
		} catch (java.text.ParseException e) {
			return time;
		}
	}

	/** A game's grade ("star", 0 to 5) as five stars, the first ones filled; "" when none. */
	public static String formatGrade(String grade) {
		int stars;
		try {
			// Rounds and then clamps to 0..5: "3.6" gives 4 stars, "7" gives 5, "-1" gives 0.
			stars = Math.max(0, Math.min(5, Math.round(Float.parseFloat(grade))));
		} catch (Exception e) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			// 4 stars gives "★★★★☆"; 0 stars gives five empty stars, not "".
			text.append(i < stars ? '★' : '☆');
		}
		return text.toString();
	}
}
