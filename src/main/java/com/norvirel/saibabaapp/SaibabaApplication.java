package com.norvirel.saibabaapp;

import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Starts Flurry at launch and keeps analytics trackers for the whole app.
 */
public class SaibabaApplication extends MultiDexApplication {


	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	/*
	 * Enum used to identify the tracker that needs to be used for tracking.
	 *
	 * Storing the trackers in the Application object ensures that they are
	 * created only once per application instance.
	 */
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,

	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Creates each tracker on its first request and reuses it after. Synchronized so that
	 * concurrent callers cannot create two trackers for the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			Tracker t = null;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);

			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else
				t = analytics.newTracker(R.xml.ecommerce_tracker);

			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);


	}

	@Override
	public void onCreate() {
		super.onCreate();



		FlurryAgent.setLogEnabled(false);

		FlurryAgent.init(this, getResources().getString(R.string.flury_api_key));



	}


}
