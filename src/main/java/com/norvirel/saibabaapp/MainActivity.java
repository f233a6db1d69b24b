/*
 * Runs the app's home screen: it loads a banner ad and an interstitial ad, starts an animated
 * rate-us badge, schedules a daily reminder broadcast, and wires six image buttons to other
 * screens, the store page or a share chooser. All these buttons share one tap counter. On every
 * third tap across them, the interstitial is shown first if it is loaded, and the button's action
 * runs once the ad is closed; if no ad is loaded, the action runs at once. Five buttons use a
 * touch listener that plays a press animation and waits for the release animation to finish before
 * acting. The back key uses the same ad-then-act pattern before it asks whether to exit.
 */
package com.norvirel.saibabaapp;

import Helper.NetworkConnection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import livewallpaper.AndengineActivity;
import livewallpaper.Home;

import notification.NotificationReceiver;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Six home-screen buttons, looked up in onCreate; each one gets its own listener there.
	 */
	ImageView mMobileTemple, mAaratiText, mLivewallpaper, mPhotoframes, mRingtoneAlarm, mShareApp;
	private AdView mAdView;
	private GoogleApiClient mGoogleApiClient;
	String UserEmail, UserDeviceId;
	SharedPreferences sharedPreferences;
	private Rect mDisplaySize = new Rect();
	/**
	 * Both players are stopped in onPause or stopPlaying and released in onDestroy, so no code may
	 * touch them after onDestroy.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	MediaPlayer mediaPlayer_temple_bell = new MediaPlayer();
	NetworkConnection nc;
	private boolean isInternetPresent;
	Runnable myRunnable;
	private ProgressDialog mProgressDialog;

	/**
	 * Shared tap counter for the rate-us, temple and four touch buttons; it cycles 1, 2, 3 and
	 * resets to 0 on the third tap. For example, tapping temple (1), then photo frames (2), then
	 * share (3) makes the share tap try the interstitial.
	 */
	private int count;
	File dirStructure, dirStructureGame, dirStructureAarati, dirStructureMunch;
	String[] allFileNames;
	private AnimationDrawable frameAnimation;
	private ImageView mRateUs;
	/**
	 * Single interstitial for the whole screen; it is loaded in onCreate and loaded again in each
	 * onAdClosed, because a shown interstitial must be reloaded before it can be shown again.
	 */
	private InterstitialAd interstitial;
	private static final String TAG = "MainActivity";
	/**
	 * Alarm objects filled in by notification(); they are kept as fields but only used during that
	 * call.
	 */
	Intent alarmIntent;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;

	static final String FTP_HOST = "203.0.113.10"; /*FTP address*/
	static final String FTP_USER = "ftpuser@ftp.example";
	static final String FTP_PASS = "FTP_PASSWORD_PLACEHOLDER";
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor,editor1;
	File fileDownload = null;

	String Mobile = "1234567890";
	private boolean UserDeviceIdExists = false;
	Boolean isDownloadedCatcher;
	Boolean isDownloaded;
	Boolean mAlreadyRegistered = false;
	ArrayList<String> maintainCount = new ArrayList<>();


	/**
	 * Builds the screen in a fixed order: ads first, then the rate-us animation, the device id,
	 * analytics, the reminder alarm, preference counters, the storage folder, and finally the
	 * button listeners that depend on interstitial and count.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//ads code
		MobileAds.initialize(this, getResources().getString(R.string.app_id));
		// The banner loads independently of the interstitial, and nothing else in this class waits
		// on it.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		//First create an InterstitialAd and set the adUnitId.
		interstitial = new InterstitialAd(MainActivity.this);
		// The interstitial starts loading here, well before the first third tap, so that it has a
		// chance to be ready when count reaches 3.
		interstitial.setAdUnitId(getString(R.string.interstitial_id));
		//Then load the AdRequest.
		interstitial.loadAd(new AdRequest.Builder().build());

		mRateUs = findViewById(R.id.rate_us);
		mRateUs.setBackgroundResource(R.drawable.rate_us_animation);

		// The cast holds only because rate_us_animation was set as the background on the line
		// above; setOneShot(false) makes the frames loop until the view goes away.
		frameAnimation = (AnimationDrawable) mRateUs.getBackground();
		frameAnimation.setOneShot(false);
		frameAnimation.start();

		nc = new NetworkConnection(this);
		System.out.println("done done done");


		// to get device id of user device
		UserDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		System.out.println("User DeviceID : " + UserDeviceId);
		/** Tracker for GA*/
		trackerAnalytics();
		/** Daily reminder at 16:25 */
		notification();

		// Two separate preference files are opened, "download" and "FireBase", each with its own
		// editor.
		sharedpreferences = getSharedPreferences("download", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		sharedPreferences=getSharedPreferences("FireBase",Context.MODE_PRIVATE);
		editor1=sharedPreferences.edit();

		// A missing "Rate" entry reads as the default "", so a fresh install stores counter1 = 0
		// and counter2 = 0. Any stored rate value instead forces counter1 = 5 and counter2 = 11.
		// commit() writes synchronously before onCreate continues.
		if (sharedpreferences.getString("Rate", "").equals("")) {
			editor.putInt("counter1", 0);
			editor.putInt("counter2", 0);
			editor.commit();
		} else {
			editor.putInt("counter1", 5);
			editor.putInt("counter2", 11);
			editor.commit();
		}

		// Set it to app file path.
		new File(Environment.getExternalStorageDirectory() + "/.SaibabaApp/").mkdir();

		// Whatever thread runs this, it hops to the UI thread to show the network settings alert
		// from nc; any exception is only printed.
		myRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							nc.showSettingsAlert();
						}
					});
				} catch (Exception e) {
					System.out.println("Runnable exception : " + e);
				}
			}
		};

		mMobileTemple = findViewById(R.id.audio_live);
		mAaratiText = findViewById(R.id.circleView1);
		mLivewallpaper = findViewById(R.id.circleView2);
		mPhotoframes = findViewById(R.id.circleView4);
		mRingtoneAlarm = findViewById(R.id.circleView5);
		mShareApp = findViewById(R.id.circleView6);

		// The scale animation runs once on the temple button when the screen opens, to draw
		// attention to it.
		Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim1);
		mMobileTemple.startAnimation(a2);
		// Every tap opens the store page, except the third tap, which shows the ad first if it is
		// loaded and opens the store when the ad is closed.
		mRateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				count++;
				System.out.println("Count ::: " + count);
				if (count == 3) {
					count = 0;
					// The listener is set after show() is called but before the ad can close, so
					// the onAdClosed in place at close time is the one set here. Each path
					// replaces the previous listener, so whichever handler set it last decides
					// what runs on close.
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						openAppInPlayStore(MainActivity.this);
					}
					//Continue once the ad has been closed.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							openAppInPlayStore(MainActivity.this);
							interstitial.loadAd(new AdRequest.Builder().build());
						}
					});
				} else {
					openAppInPlayStore(MainActivity.this);
				}

			}
		});

		// This is the same ad-gated flow as rate-us, but the action logs a Flurry event and starts
		// the Andengine screen; it reacts to a click rather than to raw touches.
		mMobileTemple.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count++;
				System.out.println("Count ::: " + count);
				if (count == 3) {
					count = 0;

					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						FlurryAgent.logEvent(getResources().getString(R.string.string1));
						Intent i1 = new Intent(MainActivity.this, AndengineActivity.class);
						startActivity(i1);
						System.out.println("mobile temple clicked");
					}
					//Continue once the ad has been closed.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							FlurryAgent.logEvent(getResources().getString(R.string.string1));
							Intent i1 = new Intent(MainActivity.this, AndengineActivity.class);
							startActivity(i1);
							System.out.println("mobile temple clicked");
							interstitial.loadAd(new AdRequest.Builder().build());
						}
					});
				} else {
					FlurryAgent.logEvent(getResources().getString(R.string.string1));
					Intent i1 = new Intent(MainActivity.this, AndengineActivity.class);
					startActivity(i1);
					System.out.println("mobile temple clicked");
				}
			}
		});

		// This touch pattern repeats for the next four buttons. Consuming ACTION_DOWN by returning
		// true is what makes the later MOVE and UP events arrive here.
		mAaratiText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The finger going down plays button_down on this button; any movement plays
				// button_up.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_down);
					mAaratiText.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					mAaratiText.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// On release, the action is deferred to the end of the button_up animation, so
					// the button finishes its visual rebound before a new screen or an ad covers
					// it.
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					a1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The counter advances only when the animation ends, not on
							// touch-down; a drag that never lifts does not count toward the third
							// tap.
							count++;
							System.out.println("Count ::: " + count);
							if (count == 3) {
								count = 0;
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									FlurryAgent.logEvent(getResources().getString(R.string.string2));
									Intent i2 = new Intent(MainActivity.this, AaratiSangraha_Activity.class);
									startActivity(i2);
								}
								//Continue once the ad has been closed.
								interstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										FlurryAgent.logEvent(getResources().getString(R.string.string2));
										Intent i2 = new Intent(MainActivity.this, AaratiSangraha_Activity.class);
										startActivity(i2);
										interstitial.loadAd(new AdRequest.Builder().build());
									}
								});
							} else {
								FlurryAgent.logEvent(getResources().getString(R.string.string2));
								Intent i2 = new Intent(MainActivity.this, AaratiSangraha_Activity.class);
								startActivity(i2);
							}
						}
					});
					mAaratiText.startAnimation(a1);
					return true;
				}
				// Other actions, such as ACTION_CANCEL, play no animation and are left unconsumed.
				return false;
			}
		});

		// This button opens the system live-wallpaper preview with the Home wallpaper component
		// preselected, using the same third-tap ad gating.
		mLivewallpaper.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_down);
					mLivewallpaper.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					mLivewallpaper.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					a1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							count++;
							System.out.println("Count ::: " + count);
							if (count == 3) {
								count = 0;
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									FlurryAgent.logEvent(getResources().getString(R.string.string3));
									// EXTRA_LIVE_WALLPAPER_COMPONENT names the service to preview,
									// so the user lands directly on it instead of on a chooser
									// list.
									Intent i2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
									i2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
											new ComponentName(MainActivity.this, Home.class));
									startActivity(i2);
								}
								//Continue once the ad has been closed.
								interstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										FlurryAgent.logEvent(getResources().getString(R.string.string3));
										Intent i2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
										i2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
												new ComponentName(MainActivity.this, Home.class));
										startActivity(i2);
										interstitial.loadAd(new AdRequest.Builder().build());
									}
								});
							} else {
								FlurryAgent.logEvent(getResources().getString(R.string.string3));
								Intent i2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
								i2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
										new ComponentName(MainActivity.this, Home.class));
								startActivity(i2);
							}
						}
					});
					mLivewallpaper.startAnimation(a1);
					return true;
				}
				return false;
			}
		});

		// This button opens the photo frames grid, gated by the same shared counter.
		mPhotoframes.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_down);
					mPhotoframes.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					mPhotoframes.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					a1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							count++;
							System.out.println("Count ::: " + count);
							if (count == 3) {
								count = 0;
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									FlurryAgent.logEvent(getResources().getString(R.string.string4));
									Intent intent = new Intent(MainActivity.this, PhotoFramesGrid_Activity.class);
									startActivity(intent);
								}
								//Continue once the ad has been closed.
								interstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										FlurryAgent.logEvent(getResources().getString(R.string.string4));
										Intent intent = new Intent(MainActivity.this, PhotoFramesGrid_Activity.class);
										startActivity(intent);
										interstitial.loadAd(new AdRequest.Builder().build());
									}
								});
							} else {
								FlurryAgent.logEvent(getResources().getString(R.string.string4));
								Intent intent = new Intent(MainActivity.this, PhotoFramesGrid_Activity.class);
								startActivity(intent);
							}
						}
					});
					mPhotoframes.startAnimation(a1);
					return true;
				}
				return false;
			}
		});

		// This button opens SetAs_Activity and logs the string8 event before it starts.
		mRingtoneAlarm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_down);
					mRingtoneAlarm.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					mRingtoneAlarm.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					a1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							count++;
							System.out.println("Count ::: " + count);
							if (count == 3) {
								count = 0;
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									FlurryAgent.logEvent(getResources().getString(R.string.string8));
									Intent i3 = new Intent(MainActivity.this, SetAs_Activity.class);
									startActivity(i3);
								}
								//Continue once the ad has been closed.
								interstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										FlurryAgent.logEvent(getResources().getString(R.string.string8));
										Intent i3 = new Intent(MainActivity.this, SetAs_Activity.class);
										startActivity(i3);
										interstitial.loadAd(new AdRequest.Builder().build());
									}
								});
							} else {
								FlurryAgent.logEvent(getResources().getString(R.string.string8));
								Intent i3 = new Intent(MainActivity.this, SetAs_Activity.class);
								startActivity(i3);
							}
						}
					});
					mRingtoneAlarm.startAnimation(a1);
					return true;
				}
				return false;
			}
		});

		// This button shares a plain-text message containing the store link through a system
		// chooser, so the user picks the target app.
		mShareApp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_down);
					mShareApp.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					mShareApp.startAnimation(a1);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_up);
					a1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							count++;
							System.out.println("Count ::: " + count);
							if (count == 3) {
								count = 0;
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									FlurryAgent.logEvent(getResources().getString(R.string.string9));
									Intent i4 = new Intent(Intent.ACTION_SEND);
									i4.putExtra(Intent.EXTRA_TEXT, "This is the most universal Shree Saibaba app on play store.\n\nDownload now - " + " https://play.google.com/store/apps/details?id=com.norvirel.saibabaapp");
									i4.setType("text/plain");
									// createChooser shows the picker every time, even if the user
									// has set a default share target.
									startActivity(Intent.createChooser(i4, "Share app using"));
								}
								//Continue once the ad has been closed.
								interstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										FlurryAgent.logEvent(getResources().getString(R.string.string9));
										Intent i4 = new Intent(Intent.ACTION_SEND);
										i4.putExtra(Intent.EXTRA_TEXT, "This is the most universal Shree Saibaba app on play store.\n\nDownload now - " + " https://play.google.com/store/apps/details?id=com.norvirel.saibabaapp");
										i4.setType("text/plain");
										startActivity(Intent.createChooser(i4, "Share app using"));
										interstitial.loadAd(new AdRequest.Builder().build());
									}
								});
							} else {
								FlurryAgent.logEvent(getResources().getString(R.string.string9));
								Intent i4 = new Intent(Intent.ACTION_SEND);
								i4.putExtra(Intent.EXTRA_TEXT, "This is the most universal Shree Saibaba app on play store.\n\nDownload now - " + " https://play.google.com/store/apps/details?id=com.norvirel.saibabaapp");
								i4.setType("text/plain");
								startActivity(Intent.createChooser(i4, "Share app using"));
							}
						}
					});
					mShareApp.startAnimation(a1);
					return true;
				}
				return false;
			}
		});
	}



	/**
	 * Required by GoogleApiClient.OnConnectionFailedListener; connection failures are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	/**
	 * The tracker comes from the application object, so the same APP_TRACKER instance is shared
	 * with other screens. The screen name is set before send(), so the view hit is recorded under
	 * "Home Scene".
	 */
	public void trackerAnalytics() {
		Tracker t = ((SaibabaApplication) getApplication()).getTracker(SaibabaApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Home Scene");
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);
	}


	/**
	 * Only mediaPlayer is stopped when the screen is left; the temple bell player is left as it is
	 * until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releasing frees the native players; the field objects remain but can no longer be used.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
		mediaPlayer_temple_bell.release();
	}

	//To stop the sound if user presses back button.
	public void stopPlaying() {
		// The isPlaying guard matters because calling stop() on a player in the idle state throws
		// IllegalStateException.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}


	/**
	 * Runs on every onCreate. The PendingIntent uses request code 1 and FLAG_UPDATE_CURRENT, so
	 * each call reuses the same intent, and setRepeating replaces the earlier alarm instead of
	 * adding another.
	 */
	void notification() {
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = new Intent(this, NotificationReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();
		Calendar current_date = Calendar.getInstance();

		// Daily at 16:25; if that time has passed today, start tomorrow.
		calendar.set(Calendar.HOUR_OF_DAY, 16);
		calendar.set(Calendar.MINUTE, 25);
		calendar.set(Calendar.SECOND, 0);
		// Example: at 17:00 the 16:25:00 target for today is already past, so one day is added and
		// the first broadcast fires tomorrow at 16:25. At 09:00 the target stays today.
		if (current_date.after(calendar)) {
 		 Log.d("Hey","Added a day");
			calendar.add(Calendar.DATE, 1);
		}
		// RTC_WAKEUP uses wall-clock time and can wake the device; INTERVAL_DAY repeats the
		// broadcast every 24 hours after the first one.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY,
				pendingIntent
		);

	}

	/**
	 * The back key never closes the screen directly: it either shows the ad or asks first, and the
	 * activity only finishes through the dialog's positive button.
	 */
	@Override
	public void onBackPressed() {
		stopPlaying();

		//show interstitial ad
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			// The negative button has an empty handler because the dialog dismisses itself on any
			// button; the activity simply stays open.
			new AlertDialog.Builder(MainActivity.this)
					.setIcon(R.mipmap.icon)
					.setTitle(R.string.app_name)
					.setMessage("तुम्हाला अॅप बंद करायचे आहे का ?")
					.setPositiveButton("हो", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					})
					.setNegativeButton("नाही", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					}).show();

		}
		//Ask to exit once the ad has been closed.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// The next ad is requested before the exit dialog appears, so if the user stays
				// and presses back again, a fresh interstitial may already be loading.
				interstitial.loadAd(new AdRequest.Builder().build());
				new AlertDialog.Builder(MainActivity.this)
						.setIcon(R.mipmap.icon)
						.setTitle(R.string.app_name)
						.setMessage("तुम्हाला अॅप बंद करायचे आहे का ?")
						.setPositiveButton("हो", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						})
						.setNegativeButton("नाही", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
							}
						}).show();
			}
		});
	}


	/**
	 * The market: URI is handled by an installed store app. If nothing can handle it,
	 * startActivity throws ActivityNotFoundException, and the user sees a toast instead of a
	 * crash.
	 */
	public void openAppInPlayStore(Context context) {
		// getPackageName() is taken from this activity rather than from the context argument, so
		// the page opened is always this app's own listing.
		final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
		}
	}

}
