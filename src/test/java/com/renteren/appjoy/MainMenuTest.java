/*
 * Walks the welcome screen: start (595, 212) opens character selection and Back returns; help
 * (595, 288) switches to the help buttons, where (595, 212) opens About and (595, 288) opens How
 * to play, a TextView of six numbered tips. Each Back steps out one level, and the last one shows
 * an exit dialog whose negative button closes it without finishing the activity.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void buttonsOpenTheirScreensAndBackReturns() {
		Host host = new Host().frames(70);
		ViewWelcome welcome = host.activity.screen_manager.welcome_view;

		host.tap(595, 212).frames(1);
		assertEquals(ViewWelcome.WELCOME_VIEW_SELECTE, ViewWelcome.now_welcome_view);
		host.back();
		assertEquals(ViewWelcome.WELCOME_VIEW_MAIN, ViewWelcome.now_welcome_view);

		host.frames(1).tap(595, 288).frames(1);
		assertEquals(ViewWelcome.ButtonList_Help, welcome.now_show_ButtonList);
		// The help button list is drawn with this colour at the sampled point.
		assertEquals(0xFF6A5ACD, host.pixel(480, 212));

		host.tap(595, 212).frames(1);
		assertEquals(ViewWelcome.WELCOME_VIEW_ABOUT, ViewWelcome.now_welcome_view);
		assertEquals(0xFFE6E0C8, host.pixel(300, 400));
		host.back().frames(1);

		host.tap(595, 288).frames(1);
		assertEquals(ViewWelcome.WELCOME_VIEW_HOW_PLAY, ViewWelcome.now_welcome_view);
		assertEquals(View.VISIBLE, ChaserActivity.textViewHelp.getVisibility());
		String[] lines = ChaserActivity.textViewHelp.getText().toString().split("\n");
		assertEquals(6, lines.length);
		int[] tips = { R.string.tip, R.string.tip1, R.string.tip2, R.string.tip3, R.string.tip4, R.string.tip5 };
		for (int i = 0; i < 6; i++)
			assertEquals("  " + (i + 1) + "." + host.activity.getString(tips[i]), lines[i]);

		host.back();
		assertEquals(View.GONE, ChaserActivity.textViewHelp.getVisibility());
		assertEquals(ViewWelcome.WELCOME_VIEW_MAIN, ViewWelcome.now_welcome_view);
		host.back();
		assertEquals(ViewWelcome.ButtonList_Main, welcome.now_show_ButtonList);
		// The help buttons were left without any dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		host.back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button cancels the exit.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertFalse(exit.isShowing());
		assertFalse(host.activity.isFinishing());
	}
}
