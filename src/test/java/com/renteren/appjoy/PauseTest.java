/*
 * Back during a run pauses the game: the pause panel is drawn and the map position stays fixed
 * over frames; Back again resumes the run. The panel's buttons are checked in turn: (194, 387)
 * resumes, (597, 165) switches the game music off and on with a grey indicator while off, (366,
 * 387) restarts at position 0, and (558, 387) returns to the welcome view.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void backPausesAndThePanelButtonsWork() {
		Host host = new Host().toGame().frames(25).tap(300, 100).frames(30);
		// The game music plays once the run is under way.
		assertTrue(host.playing(R.raw.game_bak));

		host.back().frames(3);
		assertEquals(ViewGame.GAME_STATUS_PAUSE, ViewGame.game_status);
		assertEquals(0xFFD8E4F0, host.pixel(120, 120));
		int position = GameMap.Chaser_Position_X;
		host.frames(5);
		// Frames drawn while paused leave the position unchanged.
		assertEquals(position, GameMap.Chaser_Position_X);
		host.back().frames(5);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
		assertTrue(GameMap.Chaser_Position_X > position);

		host.back().frames(1).tap(194, 387);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);

		host.back().frames(1).tap(597, 165).frames(1);
		assertFalse(host.playing(R.raw.game_bak));
		assertEquals(0xFF606060, host.pixel(597, 141));
		host.tap(597, 165).frames(1);
		assertTrue(host.playing(R.raw.game_bak));

		// Restart resumes running from map position 0.
		host.tap(366, 387).frames(1);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
		assertEquals(0, GameMap.Chaser_Position_X);

		host.back().frames(1).tap(558, 387).frames(2);
		assertEquals(ScreenManager.VIEW_WELCOME, ScreenManager.now_view);
	}
}
