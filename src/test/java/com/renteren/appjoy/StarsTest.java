/*
 * Runs the game while stars are collected. By the third green star, one red star has added a life
 * and there is still no power. The fourth green star sets the green count back to 0, makes one
 * power and enables the power button.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import com.renteren.Game.GameButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarsTest {
	@Test
	public void redStarAddsALifeAndFourGreenStarsMakeAPower() {
		Host host = new Host().toGame().frames(25).tap(300, 100);
		assertEquals(GameButton.STATUS_NOT_EFFECT, ViewGame.button_power1.getStatus());

		while (ScoresPanel.green_star_num < 3)
			host.frames(1);
		assertEquals(ScoresPanel.start_red_num + 1, ScoresPanel.red_star_num);
		assertEquals(0, ScoresPanel.PowerNum);
		assertEquals(GameButton.STATUS_NOT_EFFECT, ViewGame.button_power1.getStatus());

		// Looping while the count is still 3 stops on the frame where it changes, and at that
		// point it must read 0, not 4.
		while (ScoresPanel.green_star_num == 3)
			host.frames(1);
		assertEquals(0, ScoresPanel.green_star_num);
		assertEquals(1, ScoresPanel.PowerNum);
		assertEquals(GameButton.STATUS_CAN_EFFECT, ViewGame.button_power1.getStatus());
	}
}
