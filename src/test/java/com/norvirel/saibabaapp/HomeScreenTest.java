/*
 * Drives the home screen under Robolectric: its start-up animation and log lines, the rate and
 * share buttons, the interstitial shown before the third navigation, and the exit question on
 * back. Each test starts a fresh home activity through startHome.
 */
package com.norvirel.saibabaapp;

import static com.norvirel.saibabaapp.AppTestSupport.startHome;
import static com.norvirel.saibabaapp.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void homeScreenStartsWithItsAnimationTrackerAndAnalytics() {
		MainActivity home = startHome();
		assertTrue(((AnimationDrawable) home.findViewById(R.id.rate_us).getBackground()).isRunning());
		// Only log lines are checked: the tracker's screen name and the start of the analytics
		// agent's init line.
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("screen=Home Scene")));
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("init FLURRY_API_KEY")));
	}

	@Test
	public void rateUsOpensTheStoreOrSaysItCannot() {
		MainActivity home = startHome();
		home.findViewById(R.id.rate_us).performClick();
		// The first click resolves an activity for the store link, and Robolectric records it.
		assertEquals("market://details?id=com.norvirel.saibabaapp",
				shadowOf(home).getNextStartedActivity().getData().toString());

		// With activity checking on, a start that no activity can resolve throws. The second click
		// therefore takes the app's fallback path and shows the toast.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.rate_us).performClick();
		assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensAChooserWithTheShareText() {
		MainActivity home = startHome();
		// The circles respond to touch events followed by an animation, which touch() dispatches
		// and then lets run out.
		touch(home.findViewById(R.id.circleView6));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and its text must carry the
		// app's store id.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.norvirel.saibabaapp"));
	}

	@Test
	public void everyThirdTapShowsTheInterstitialFirst() {
		MainActivity home = startHome();
		// The share tap and the rate click are the first two taps. Clearing the recorded starts
		// leaves only what the third tap does.
		touch(home.findViewById(R.id.circleView6));
		home.findViewById(R.id.rate_us).performClick();
		shadowOf(home).clearNextStartedActivities();

		home.findViewById(R.id.audio_live).performClick();
		// On the third tap nothing starts at once; the interstitial is shown instead.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("show")));
		// The wallpaper activity starts only after the main looper has run its pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("livewallpaper.AndengineActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeExiting() {
		MainActivity home = startHome();
		home.onBackPressed();
		// Idling lets the dialog show; the idle after the click lets the button's handler run
		// before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button leaves the activity running, while the positive one below finishes
		// it.
		assertFalse(home.isFinishing());

		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
