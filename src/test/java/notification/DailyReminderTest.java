/*
 * Follows the daily reminder from the app's start to the posted notification. Starting the app
 * schedules exactly one RTC_WAKEUP alarm repeating daily at 16:25, and its broadcast targets
 * NotificationReceiver. The receiver starts NotificationService, whose handling posts a
 * notification titled with one of its texts that opens MainActivity.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvirel.saibabaapp.AppTestSupport;
import com.norvirel.saibabaapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

	@Test
	public void theStartSchedulesTheDailyReminderWhichPostsANotification() throws Exception {
		MainActivity home = AppTestSupport.startHome();
		AlarmManager alarmManager = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ScheduledAlarm alarm = alarms.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// Calendar.getInstance uses the default time zone, so 16:25 is checked in local time.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(25, at.get(Calendar.MINUTE));
		// The first trigger must be the next 16:25 within a day. At 10:00 that is today, 6h25m
		// ahead; at 17:00 it is tomorrow, 23h25m ahead. A time already passed would be negative.
		long ahead = alarm.triggerAtTime - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);

		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
		// The receiver is called directly with the alarm's own saved intent instead of through a
		// delivered broadcast.
		new NotificationReceiver().onReceive(home, broadcast);
		Intent service = shadowOf(home.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());

		// onHandleIntent is called on the test thread after create(), so the notification is
		// already posted when the next line reads it.
		Robolectric.buildService(NotificationService.class, service).create().get().onHandleIntent(service);
		NotificationManager notificationManager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
		// Any entry of the service's text array is accepted as the title.
		assertTrue(Arrays.asList(new NotificationService().notification_text)
				.contains(notification.extras.getString(Notification.EXTRA_TITLE)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
