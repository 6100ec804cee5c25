/*
 * Runs frames until there is exactly one monster, at x GameData.MonsterThing[0][1][0] and no more
 * than 260 ahead of the chaser. It then fires and checks that the monster is gone and the red-star
 * count is unchanged. Finally it spends the single power and checks the counter, the button state
 * and the one new entry in the list.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renteren.Game.GameButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShootTest {
	@Test
	public void fireRemovesTheMonsterItHitsAndPowerSpendsAPower() {
		Host host = new Host().toGame().frames(25).tap(300, 100);
		int standing = GameData.MonsterThing[0][1][0];
		while (Monster.monster_list.size() != 1 || Monster.monster_list.get(0).x != standing
				|| standing - GameMap.Chaser_Position_X > 260)
			host.frames(1);
		int red = ScoresPanel.red_star_num;
		host.tap(600, 330).frames(10);
		assertTrue(Monster.monster_list.isEmpty());
		assertEquals(red, ScoresPanel.red_star_num);

		// Waiting for the list to empty keeps the fired shot out of the size() == 1 check below.
		while (!ChaserActtactThing.acttactThing_List.isEmpty())
			host.frames(1);
		assertEquals(1, ScoresPanel.PowerNum);
		host.tap(740, 70).frames(3);
		assertEquals(0, ScoresPanel.PowerNum);
		assertEquals(GameButton.STATUS_NOT_EFFECT, ViewGame.button_power1.getStatus());
		assertEquals(1, ChaserActtactThing.acttactThing_List.size());
	}
}
