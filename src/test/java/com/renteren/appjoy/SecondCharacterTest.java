/*
 * Buys the second character. Confirming it with no points is refused and the app stays on the
 * welcome view. Confirming it with 50 points enters the game and stores "yes" under role. Going
 * back to the menu and starting again enters the game with no new alert, so the purchase is kept.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.renteren.Game.SystemThing;
import com.uucun.adsdk.UUAppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SecondCharacterTest {
	@Test
	public void theSecondCharacterCostsFiftyPointsOnce() {
		UUAppConnect points = UUAppConnect.getInstance(RuntimeEnvironment.getApplication());
		Host host = new Host().frames(70).tap(595, 212).frames(1).tap(390, 290).frames(1);

		host.tap(681, 396).frames(1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("积分不足"));
		assertEquals(ScreenManager.VIEW_WELCOME, ScreenManager.now_view);
		alert.dismiss();

		points.setPoints(50);
		host.tap(681, 396).frames(25);
		assertEquals(ScreenManager.VIEW_GAME, ScreenManager.now_view);
		assertEquals("yes", SystemThing.getSharedString(host.activity, "data", new String[] { "role" })[0]);

		host.back().frames(1).tap(558, 387).frames(2);
		assertEquals(ScreenManager.VIEW_WELCOME, ScreenManager.now_view);
		// This is held before the next tap, so assertSame fails if that tap raises any new alert.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		host.tap(681, 396).frames(1);
		assertEquals(ScreenManager.VIEW_GAME, ScreenManager.now_view);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}
}
