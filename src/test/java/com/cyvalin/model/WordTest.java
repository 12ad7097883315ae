/*
 * Checks Word's scheduling: the today, overdue and planned windows around the current time; what
 * updateWordStatus changes after a lesson (counters, next interval, ease factor, status); and the
 * progress percentage. All times are Unix seconds, and the current time is taken once per test.
 */
package com.cyvalin.model;

import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvalin.TestUtil;
import com.cyvalin.widget.exercise.Exercise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WordTest {

    /**
     * Seconds in a day.
     */
    private static final long DAY = 86400;
    private long mNow;

    @Before
    public void setUp() throws Exception {
        TestUtil.resetPrefs();
        mNow = System.currentTimeMillis() / 1000;
    }

    /** Error counts per exercise kind, as Lesson collects them. */
    private static HashMap<Exercise.Type, Integer> results(int... errors) {
        HashMap<Exercise.Type, Integer> r = new HashMap<Exercise.Type, Integer>();
        for (int i = 0; i < errors.length; i++) {
            r.put(Exercise.Type.values()[i], errors[i]);
        }
        return r;
    }

    @Test
    public void dueWindowSplitsTodayOverdueAndPlanned() {
        Word w = word("cat", "Katze");
        // One hour ago is today. Two days ago is overdue but not today. One day ahead is planned
        // unless the word is postponed. A time of 0 with the learn status is not overdue.
        w.setNextLessonTime(mNow - 3600);
        assertTrue(w.isToday());
        w.setNextLessonTime(mNow - 2 * DAY);
        assertTrue(w.isOverdue());
        assertFalse(w.isToday());
        w.setNextLessonTime(mNow + DAY);
        assertTrue(w.isPlanned());
        w.setStatus(EducationConstants.STATUS_POSTPONE);
        assertFalse(w.isPlanned());
        w.setNextLessonTime(0);
        w.setStatus(EducationConstants.STATUS_LEARN);
        assertFalse(w.isOverdue());
    }

    @Test
    public void firstLessonSchedulesByEase() {
        Word easy = word("cat", "Katze");
        // A first lesson with no errors counts a yes and sets the next interval to 7 to 9 days;
        // the next lesson time is now plus that many days, within 2 seconds.
        assertTrue(easy.updateWordStatus(results(0, 0, 0, 0, 0)));
        assertEquals(1, easy.getLessonsCount());
        assertEquals(1, easy.getYesCount());
        assertTrue(easy.getNextInterval() >= 7 && easy.getNextInterval() <= 9);
        assertEquals(mNow + easy.getNextInterval() * DAY, easy.getNextLessonTime(), 2);
        assertEquals(EducationConstants.STATUS_LEARN, easy.getStatus());

        Word failed = word("dog", "Hund");
        // Any errors in the first lesson count a no instead, with a next interval of 1 day.
        failed.updateWordStatus(results(1, 1, 1, 0, 0));
        assertEquals(1, failed.getNoCount());
        assertEquals(0, failed.getYesCount());
        assertEquals(1, failed.getNextInterval());
    }

    @Test
    public void earlyReviewCountsNoSuccessButAFailureAlways() {
        Word w = word("cat", "Katze");
        w.setLessonsCount(2);
        w.setYesCount(2);
        w.setSuccessiveYesCount(2);
        w.setNextInterval(10);
        // The last lesson was 2 days ago and the next is 8 days away, which makes this an early
        // review. A perfect answer changes neither the yes count nor the lesson count.
        w.setLastLessonTime(mNow - 2 * DAY);
        w.setNextLessonTime(mNow + 8 * DAY);
        w.updateWordStatus(results(0, 0));
        assertEquals(2, w.getYesCount());
        assertEquals(2, w.getLessonsCount());

        w.setLastLessonTime(mNow - 2 * DAY);
        w.setNextLessonTime(mNow + 8 * DAY);
        // Errors in an early review still count a no and reset the run of successive yes answers.
        w.updateWordStatus(results(2, 2));
        assertEquals(1, w.getNoCount());
        assertEquals(0, w.getSuccessiveYesCount());
    }

    @Test
    public void easeFactorStartsAtDefaultAndDropsWhenAGraduatedWordFails() {
        Word fresh = word("cat", "Katze");
        // The ease factor preset to 1.8 is reset to 2.5 by the first lesson.
        fresh.setEaseFactor(1.8);
        fresh.updateWordStatus(results(0, 0, 0, 0, 0));
        assertEquals(2.5, fresh.getEaseFactor(), 1e-9);

        Word graduated = word("dog", "Hund");
        graduated.setLessonsCount(4);
        graduated.setYesCount(4);
        graduated.setSuccessiveYesCount(4);
        graduated.setPreviousInterval(10);
        graduated.setNextInterval(20);
        graduated.setLastLessonTime(mNow - 20 * DAY);
        graduated.setNextLessonTime(mNow);
        // A word with four successful lessons that now fails goes from the default 2.5 to 2.25.
        graduated.updateWordStatus(results(1, 1, 1));
        assertEquals(2.25, graduated.getEaseFactor(), 1e-9);
    }

    @Test
    public void progressReachesLearnedAfterTheCompletedLessons() {
        Word w = word("cat", "Katze");
        w.setYesCount(4);
        w.setNoCount(0);
        w.setLessonsCount(2);
        // With the same yes count, progress depends on the lesson count: 40 at two lessons.
        assertEquals(40, Word.getProgress(w));
        w.setLessonsCount(4);
        // The word was due half a day ago and its last lesson was three days ago, so this is not
        // an early review. The fifth lesson makes the word learned and its progress 100.
        w.setNextLessonTime(mNow - DAY / 2);
        w.setLastLessonTime(mNow - 3 * DAY);
        assertTrue(w.updateWordStatus(results(0, 0, 0)));
        assertEquals(5, w.getLessonsCount());
        assertEquals(100, Word.getProgress(w));
        assertEquals(EducationConstants.STATUS_LEARNED, w.getStatus());
        // Once a word is learned, updateWordStatus returns false, and the formatted next time
        // reads "learned".
        assertFalse("a learned word is not rescheduled", w.updateWordStatus(results(0)));
        assertEquals("learned", w.getNextLessonTimeFormatted());
    }
}
