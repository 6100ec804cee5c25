/*
 * Checks both failure paths of the scores request: a port with nothing listening, and a server
 * that answers an unknown path. In each case the progress dialog is closed and the same read-error
 * alert is shown.
 */
package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {
	@Test
	public void anUnreachableServerOrAMissingPageGivesTheAlertAndClosesTheProgress() throws Exception {
		int port;
		// Binding port 0 and then closing the socket yields a port that was just free. Connecting
		// to it is refused unless another process takes it in the meantime.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		System.setProperty("chaser.server", "http://127.0.0.1:" + port);
		Host host = new Host().frames(70).tap(595, 363);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		host.net();
		assertFalse(progress.isShowing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("从网络读取数据出错", shadowOf(alert).getMessage().toString());
		alert.dismiss();

		HttpServer server = GameServer.start(0);
		System.setProperty("chaser.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing");
		// Back returns to the main menu so that the same tap opens the scores again.
		host.back().frames(1).tap(595, 363);
		progress = ShadowDialog.getLatestDialog();
		host.net();
		assertFalse(progress.isShowing());
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("从网络读取数据出错", shadowOf(alert).getMessage().toString());
		server.stop(0);
	}
}
