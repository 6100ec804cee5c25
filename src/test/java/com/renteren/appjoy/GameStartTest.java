/*
 * Checks the start of a game: after 25 frames the chaser stands on the first plank at map position
 * 0, and a tap starts a run that scrolls the ground and clouds and scores one point per 30 units
 * of position. It then runs on past the first monster while the start's invincibility lasts,
 * losing no red star and never vibrating.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void chaserLandsThenATapStartsAnInvincibleRun() {
		GameData.Game_LeverData[0][0][7] = 0; // the first plank stands on no pillar
		Host host = new Host().toGame().frames(25);
		Chaser chaser = host.activity.screen_manager.game_view.chaser;
		assertEquals(GameData.Game_LeverData[0][0][1], chaser.y, 0);
		assertEquals(0, GameMap.Chaser_Position_X);
		// Captured before the run so the later row can show the clouds moved.
		int[] sky = cloudRow(host);

		host.tap(300, 100).frames(60);
		int position = GameMap.Chaser_Position_X;
		assertTrue(position > 0);
		// One point per 30 units, so a position of 95 scores 3.
		assertEquals(position / 30, ScoresPanel.getUserScores());
		// The first ground thing has scrolled past the screen's left edge.
		assertTrue(Ground.ground_thing_list.get(0).getScreenPositionX() < 0);
		assertFalse(Arrays.equals(sky, cloudRow(host)));

		// it runs through the first monster while the start's invincibility lasts
		int monster = GameData.MonsterThing[0][0][0];
		// Runs until 50 units beyond the monster's x, so the chaser has passed through it.
		while (GameMap.Chaser_Position_X < monster + 50)
			host.frames(1);
		assertTrue(GameMap.Chaser_Position_X > position);
		assertTrue(ScoresPanel.red_star_num >= ScoresPanel.start_red_num);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// A hit vibrates, so no vibration confirms the monster did no harm.
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	/** A row through the clouds, clear of the score and the buttons. */
	private static int[] cloudRow(Host host) {
		int[] row = new int[300];
		for (int i = 0; i < row.length; i++)
			row[i] = host.pixel(150 + i, 40);
		return row;
	}
}
