/*
 * Shared pieces for the payment tests. PayRun is the PaymentCallback a test passes to the SDK and
 * records each callback as one line in reports. Its static helpers reset the SDK's charge store
 * and wait for background work.
 */
package com.norvavel.pkgamepayment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.norvavel.payment.alipay.ChargeDatabase;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** What the payment tests share: the game's side of a payment (activity, callback) and waiting. */
public final class PayRun implements PaymentCallback {
	/**
	 * Callbacks may arrive on worker threads, so a copy-on-write list lets the test read it while
	 * they append.
	 */
	public final List<String> reports = new CopyOnWriteArrayList<>();

	/** An activity after TomPaymentStartup.init, with the charge store of this test's app. */
	public static Activity start() throws Exception {
		// Robolectric gives each test a new application, so the static instance left over from an
		// earlier test is nulled by reflection before init.
		Field db = ChargeDatabase.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TomPaymentStartup.init(activity);
		return activity;
	}

	/** Lets the main looper run in step with the clock while background work goes on, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each turn advances the looper's clock by 20 ms along with the real sleep, so delayed
		// posts fire. The wait fails after 20 s.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) return;
		}
		fail("waited 20 s in vain");
	}

	@Override
	public void payExitCallback(int state) {
		reports.add("exit " + state);
	}

	@Override
	public void onPaySuccess() {
		reports.add("paid");
	}

	@Override
	public void onNetworkError() {
		reports.add("network error");
	}
}
