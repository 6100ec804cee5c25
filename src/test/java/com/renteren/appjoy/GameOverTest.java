/*
 * Stores a best grade of "1", lets a run end in a gap and checks the failure panel's colour and
 * that the higher score replaced the stored grade. It then stores 99999, above any score reached,
 * and checks that more frames leave it, so only a better score is written.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renteren.Game.SystemThing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	@Test
	public void fallingIntoAGapShowsTheFailurePanelAndStoresABetterScore() {
		ChaserActivity.saveGrade(RuntimeEnvironment.getApplication(), "1");
		Host host = new Host().toGame().frames(25).tap(300, 100);
		while (ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			host.frames(1);
		// Two frames after failing give the panel time to draw and the score time to be saved.
		host.frames(2);
		assertEquals(ViewGame.GAME_STATUS_FAIL, ViewGame.game_status);
		assertEquals(0xFFF8E0E0, host.pixel(120, 120));
		int score = ScoresPanel.getUserScores();
		// Above 1, so it beats the stored grade and must replace it.
		assertTrue(score > 1);
		assertEquals(String.valueOf(score), best());

		ChaserActivity.saveGrade(RuntimeEnvironment.getApplication(), "99999");
		host.frames(2);
		assertEquals("99999", best());
	}

	private static String best() {
		return SystemThing.getSharedString(RuntimeEnvironment.getApplication(), "data", new String[] { "grade" })[0];
	}
}
