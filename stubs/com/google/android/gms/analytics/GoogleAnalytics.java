/*
 * Stand-in for Google Analytics (its SDK is not served): it hands out trackers that log what they
 * are given, and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker configured by an XML resource, named here by its resource id. */
	public Tracker newTracker(int configResId) {
		return new Tracker("xml/" + configResId);
	}
}
