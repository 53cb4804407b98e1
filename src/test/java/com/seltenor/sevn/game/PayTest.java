/*
 * Pushes a recharge prompt onto the game's screens, as a failed purchase would, and checks both of
 * its buttons. Cancel leaves the game activity on top with no scene. OK brings up the Pay activity
 * through Start.followScreens, so host.activity changes during the tap. There a charge with card
 * number and password ends in a toast and leaves the balance at "0", and the query button writes
 * "0" again.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import app.game.scene.TextPage;
import app.game.scene.ui.ReportPanel;
import com.sytavik.tom.pkrzsj.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The recharge prompt opens the game's pay screen; nothing is paid on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest extends MenuTest {

	/**
	 * A new panel is built for each use, since the first one is closed by the Cancel tap.
	 */
	private void prompt() throws Exception {
		ReportPanel prompt = new ReportPanel(game);
		prompt.addPage(new TextPage(new String[] {"Not enough gold. 是否前往充值？"}, 4));
		game.pushScreen(prompt);
		host.play("wait 200");
	}

	@Test
	public void theRechargePromptOpensThePayScreenWhereAChargeEndsUnpaid() throws Exception {
		// a purchase failed for want of gold: the network thread's recharge prompt; Cancel stays
		prompt();
		// Cancel is at x 430 and OK at x 370 on the same row.
		host.play("tap 430 367");
		assertTrue(host.activity instanceof GameActivity);
		assertTrue(game.screens.isEmpty());
		// OK opens the pay screen
		prompt();
		host.play("tap 370 367");
		// host.play has already run followScreens, so host.activity is the Pay screen right after
		// the tap.
		assertTrue(host.activity instanceof Pay);
		assertTrue(game.screens.isEmpty());
		TextView balance = (TextView) host.activity.findViewById(R.id.gtw_cur_money);
		assertEquals("0", balance.getText().toString());
		host.play("type gtw_pay_card_id 12345678");
		host.play("type gtw_pay_pwd 8765");
		host.play("click gtw_btn_charge");
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals("0", balance.getText().toString());
		// Cleared so the query below can be seen writing "0" itself and not leaving the charge's
		// text.
		balance.setText("");
		// the query button, beside the charge button
		((ViewGroup) host.activity.findViewById(R.id.gtw_btn_charge).getParent()).getChildAt(1).performClick();
		assertEquals("0", balance.getText().toString());
	}
}
