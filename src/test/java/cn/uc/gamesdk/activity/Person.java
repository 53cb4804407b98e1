/*
 * Static helpers that act as a user on the SDK's screens and drain Robolectric's paused main
 * looper, so that clicks, dialogs and posted callbacks take effect before a test asserts.
 */
package cn.uc.gamesdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;

/** What the person does on the SDK's screens, and waiting for the app's answer. */
final class Person {

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Idling after the click runs the handlers it posted. Background work still needs waitFor.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Clicks a view of the dialog on top. */
	static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns null both when no dialog was ever shown and when the latest one has been dismissed.
	 */
	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app work (its requests and timers run on their own threads) until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for at most 10 s, idling the main looper on each turn so that replies
		// posted from worker threads are delivered.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the app did not answer");
			Thread.sleep(20);
			idle();
		}
	}

	/**
	 * The condition becomes true only once the time has passed, so the looper keeps being idled
	 * throughout.
	 */
	static void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		waitFor(() -> System.currentTimeMillis() >= end);
	}
}
