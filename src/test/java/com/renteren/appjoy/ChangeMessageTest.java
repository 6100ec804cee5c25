package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renteren.Game.Net;
import com.renteren.Game.SystemThing;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeMessageTest {
	@Test
	public void aValidMessageIsStoredAndUploadedAndABadOneIsRefused() throws Exception {
		HttpServer server = GameServer.start(0);
		System.setProperty("chaser.server", "http://127.0.0.1:" + server.getAddress().getPort());
		ChaserActivity.saveData(RuntimeEnvironment.getApplication(), "Bob", "12", null);
		Host host = new Host().frames(70).tap(595, 363).net();
		Thread loaded = Net.thread;

		assertEquals("留言长度不能超过8个字符", enter(host, "12345678"));
		assertEquals("不能为空", enter(host, ""));
		assertEquals("不能只为特殊字符", enter(host, "!@#."));
		assertNull(stored(host, "words"));
		assertSame(loaded, Net.thread);

		enter(host, "An.n!");
		assertEquals("Ann", stored(host, "words"));
		host.net().frames(1);
		assertEquals(1, ChaserActivity.list_view.getAdapter().getCount());
		assertEquals("Ann", ((Map<?, ?>) ChaserActivity.list_view.getAdapter().getItem(0)).get("words"));
		assertEquals("1", Net.user_rank);
		assertTrue(host.shows(0xFFFF0000, 190, 440, 700, 472));
		server.stop(0);
	}

	/** Types into the change-message dialog, confirms, and returns the toast it gave, if any. */
	private static String enter(Host host, String words) {
		ShadowToast.reset();
		host.tap(58, 454);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText_chageName)).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String stored(Host host, String key) {
		return SystemThing.getSharedString(host.activity, "data", new String[] { key })[0];
	}
}
