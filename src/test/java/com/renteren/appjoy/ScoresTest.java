/*
 * Fills a local score server with four players, opens the scores from the main menu and checks the
 * list the app builds from the reply. It then checks that back hides the list and returns to the
 * main welcome view. The progress dialog stays open while the request is pending and closes only
 * after host.net() and one frame have run.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	@Test
	public void scoresListTheTopPlayersAndBackReturns() throws Exception {
		// Port 0 lets the system pick a free port. The real port is read back to build the address
		// handed to the app through the chaser.server property.
		HttpServer server = GameServer.start(0);
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("chaser.server", address);
		// Grades are 50 - 10i, so p1 has 40, p2 30, p3 20 and p4 10, and the ranking comes back in
		// p1..p4 order. The distinct serial numbers keep four separate entries.
		for (int i = 1; i <= 4; i++)
			Host.post(address, "name=p" + i + "&grade=" + (50 - i * 10) + "&serial_number=" + i + "&words=w" + i);

		Host host = new Host().frames(70).tap(595, 363);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		host.net().frames(1);
		assertFalse(progress.isShowing());
		assertEquals(View.VISIBLE, ChaserActivity.list_view.getVisibility());

		ListAdapter rows = ChaserActivity.list_view.getAdapter();
		assertEquals(4, rows.getCount());
		// The first three ranks each get their own medal icon, and the fourth row gets face.
		int[] icons = { R.drawable.gold, R.drawable.sliver, R.drawable.copper, R.drawable.face };
		for (int i = 0; i < 4; i++)
			assertEquals(icons[i], ((Map<?, ?>) rows.getItem(i)).get("image"));
		View first = rows.getView(0, null, ChaserActivity.list_view);
		assertEquals("p1", text(first, R.id.listItem_textView_Name));
		assertEquals("第 1 名", text(first, R.id.listItem_textView_Ranking));
		assertEquals("40", text(first, R.id.listItem_textView_Others));
		assertEquals("w1", text(first, R.id.listItem_textView_Words));
		assertTrue(host.shows(0xFFFF0000, 190, 440, 700, 472));

		// back on the leaderboard
		host.back();
		assertEquals(View.GONE, ChaserActivity.list_view.getVisibility());
		assertEquals(ViewWelcome.WELCOME_VIEW_MAIN, ViewWelcome.now_welcome_view);
		server.stop(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
