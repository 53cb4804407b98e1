/*
 * Checks that a connectivity broadcast reaches the receiver declared in the manifest and makes it
 * show a toast naming the network type.
 */
package app.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
	@Test
	public void theManifestReceiverToastsTheNetworkTypeOnAChange() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Robolectric delivers the broadcast through the main looper, so the looper has to be
		// idled before the toast exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Network Type : "));
	}
}
