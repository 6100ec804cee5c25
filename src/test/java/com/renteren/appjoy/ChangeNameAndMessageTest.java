/*
 * Starts a local score server on a free port, points the game at it through the chaser.server
 * property and opens the scores screen with a known device id. Bad names and messages must each
 * show their toast, store nothing and start no new request, which is seen by Net.thread staying
 * the same. A good entry is stored with its punctuation dropped and uploaded, and once the answer
 * has been handed to the main thread the ranking list shows it. enter, row and stored are helpers
 * for typing into a dialog and reading the list and preferences.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.renteren.Game.Net;
import com.renteren.Game.SystemThing;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeNameAndMessageTest {
	/**
	 * Design coordinates (800x480) of the name and message buttons.
	 */
	private static final float[] NAME = { 742, 454 }, MESSAGE = { 58, 454 };
	/**
	 * Given to the telephony shadow so the test can show uploads do not use it as the player's id.
	 */
	private static final String DEVICE_ID = "356938035643809";

	@Test
	public void validTextIsStoredAndUploadedAndBadTextIsRefused() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back.
		HttpServer server = GameServer.start(0);
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("chaser.server", address);
		Host host = new Host();
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		// Seventy frames get past the logo, the tap opens the scores screen, and net waits for its
		// first list request.
		host.frames(70).tap(595, 363).net();
		Thread loaded = Net.thread;

		// Eight characters are already refused.
		assertEquals("名字长度不能超过8个字符", enter(host, NAME, "12345678"));
		assertEquals("长度不能为0", enter(host, NAME, ""));
		assertEquals("不能只为特殊字符", enter(host, NAME, "!@#."));
		assertEquals("留言长度不能超过8个字符", enter(host, MESSAGE, "12345678"));
		assertEquals("不能为空", enter(host, MESSAGE, ""));
		assertEquals("不能只为特殊字符", enter(host, MESSAGE, "[]{}"));
		assertNull(stored(host, "name"));
		assertNull(stored(host, "words"));
		// No refused entry started a request, so the thread is still the one from the first load.
		assertSame(loaded, Net.thread);

		// Punctuation is dropped before storing, so "An.n!" becomes "Ann".
		enter(host, NAME, "An.n!");
		assertEquals("Ann", stored(host, "name"));
		// net waits for the upload and its list answer, then one frame draws it.
		host.net().frames(1);
		assertEquals("Ann", row().get("name"));
		assertEquals("1", Net.user_rank);
		// Red must appear somewhere in this strip of the screen once the ranking is shown.
		assertTrue(host.shows(0xFFFF0000, 190, 440, 700, 472));

		// the uploads carry an id of this install, not the device's: a player sent with the
		// device's id is another one
		Host.post(address, "name=Bob&grade=0&serial_number=" + DEVICE_ID);
		enter(host, MESSAGE, "Hi, all");
		assertEquals("Hi all", stored(host, "words"));
		host.net();
		// Two rows means Bob, sent with the device's id, stayed a separate player from this
		// install's.
		assertEquals(2, ChaserActivity.list_view.getAdapter().getCount());
		assertEquals("Hi all", row().get("words"));
		server.stop(0);
	}

	/** Types into the name or message dialog, confirms, and returns the toast it gave, if any. */
	private static String enter(Host host, float[] button, String text) {
		// Cleared so the returned text comes only from this entry.
		ShadowToast.reset();
		host.tap(button[0], button[1]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText_chageName)).setText(text);
		// The name dialog confirms with its negative button, the message dialog with its positive
		// one.
		dialog.getButton(button == NAME ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click queued on the main thread, including any toast.
		host.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static Map<?, ?> row() {
		// The first row of the ranking, read as a map of column names to values.
		return (Map<?, ?>) ChaserActivity.list_view.getAdapter().getItem(0);
	}

	private static String stored(Host host, String key) {
		// Reads one key from the "data" preferences, null when never stored.
		return SystemThing.getSharedString(host.activity, "data", new String[] { key })[0];
	}
}
