/*
 * Taps the two character slots on the select screen and checks that now_select and the pixel at
 * (700, 280) follow each tap. It then checks that the confirm tap enters the game in the running
 * state.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import com.renteren.welcome_view.ViewSelecte;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	@Test
	public void tapSelectsACharacterAndConfirmStartsTheGame() {
		Host host = new Host().frames(70).tap(595, 212).frames(1);
		assertEquals(0xFF1E64DC, host.pixel(700, 280));

		host.tap(390, 290).frames(1);
		assertEquals(1, ViewSelecte.now_select);
		assertEquals(0xFFB03CC8, host.pixel(700, 280));

		// Tapping the first slot again shows the choice can go back, and the pixel returns to its
		// first colour.
		host.tap(130, 290).frames(1);
		assertEquals(0, ViewSelecte.now_select);
		assertEquals(0xFF1E64DC, host.pixel(700, 280));

		host.tap(681, 396).frames(1);
		assertEquals(ScreenManager.VIEW_GAME, ScreenManager.now_view);
		assertEquals(ViewGame.GAME_STATUS_RUN, ViewGame.game_status);
	}
}
