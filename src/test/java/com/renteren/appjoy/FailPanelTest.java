/*
 * Makes the chaser fall into a gap and checks the failure panel's two buttons: restart (366, 387)
 * begins the level again with the start's position, plank height, speed and red stars, and return
 * (558, 387) goes to the welcome view, from which a new game again stands on the first plank.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailPanelTest {
	@Test
	public void restartBeginsTheLevelAgainAndReturnLeadsToANewGame() {
		Host host = new Host().toGame().frames(25);
		// Plank height and start speed are taken before any run so the restart can be compared
		// against them.
		float plank = GameData.Game_LeverData[0][0][1];
		float speed = host.activity.screen_manager.game_view.chaser.speed;
		fall(host);

		host.tap(366, 387).frames(25);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
		assertEquals(0, GameMap.Chaser_Position_X);
		assertEquals(ScoresPanel.start_red_num, ScoresPanel.red_star_num);
		Chaser chaser = host.activity.screen_manager.game_view.chaser;
		// After a restart the chaser is back at screen x 30, map position 0.
		assertEquals(30, chaser.x, 0);
		assertEquals(plank, chaser.y, 0);
		assertEquals(speed, chaser.speed, 0);
		fall(host);

		// Two frames are enough for the view switch to show.
		host.tap(558, 387).frames(2);
		assertEquals(ScreenManager.VIEW_WELCOME, ScreenManager.now_view);
		host.tap(681, 396).frames(25);
		assertEquals(ScreenManager.VIEW_GAME, ScreenManager.now_view);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
		assertEquals(plank, host.activity.screen_manager.game_view.chaser.y, 0);
	}

	/**
	 * One tap starts the run and none follows, so the chaser runs into the first gap; one more
	 * frame after the status leaves RUN lets the panel come up before the check.
	 */
	private static void fall(Host host) {
		host.tap(300, 100);
		while (ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			host.frames(1);
		host.frames(1);
		assertEquals(ViewGame.GAME_STATUS_FAIL, ViewGame.game_status);
	}
}
