/*
 * Static helpers the SDK tests use to drive the SDK as its host would. start() runs the welcome
 * screen and lets the SDK's start log in. open() builds a page from an intent with extras.
 * waitUntil() pumps the main looper until a reply shows up. Pages opened with open() expect
 * start() to have run first.
 */
package com.rendabex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.rendabex.sdk.module.welcome.WelcomeActivity;
import com.rendabex.sdk.util.Utility;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the SDK's tests share: its start as the host does it, opening its pages, waiting for replies. */
public final class SdkHost {
	private SdkHost() {
	}

	/** Runs the main looper until the condition holds (replies come on the network thread), 20 s at most. */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 400 rounds of 50 ms give the 20 s limit. Idling first runs queued main-looper tasks so
		// that posted replies land before the check. A timeout returns false instead of throwing,
		// so callers wrap the call in assertTrue.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Starts the welcome screen as the host does and waits until the SDK's start has ended. */
	public static WelcomeActivity start() throws InterruptedException {
		Utility.setUid(""); // a new phone: the start logs in first
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The wait's result is ignored, so a start that never finishes still returns the welcome
		// activity after 20 s.
		waitUntil(welcome::isFinishing);
		return welcome;
	}

	/** Opens one of the SDK's pages with the given extras ("name", value, ...), once the SDK has started. */
	public static <T extends Activity> T open(Class<T> page, Object... extras) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		// Arguments pair up as key and value, and a trailing key without a value is ignored.
		// Integer values become int extras; anything else becomes a String through String.valueOf.
		// A key that is not a String throws ClassCastException.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			Object value = extras[i + 1];
			if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
			else intent.putExtra((String) extras[i], String.valueOf(value));
		}
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		// One idle pass runs the tasks the page posted during setup before the caller looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
