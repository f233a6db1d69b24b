/*
 * Stand-in for the Google Mobile Ads SDK (not served in the version the app was written for).
 * No network: it only logs what it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
		Log.i("MobileAds", "initialize " + applicationCode);
	}
}
