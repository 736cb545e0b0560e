package com.admob.android.ads;

/**
 * Stand-in for the AdMob ad SDK, which is not served: only the call the app makes, doing nothing.
 * No ads are shown.
 */
public class AdManager {
	public static void setAllowUseOfLocation(boolean allowUseOfLocation) {
	}
}
