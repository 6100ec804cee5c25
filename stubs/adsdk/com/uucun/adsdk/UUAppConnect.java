/*
 * Stand-in for the points (offer-wall) SDK: the real SDK and its server are not available here.
 * There is no offer wall, so showOffers only notes the call in the log. The balance starts at 0
 * (unpaid) and only a test's own setPoints call changes it. Like the network service it stands
 * for, each answer reaches the listener after the call has returned, on the main thread.
 */
package com.uucun.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UUAppConnect {
	private static final String TAG = "UUAppConnect";
	private static UUAppConnect instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int points = 0;

	public static synchronized UUAppConnect getInstance(Context context) {
		if (instance == null)
			instance = new UUAppConnect();
		return instance;
	}

	public void initSdk() {
		Log.i(TAG, "initSdk");
	}

	public void exitSdk() {
		Log.i(TAG, "exitSdk");
	}

	public void showOffers() {
		Log.i(TAG, "showOffers");
	}

	/** For tests only: sets the balance that the stand-in reports. */
	public void setPoints(int points) {
		this.points = points;
	}

	public void getPoints(final UpdatePointListener listener) {
		final int balance = points;
		handler.post(new Runnable() {
			public void run() {
				listener.onSuccess("points", balance);
			}
		});
	}

	public void spendPoints(final int amount, final UpdatePointListener listener) {
		final boolean enough = amount <= points;
		if (enough)
			points -= amount;
		final int balance = points;
		handler.post(new Runnable() {
			public void run() {
				if (enough)
					listener.onSuccess("points", balance);
				else
					listener.onError("not enough points");
			}
		});
	}
}
