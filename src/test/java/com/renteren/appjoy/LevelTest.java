/*
 * Checks the first level's data through GameFactroy lookups, with both scale factors set to 1 so
 * design and screen coordinates match. Gaps between planks are 1 to 100 wide with nothing under
 * their middle, monsters stand at least 100 from either end of their plank, the first monster is
 * on the first screen and every star is over a plank. It also checks the star and monster window
 * queries, and how getPlayerLine and findPosition describe planks and gaps around a position.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renteren.Game.GameActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level's rules that the game's jobs rest on, on an 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	@Test
	public void theLevelCanBeRunAndItsThingsStandOnPlanks() {
		// Static scale factors, set before building the factory so its lookups are unscaled.
		GameActivity.width_bi = 1;
		GameActivity.height_bi = 1;
		GameFactroy factroy = new GameFactroy();
		int[][] planks = GameData.Game_LeverData[0];

		// The plank under x 30 is the level's own first row, not a copy.
		assertSame(planks[0], factroy.SimpleGetPlayerLine(30, 30));
		for (int i = 1; i < planks.length; i++) {
			// Each plank row holds its left x at index 0 and its right x at index 2, so this is
			// the gap's width.
			int gap = planks[i][0] - planks[i - 1][2];
			assertTrue("gap " + i, gap > 0 && gap <= 100);
			// The gap's midpoint: a gap of 80 ending at 1000 is probed at 960.
			assertNull(factroy.SimpleGetPlayerLine(planks[i][0] - gap / 2, planks[i][0] - gap / 2));
		}
		for (int[] monster : GameData.MonsterThing[0]) {
			int[] plank = factroy.SimpleGetPlayerLine(monster[0], monster[0]);
			// The monster's plank must reach at least 100 past it on both sides.
			assertTrue(plank != null && monster[0] - plank[0] >= 100 && plank[2] - monster[0] >= 100);
		}
		assertTrue(GameData.MonsterThing[0][0][0] < GameActivity.develop_screen_width);
		for (int[] star : GameData.StarThing[0])
			assertTrue(factroy.SimpleGetPlayerLine(star[0], star[0]) != null);

		int greens = 0;
		// Stars between x 0 and the second monster; index 2 is summed as the green count, which
		// must reach 4.
		for (int[] star : factroy.getStarThing(0, GameData.MonsterThing[0][1][0]))
			greens += star[2];
		assertTrue(greens >= 4);
		// things exactly on the window's edges are left out
		assertEquals(0, factroy.getMonsterThing(GameData.MonsterThing[0][0][0], GameData.MonsterThing[0][1][0]).size());

		// the planks around the player, on a plank and in a gap
		List<Object> around = factroy.getPlayerLine(planks[2][0] + 10, 2, 2);
		assertEquals(Arrays.asList(planks[1], planks[0]), around.get(0));
		assertSame(planks[2], around.get(1));
		assertEquals(Arrays.asList(planks[3], planks[4]), around.get(2));
		// Just before plank 3 the chaser is in a gap, so the middle is null and the planks behind
		// start at plank 2.
		around = factroy.getPlayerLine(planks[3][0] - 10, 2, 2);
		assertEquals(Arrays.asList(planks[2], planks[1]), around.get(0));
		assertNull(around.get(1));
		assertEquals(Arrays.asList(planks[3], planks[4]), around.get(2));
		// coming back into a gap and onto the first plank, and going past the last one
		assertArrayEquals(new int[] { 4, -1 }, factroy.findPosition(planks[4][0] + 10));
		assertArrayEquals(new int[] { 2, 3 }, factroy.findPosition(planks[3][0] - 10));
		assertArrayEquals(new int[] { 0, -1 }, factroy.findPosition(10));
		assertArrayEquals(new int[] { -1, -1 }, factroy.findPosition(planks[planks.length - 1][2] + 10));
	}
}
