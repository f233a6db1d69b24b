/*
 * Shows four photo-frame bitmaps in a grid and opens PhotoFrames_Activity with the tapped position
 * in the clicked extra. Every second tap first tries an interstitial ad: the frame opens when the
 * ad closes, or at once if no ad is loaded. A banner ad loads at start. Building a Constants
 * instance here stores this activity in the static Constants.context.
 */
package com.norvirel.saibabaapp;

import Adapter.CustomGridViewAdapterLockScreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PhotoFramesGrid_Activity extends Activity {

	Constants constants;
	CustomGridViewAdapterLockScreen PhotoGridAdapter;
	ImageView photoframe_1, photoframe_2, photoframe_3, photoframe_4,
	photoframe_5;
	Bitmap bitmaparray[];
	/**
	 * Counts taps since the last ad attempt, and holds only 0 or 1 between clicks.
	 */
	private int count;

	private InterstitialAd interstitial;
	AdView mAdView;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appgallary_activity);

		// Loaded at start so an ad can be ready by the second tap.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_id));
		interstitial.loadAd(new AdRequest.Builder().build());


		GridView grid = findViewById(R.id.gridview);


		System.out.println("call constuctor");
		constants = new Constants(this);



		TextView selection = findViewById(R.id.selection_name);
		selection.setText("Photo Frames");





		mAdView = findViewById(R.id.ad_view);
		banner_ad();




		// The length is PHOTO_FRAMES_COUNT, and the four lines below fill indexes 0 to 3.
		bitmaparray = new Bitmap[Constants.PHOTO_FRAMES_COUNT];
		bitmaparray[0] = BitmapFactory.decodeResource(getResources(), R.drawable.photoframe_11);
		bitmaparray[1] = BitmapFactory.decodeResource(getResources(), R.drawable.photoframe_22);
		bitmaparray[2] = BitmapFactory.decodeResource(getResources(), R.drawable.photoframe_33);
		bitmaparray[3] = BitmapFactory.decodeResource(getResources(), R.drawable.photoframe_44);
		PhotoGridAdapter = new CustomGridViewAdapterLockScreen(this,
				bitmaparray, 0);
		grid.setAdapter(PhotoGridAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// every second click shows the interstitial before opening the frame
				count++;
				// Tap 1 opens the frame and leaves count at 1. Tap 2 resets it to 0 and shows the
				// ad if one is loaded. Tap 3 opens the frame directly again.
				if (count == 2) {
					count = 0;
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {


						Intent imageIntent = new Intent(PhotoFramesGrid_Activity.this, PhotoFrames_Activity.class);

						imageIntent.putExtra("clicked", position);
						startActivity(imageIntent);
					}
					// Set on each ad-attempt tap, so onAdClosed opens the position from that tap
					// and then loads the next ad for a later attempt.
					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {


							Intent imageIntent = new Intent(PhotoFramesGrid_Activity.this, PhotoFrames_Activity.class);

							imageIntent.putExtra("clicked", position);
							startActivity(imageIntent);

							interstitial
							.loadAd(new AdRequest.Builder().build());

						}
					});

				} else {



					Intent imageIntent = new Intent(PhotoFramesGrid_Activity.this, PhotoFrames_Activity.class);

					imageIntent.putExtra("clicked", position);
					startActivity(imageIntent);

				}




			}
		});



	}

	public void banner_ad() {

		// The request names one device as a test device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		mAdView.loadAd(adRequest);


	}

}
