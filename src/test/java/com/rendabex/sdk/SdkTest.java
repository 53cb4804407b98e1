/*
 * The base for SDK tests: it gives every test a new GameCentreServer before it runs and stops it
 * afterwards. It also provides depth-first view searches that tests use to find views by
 * predicate, by type or by shown text.
 */
package com.rendabex.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's tests: each runs against a game-centre stand-in of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	protected GameCentreServer server;

	@Before
	public void startGameCentre() throws Exception {
		server = new GameCentreServer();
	}

	@After
	public void stopGameCentre() {
		// The null check covers a server constructor that threw in startGameCentre.
		if (server != null) server.stop();
	}

	/** The first view under root, depth first, that matches, or null. */
	public static View find(View root, Predicate<View> match) {
		// The search is pre-order: a matching root is returned before any child is visited, and a
		// non-ViewGroup root ends the search at itself.
		if (match.test(root)) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) return found;
		}
		return null;
	}

	/** The first view under root of that type that shows the text (any, where text is null), or null. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		// With text non-null, every view of the given type is cast to TextView, so the type must
		// be a TextView subclass; with null text that cast never runs.
		return type.cast(find(root, v -> type.isInstance(v) && (text == null || text.equals(String.valueOf(((TextView) v).getText())))));
	}

	/** The first text view under root that shows the text, or null. */
	public static TextView find(View root, String text) {
		return find(root, TextView.class, text);
	}
}
