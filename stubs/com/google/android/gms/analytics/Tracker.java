/*
 * Stand-in for Google Analytics' tracker: it sends nothing and logs each hit, with the screen
 * name set before it, under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", trackingId + " " + hit + " screen=" + screenName);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		Log.i("Tracker", trackingId + " advertising id collection " + enabled);
	}
}
