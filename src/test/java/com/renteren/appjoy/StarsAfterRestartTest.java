/*
 * Plays briefly, goes back and starts a new game from the menu, then restarts twice from the back
 * menu. After the new game and after the restarts, it checks that the red-star count is 3 and
 * rises to 4 at the first red star.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarsAfterRestartTest {
	@Test
	public void aRedStarGivesOneLifeAfterANewGameAndAfterRestart() {
		Host host = new Host().toGame().frames(25).tap(300, 100).frames(5);
		host.back().frames(1).tap(558, 387).frames(2).tap(681, 396).frames(25).tap(300, 100);
		runOverTheFirstRedStar(host);

		host.back().frames(1).tap(366, 387).frames(25).tap(300, 100).frames(5);
		host.back().frames(1).tap(366, 387).frames(25).tap(300, 100);
		runOverTheFirstRedStar(host);
	}

	/**
	 * Requires the count to start at exactly 3, so any stars left over from an earlier run fail
	 * here.
	 */
	private void runOverTheFirstRedStar(Host host) {
		assertEquals(3, ScoresPanel.red_star_num);
		while (ScoresPanel.red_star_num == 3)
			host.frames(1);
		assertEquals(4, ScoresPanel.red_star_num);
	}
}
