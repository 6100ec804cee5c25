/*
 * Lets a run end in a gap and taps the relife button (194, 387). With too few points an alert
 * starting "积分不足" appears and the game stays failed; with 20 points the run resumes at once on the
 * first plank with the red stars reset, stands on the plank's height after 25 frames, and moves on
 * after a tap.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.uucun.adsdk.UUAppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RelifeTest {
	@Test
	public void relifeCostsTwentyPointsAndBringsTheChaserBackOnTheLastPlank() {
		UUAppConnect points = UUAppConnect.getInstance(RuntimeEnvironment.getApplication());
		Host host = new Host().toGame().frames(25).tap(300, 100);
		while (ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			host.frames(1);
		host.frames(1);

		host.tap(194, 387).frames(1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("积分不足"));
		assertEquals(ViewGame.GAME_STATUS_FAIL, ViewGame.game_status);
		// Dismissed so the next tap reaches the panel.
		alert.dismiss();

		// Twenty points are enough for one relife.
		points.setPoints(20);
		host.tap(194, 387);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
		int[] plank = GameData.Game_LeverData[0][0];
		// The plank's midpoint less 30: a plank from 0 to 600 puts the position at 270.
		assertEquals((plank[0] + plank[2]) / 2 - 30, GameMap.Chaser_Position_X);
		assertEquals(ScoresPanel.start_red_num, ScoresPanel.red_star_num);

		host.frames(25);
		// After 25 frames the chaser has landed on the plank's height.
		assertEquals(plank[1], host.activity.screen_manager.game_view.chaser.y, 0);
		int position = GameMap.Chaser_Position_X;
		host.tap(300, 100).frames(40);
		assertTrue(GameMap.Chaser_Position_X > position);
	}
}
