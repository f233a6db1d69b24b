/*
 * Exercises the ringtone and alarm screen, opened from the fifth home circle: playing and stopping
 * an aarati, once and daily alarms, setting a ringtone, and downloading an aarati. The helpers
 * share the setAs field, so open() must run before row(), player() or setAlarm().
 */
package com.norvirel.saibabaapp;

import static com.norvirel.saibabaapp.AppTestSupport.asset;
import static com.norvirel.saibabaapp.AppTestSupport.next;
import static com.norvirel.saibabaapp.AppTestSupport.startHome;
import static com.norvirel.saibabaapp.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {

	private SetAs_Activity setAs;

	/**
	 * Keeps the opened activity in setAs for the other helpers.
	 */
	private SetAs_Activity open() throws Exception {
		MainActivity home = startHome();
		touch(home.findViewById(R.id.circleView5));
		setAs = next(home);
		return setAs;
	}

	private View row(int group) {
		// Builds the child row of a group straight from the adapter. A fresh call reflects the
		// adapter's current state, such as whether a song is downloaded.
		return setAs.adapter.getChildView(group, 0, true, null, setAs.getExpandableListView());
	}

	private ShadowMediaPlayer player() {
		// The shadow of the adapter's single player, which all rows share.
		return shadowOf(setAs.adapter.getMediaPlayerObject());
	}

	/** Alarm on the row, the dialog's time an hour from now (or an hour ago), once or daily. */
	private List<ScheduledAlarm> setAlarm(int group, int hoursFromNow, boolean daily) {
		// The alarm button shows a dialog fragment tagged "dialog". Its view exists only after
		// pending transactions run.
		row(group).findViewById(R.id.setas_alarm).performClick();
		setAs.getFragmentManager().executePendingTransactions();
		View dialog = setAs.getFragmentManager().findFragmentByTag("dialog").getView();
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, hoursFromNow);
		TimePicker picker = dialog.findViewById(R.id.alarmTimePicker);
		// The picker takes only hours and minutes, so seconds are dropped from the target time.
		picker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(time.get(Calendar.MINUTE));
		dialog.findViewById(daily ? R.id.radioRepeat : R.id.radioOne).performClick();
		dialog.findViewById(R.id.start_alarm_btn).performClick();
		// Gives the start button's work time to schedule the alarm.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AlarmManager alarmManager = (AlarmManager) setAs.getSystemService(Context.ALARM_SERVICE);
		// Keeps only alarms whose PendingIntent opens AlarmClass, leaving out any other alarm the
		// app schedules.
		return shadowOf(alarmManager).getScheduledAlarms().stream()
				.filter(alarm -> shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
						.equals(AlarmClass.class.getName()))
				.collect(Collectors.toList());
	}

	@Test
	public void playStopAndAnAlarmThatPlaysTheAarati() throws Exception {
		open();
		// Six groups, one per aarati title.
		assertEquals(6, setAs.adapter.getGroupCount());
		View row0 = row(0);
		row0.findViewById(R.id.setas_play).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
		// Row 0 plays the bundled sai_mantra.mp3 asset. It is compared through the same offset
		// naming that startHome installs.
		assertEquals(asset(setAs, "sai_mantra.mp3"), player().getDataSource());
		row0.findViewById(R.id.setas_play).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player().getState());
		// A third click starts the player again, so that onPause has something to stop.
		row0.findViewById(R.id.setas_play).performClick();
		setAs.onPause();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player().getState());
		// After onPause resets the play state, the first tap on a fresh row plays rather than
		// stops.
		row(0).findViewById(R.id.setas_play).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

		List<ScheduledAlarm> alarms = setAlarm(2, 1, false);
		assertEquals(1, alarms.size());
		// A once alarm is a wakeup alarm with no repeat interval.
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
		assertEquals(0, alarms.get(0).interval);
		long ahead = alarms.get(0).triggerAtTime - System.currentTimeMillis();
		// The time set is an hour ahead with its seconds dropped, so the alarm fires within the
		// next hour but not at once.
		assertTrue(ahead > 0 && ahead <= Duration.ofHours(1).toMillis());

		AlarmManager alarmManager = (AlarmManager) setAs.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarmManager).fireAlarm(alarms.get(0));
		AlarmClass alarm = next(setAs);
		// The alarm screen must play row 2's aarati, shej_arati.mp3, on loop until stopped.
		assertEquals(Constants.ALARM_TITLE, ((TextView) alarm.findViewById(R.id.alarm_title)).getText());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alarm.mediaPlayer).getState());
		assertTrue(alarm.mediaPlayer.isLooping());
		assertEquals(asset(alarm, "shej_arati.mp3"), shadowOf(alarm.mediaPlayer).getDataSource());
		// Stop must both halt the player and close the screen.
		alarm.findViewById(R.id.alarm_stop).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(alarm.mediaPlayer).getState());
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void aDailyAlarmForAPastTimeStartsTomorrowAndReplacesTheOnceAlarm() throws Exception {
		open();
		// A once alarm on row 0 comes first, so the daily alarm below must replace it rather than
		// add a second one.
		setAlarm(0, 1, false);
		List<ScheduledAlarm> alarms = setAlarm(0, -1, true);
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
		long ahead = alarms.get(0).triggerAtTime - System.currentTimeMillis();
		// An hour ago has already passed today, so the daily alarm starts tomorrow. For example,
		// at 10:30:40 the picker reads 09:30, giving tomorrow at 09:30:00, which is 22 h 59 min 20
		// s ahead; that fits between 22 and 23 hours.
		assertTrue(ahead > Duration.ofHours(22).toMillis() && ahead <= Duration.ofHours(23).toMillis());
	}

	/** The device's media store, as far as a ringtone needs it: rows get ids, all are audio. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Counts inserts, so the first row gets id 1, the next id 2, and so on.
		 */
		private int rows;

		@Override public boolean onCreate() { return true; }
		@Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		/**
		 * Every row reports itself as audio.
		 */
		@Override public String getType(Uri uri) { return "audio/mpeg"; }
		/**
		 * No row can be found by a query.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	@Test
	public void ringtoneCopiesTheAssetAndBecomesTheDefault() throws Exception {
		// Registered under the media store's authority, so the app's inserts land in this
		// provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		open();
		row(1).findViewById(R.id.setas_ringtone).performClick();
		setAs.getFragmentManager().executePendingTransactions();
		// Confirms the ringtone dialog for row 1.
		setAs.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.set_ringtone_yes).performClick();
		File ringtone = new File(Environment.getExternalStorageDirectory(), "Ringtones/Saibaba_ringtone.mp3");
		// The copy must match the kakad_arati.mp3 asset byte for byte in length.
		assertEquals(new File("src/main/assets/kakad_arati.mp3").length(), ringtone.length());
		assertTrue(RingtoneManager.getActualDefaultRingtoneUri(setAs, RingtoneManager.TYPE_RINGTONE).toString()
				.startsWith("content://media/external/audio/media/1"));
	}

	@Test
	public void aMissingAaratiIsDownloadedThenPlaysFromStorage() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), ".SaibabaApp/.arati/madhyan_arati.mp3");
		// Removed first so that row 3 has no local file and offers its download.
		song.delete();
		// The server holds 3000 zero bytes under the expected name.
		FakeFtpServer server = AppTestSupport.ftpServer("FTP_PASSWORD", "madhyan_arati.mp3", new byte[3000]);
		try {
			open();
			assertEquals(View.VISIBLE, row(3).findViewById(R.id.setas_download).getVisibility());
			row(3).findViewById(R.id.setas_download).performClick();
			// Waits until the whole file has arrived and the progress dialog has closed.
			AppTestSupport.waitFor(() -> song.length() == 3000 && !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Stopping in finally frees port 21 even when the test fails.
			server.stop();
		}
		View row3 = row(3);
		// A fresh row sees the file on disk and hides the download button.
		assertEquals(View.GONE, row3.findViewById(R.id.setas_download).getVisibility());
		row3.findViewById(R.id.setas_play).performClick();
		// Index 3 is past the bundled assets, so setSongSource plays it from storage.
		assertEquals(DataSource.toDataSource(song.getPath()), player().getDataSource());
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndOffersTheSongAgain() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), ".SaibabaApp/.arati/madhyan_arati.mp3");
		// The server holds only a different file, so the requested one cannot be fetched.
		FakeFtpServer server = AppTestSupport.ftpServer("FTP_PASSWORD", "other.mp3", new byte[10]);
		try {
			open();
			row(3).findViewById(R.id.setas_download).performClick();
			AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.stop();
		}
		// No partial file may remain, and the row must still offer the download.
		assertFalse(song.exists());
		assertEquals(View.VISIBLE, row(3).findViewById(R.id.setas_download).getVisibility());
	}
}
