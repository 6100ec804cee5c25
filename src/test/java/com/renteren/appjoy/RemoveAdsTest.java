package com.renteren.appjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.renteren.Game.SystemThing;
import com.uucun.adsdk.UUAppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
	@Test
	public void removingAdsCostsFortyPoints() {
		// getInstance hands back one shared instance, so setPoints on this object changes the
		// balance the app reads.
		UUAppConnect points = UUAppConnect.getInstance(RuntimeEnvironment.getApplication());
		Host host = new Host().frames(70).tap(595, 288).frames(1);

		host.tap(595, 363);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("积分不足"));
		assertNull(adView(host));
		alert.dismiss();

		points.setPoints(40);
		host.tap(595, 363);
		assertEquals("yes", adView(host));
		assertEquals("去除广告成功，下次打开软件将不会出现广告。", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads ifAdView from the "data" preferences. It gives null while the key has never been
	 * written, which the first check relies on.
	 */
	private static String adView(Host host) {
		return SystemThing.getSharedString(host.activity, "data", new String[] { "ifAdView" })[0];
	}
}
