/*
 * Stand-in for the points (offer-wall) SDK's listener: the real SDK is not served by any registry.
 */
package com.uucun.adsdk;

public interface UpdatePointListener {
	void onSuccess(String message, int points);

	void onError(String message);
}
