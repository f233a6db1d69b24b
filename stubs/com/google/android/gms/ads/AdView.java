/*
 * Stand-in for the Google Mobile Ads SDK's banner view: an empty view that loads nothing (no
 * network) and logs the requests it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd, test devices " + request.testDevices);
	}
}
