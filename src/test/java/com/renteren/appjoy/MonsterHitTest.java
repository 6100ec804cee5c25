/*
 * Starts a run, waits until PowerNum is non-zero, leaves one red star, and runs until a monster
 * takes it; the touch must vibrate for 100 ms and the game must fail within 15 frames.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonsterHitTest {
	@Test
	public void aTouchCostsARedStarAndTheLastOneEndsTheGame() {
		Host host = new Host().toGame().frames(25).tap(300, 100);
		while (ScoresPanel.PowerNum == 0)
			host.frames(1);
		// One star left makes the next touch the last one.
		ScoresPanel.red_star_num = 1;
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		while (ScoresPanel.red_star_num == 1)
			host.frames(1);
		assertEquals(0, ScoresPanel.red_star_num);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		host.frames(15);
		assertEquals(ViewGame.GAME_STATUS_FAIL, ViewGame.game_status);
	}
}
