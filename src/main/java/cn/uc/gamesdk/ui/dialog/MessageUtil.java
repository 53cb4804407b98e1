/*
 * Shows a Toast for the short duration; it has to be called on a thread that has a Looper,
 * normally the UI thread.
 */
package cn.uc.gamesdk.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message, such as the welcome after a login. */
public final class MessageUtil {

	public static void showMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
