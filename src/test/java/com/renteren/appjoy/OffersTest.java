/*
 * Counts "showOffers" log entries under the UUAppConnect tag: the main menu's button at (595, 437)
 * logs one and the one at (100, 432) another, so the count is cumulative.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	@Test
	public void shangAndMoreOpenTheOffers() {
		Host host = new Host().frames(70);
		host.tap(595, 437);
		assertEquals(1, offers());
		host.tap(100, 432);
		assertEquals(2, offers());
	}

	private static long offers() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UUAppConnect");
		// Counts every matching entry logged so far in this test.
		return logs.stream().filter(item -> item.msg.equals("showOffers")).count();
	}
}
