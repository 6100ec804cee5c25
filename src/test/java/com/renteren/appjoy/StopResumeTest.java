/*
 * Drives the activity through its lifecycle. Pause and stop set the game to paused and stop the
 * game music. Restart and resume start the music again but leave the game paused.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopResumeTest {
	@Test
	public void leavingPausesTheGameAndStopsTheMusicUntilItComesBack() {
		Host host = new Host().toGame().frames(25).tap(300, 100).frames(10);
		assertTrue(host.playing(R.raw.game_bak));

		// The calls keep Android's order: pause before stop, and restart before resume.
		host.controller.pause().stop();
		assertEquals(ViewGame.GAME_STATUS_PAUSE, ViewGame.game_status);
		assertFalse(host.playing(R.raw.game_bak));

		host.controller.restart().resume();
		assertTrue(host.playing(R.raw.game_bak));
		assertEquals(ViewGame.GAME_STATUS_PAUSE, ViewGame.game_status);
	}
}
