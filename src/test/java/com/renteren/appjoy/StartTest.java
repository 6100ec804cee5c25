package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the manifest launches it; also writes what it shows to target/screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void logoThenMainMenuWithMusic() throws Exception {
		Host host = new Host();
		host.activity.GameDraw(null); // the draw loop's frame without a canvas is skipped
		host.frames(1);
		host.save(new File("target/screens/logo.png"));
		assertEquals(0xFF000000, host.pixel(20, 20));
		assertEquals(0xFFFF8000, host.pixel(262, 240));

		host.frames(70);
		host.save(new File("target/screens/menu.png"));
		assertEquals(ScreenManager.VIEW_WELCOME, ScreenManager.now_view);
		assertEquals(0xFF1E2A4A, host.pixel(300, 150));
		assertEquals(0xFF2E8B57, host.pixel(480, 212));
		assertEquals(0xFF1E5AA8, host.pixel(480, 363));
		assertTrue(host.playing(R.raw.welcome_back));
	}
}
