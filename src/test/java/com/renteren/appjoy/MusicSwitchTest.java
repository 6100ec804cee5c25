/*
 * The music switch at (47, 42) on the welcome screen: the indicator pixel (47, 18) is green while
 * music plays and grey when it is off. A second tap starts the welcome music at once, checked
 * before any frame is drawn, and the next frame shows green again.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicSwitchTest {
	@Test
	public void switchTurnsMusicOffAndOnAndShowsIt() {
		Host host = new Host().frames(70);
		assertEquals(0xFF32CD32, host.pixel(47, 18));

		host.tap(47, 42).frames(1);
		assertFalse(host.playing(R.raw.welcome_back));
		assertEquals(0xFF606060, host.pixel(47, 18));

		host.tap(47, 42);
		assertTrue(host.playing(R.raw.welcome_back));
		host.frames(1);
		assertEquals(0xFF32CD32, host.pixel(47, 18));
	}
}
