/*
 * Stand-in for the Flurry analytics SDK (not served): it sends nothing and logs the events it is
 * given under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static boolean logEnabled;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void init(Context context, String apiKey) {
		Log.i("FlurryAgent", "init " + apiKey + ", log enabled " + logEnabled);
	}

	public static void logEvent(String eventName) {
		Log.i("FlurryAgent", eventName);
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventName + " " + parameters);
	}
}
