/*
 * Posts one notification each time an Intent is handled. It picks one of four fixed messages at
 * random and uses it as both title and ticker, and tapping the notification opens MainActivity.
 * IntentService runs onHandleIntent on a worker thread, one intent at a time. The fixed
 * NOTIFICATION_ID means each new posting replaces the previous one rather than stacking.
 */
package notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvirel.saibabaapp.MainActivity;
import com.norvirel.saibabaapp.R;

import java.util.Random;

public class NotificationService extends IntentService {

    private static final String TAG = "BANANEALARM";
    private static final int NOTIFICATION_ID = 1;
    /**
     * maxValue and minValue bound the random index, so they must stay within 0 to 3, the indices
     * of notification_text.
     */
    int maxValue = 3;
    int minValue = 0;

    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    String[] notification_text={"It's time to worship now",
            "Don't miss today's Ganapati darshan",
            "Open the app & worship lord Ganesha",
            "It's time to pray for yourself"};

    public NotificationService() {

        // The string only names the worker thread.
        super("AlarmService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // With minValue 0 and maxValue 3, nextInt(4) + 0 yields 0 to 3, so every message can be
        // chosen.
        Random random = new Random();

        // pick a random message index between minValue and maxValue inclusive
        int random_num= random.nextInt(maxValue - minValue + 1) + minValue;

        Log.i(TAG, "Alarm Service has started."+notification_text[random_num]);

        Context context = getApplicationContext();

        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent myIntent = new Intent(this, MainActivity.class);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs.
        pendingIntent = PendingIntent.getActivity(context, 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = this.getResources();
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // display the notification with some texts and icons...
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.icon))
                .setTicker(notification_text[random_num])
                .setAutoCancel(true)
                .setContentTitle(notification_text[random_num])
                .setDefaults(Notification.DEFAULT_SOUND);


        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

}
