/*
 * Measures jumps by sampling chaser.y each frame, where a smaller y is higher, so the smallest
 * value is the peak. A second tap in the air rises more than 50 above a single tap's peak, and a
 * tap once the chaser is falling after two jumps does not lift it. Swipes right add 2 to the
 * speed, swipes left take 2 off, and repeated swipes stop at a ceiling below 17 without moving the
 * chaser off the ground.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpAndSwipeTest {
	@Test
	public void tapsJumpTwiceAtMostAndSwipesChangeSpeed() {
		// Twenty frames after the start tap the chaser is running on the ground, whose y becomes
		// the reference.
		Host host = new Host().toGame().frames(25).tap(300, 100).frames(20);
		Chaser chaser = host.activity.screen_manager.game_view.chaser;
		float ground = chaser.y;

		float single = peak(host, chaser, 1);
		float twice = peak(host, chaser, 2);
		assertTrue(single < ground);
		assertTrue(twice < single - 50);

		// a third tap in the air, once the chaser falls, does not jump again
		host.tap(300, 100).frames(3).tap(300, 100);
		float y = chaser.y;
		// Steps until y starts growing, that is until the chaser falls.
		while (chaser.y <= y) {
			y = chaser.y;
			host.frames(1);
		}
		// Still falling one frame after the tap, so the third tap gave no jump.
		host.tap(300, 100).frames(1);
		assertTrue(chaser.y > y);
		// Waits for the exact ground height so the speed checks start on the ground.
		while (chaser.y != ground)
			host.frames(1);

		float speed = chaser.speed;
		// A swipe from x 100 to 400 counts as a swipe right.
		host.swipe(100, 400, 100);
		assertEquals(speed + 2, chaser.speed, 0.001);
		host.swipe(400, 100, 100);
		assertEquals(speed, chaser.speed, 0.001);
		// Ten swipes reach the ceiling, so one more leaves the speed as it is.
		for (int i = 0; i < 10; i++)
			host.swipe(100, 400, 100);
		float fastest = chaser.speed;
		host.swipe(100, 400, 100);
		assertEquals(fastest, chaser.speed, 0);
		assertTrue(fastest < 17);
		assertEquals(ground, chaser.y, 0);
	}

	/** Taps n times, three frames apart, and returns the highest point before it lands. */
	private static float peak(Host host, Chaser chaser, int taps) {
		// top starts at the ground height and only ever takes smaller, higher values.
		float ground = chaser.y, top = ground;
		for (int i = 0; i < taps; i++) {
			host.tap(300, 100);
			for (int f = 0; f < 3; f++) {
				host.frames(1);
				top = Math.min(top, chaser.y);
			}
		}
		while (chaser.y != ground) {
			host.frames(1);
			top = Math.min(top, chaser.y);
		}
		return top;
	}
}
