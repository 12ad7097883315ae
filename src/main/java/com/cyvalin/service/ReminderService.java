package com.cyvalin.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvalin.R;
import com.cyvalin.activities.HomeActivity;
import com.cyvalin.app.ActivityStarter;
import com.cyvalin.provider.WsDbManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A service to suggest user to learn words.
 * 
 */
public class ReminderService extends Service {

    private static final String TAG = "ReminderService";
    private static final String SERVICE_NAME = "CyvaLin Reminder";
    private static final long SERVICE_INTERVAL = AlarmManager.INTERVAL_HOUR;
    private static final int NOTIFICATION_ID = 0;

    /**
     * -1 means this instance has not shown a notification yet, so the first check never cancels
     * one.
     */
    private int oldCount = -1;

    /**
     * The repeating check, set up by the first background start and cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checks once immediately on every start, whether or not the repeating timer is set up.
        checkWordsAndShowNotification();
        boolean bkgrnd = false;
        if (intent != null) {
            bkgrnd = intent.getBooleanExtra(ActivityStarter.EXTRA_REMINDER_SERVICE_BACKGROUND, false);

        }
        // A repeating check is scheduled once, by the first start whose intent carries
        // "reminder.bkgrnd" set to true. The first timed run comes one hour after that start,
        // because the check above covers the start itself.
        if (bkgrnd && mTimer == null) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    checkWordsAndShowNotification();
                }
            }, SERVICE_INTERVAL, SERVICE_INTERVAL);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread from onStartCommand and on the Timer thread from the scheduled task.
     */
    private void checkWordsAndShowNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int count = getWordsForTodayCount();
        // Only the one notification should be open at any given time. Hide
        // the existing notification when there are no words left or the
        // count has changed.
        if (count == 0 || (oldCount != -1 && oldCount != count)) {
            nm.cancel(NOTIFICATION_ID);
        }
        // oldCount changes only when words remain. For counts 5, 5, 3, the first check shows the
        // notice and the second re-posts it without cancelling. The third cancels the notice, then
        // shows a new one.
        if (count > 0) {
            oldCount = count;
            Notification n = new Notification(R.drawable.status_bar_icon,
                    getString(R.string.reminder_notice), System.currentTimeMillis());
            // Intent to start the main Activity
            Intent intent = new Intent(this, HomeActivity.class);
            // If the Activity is already started, onNewIntent() is called.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
            n.setLatestEventInfo(this, getString(R.string.reminder_title),
                    String.format(getString(R.string.reminder_text), count), pi);
            // A fixed id means each notify replaces the single notice instead of stacking.
            nm.notify(NOTIFICATION_ID, n);
        }
    }

    private int getWordsForTodayCount() {
        return WsDbManager.getTodayWordsCount(getContentResolver());
    }

}
