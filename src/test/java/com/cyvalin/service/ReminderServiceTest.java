/*
 * Starts ReminderService under Robolectric and checks when it posts its reminder notification and
 * when it starts a java.util.Timer. Timer threads are counted before and after each start, so the
 * checks still hold when threads from other tests are alive.
 */
package com.cyvalin.service;

import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvalin.TestUtil;
import com.cyvalin.activities.HomeActivity;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

    /**
     * Counts live threads whose names begin with "Timer-", the default name java.util.Timer gives
     * its thread; callers compare the result with a count taken beforehand.
     */
    private static int timerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) n++;
        }
        return n;
    }

    /**
     * Runs create and one start command; the "reminder.bkgrnd" extra chooses the mode under test.
     */
    private static void start(boolean background) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderService.class)
                .putExtra("reminder.bkgrnd", background);
        Robolectric.buildService(ReminderService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void notifiesTheWordsDueOnlyWhenThereAreSome() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int timers = timerThreads();
        // With no words stored and the extra false, no notification may be posted and no timer
        // thread may start.
        start(false);
        assertEquals(0, shadowOf(nm).size());
        assertEquals(timers, timerThreads());

        // cat is three days overdue and dog a minute overdue, so both count as due today, while
        // cow falls due tomorrow and is left out, which gives "2 words to learn today".
        long now = System.currentTimeMillis() / 1000;
        Word due = word("dog", "Hund");
        due.setNextLessonTime(now - 60);
        Word overdue = word("cat", "Katze");
        overdue.setNextLessonTime(now - 3 * 86400);
        Word planned = word("cow", "Kuh");
        planned.setNextLessonTime(now + 86400);
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN, due, overdue, planned);
        start(true);

        // get(0) needs this second start to have posted a notification, since the first one posted
        // none.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("2 words to learn today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's intent must open HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // A background start leaves a timer thread running after startCommand returns.
        assertTrue(timerThreads() > timers);
    }

    @Test
    public void backgroundStartsShareOneTimerThatStopsWithTheService() {
        int timers = timerThreads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderService.class)
                .putExtra("reminder.bkgrnd", true);
        // Two background start commands on the same service instance must add one timer thread,
        // not two.
        ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class, intent)
                .create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(timers + 1, timerThreads());
        service.destroy();
        // Polled through waitFor rather than checked once, because the timer thread need not have
        // ended by the time destroy returns.
        TestUtil.waitFor(() -> timerThreads() == timers);
    }
}
