package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Monsters of one kind share a sprite, and so do shots of one kind. */
@RunWith(RobolectricTestRunner.class)
public class MonstersAndShotsOfOneKindTest {
	private static final int MONSTER = 0xFF8B0000, SHOT = 0xFFFFD700;

	@Test
	public void eachIsDrawnAndHitWhereItStands() {
		// the first monster stands at the right edge, clear of the pause panel
		GameData.MonsterThing[0] = new int[][] { { 740, 380, 0, 0 }, { 600, 380, 0, 0 } };
		Host host = new Host().toGame().frames(25).back().frames(2);
		assertEquals(MONSTER, host.pixel(766, 350));

		host.back().frames(1).tap(300, 100).frames(5).tap(600, 330);
		while (ChaserActtactThing.acttactThing_List == null || ChaserActtactThing.acttactThing_List.isEmpty())
			host.frames(1);
		host.frames(8).tap(600, 330);
		List<ChaserActtactThing> shots = ChaserActtactThing.acttactThing_List;
		while (shots.size() < 2)
			host.frames(1);
		ChaserActtactThing first = shots.get(0);
		assertEquals((int) first.x, first.getRect().left);
		int x = (int) first.x, y = first.getRect().centerY();
		host.frames(1);
		assertEquals(SHOT, host.screen.getPixel(x + 1, y));
	}
}
