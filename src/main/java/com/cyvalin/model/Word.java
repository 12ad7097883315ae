package com.cyvalin.model;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.provider.DictionaryContract.Words;
import com.cyvalin.widget.exercise.Exercise;

import java.util.HashMap;
import java.util.Random;

/**
 * A model for one Word row
 * 
 */

public class Word extends WordBean {

	/**
	 * The "today" window is the 24 hours ending now, not the calendar day; isToday, isOverdue and
	 * isPlanned split status 1 words around it.
	 */
	public static long getMinTodayCutoff() {
		return System.currentTimeMillis() / 1000 - 86400L;
	}

	public static long getMaxTodayCutoff() {
		return System.currentTimeMillis() / 1000;
	}

	public boolean isToday() {
		return status == EducationConstants.STATUS_LEARN && nextLessonTime >= getMinTodayCutoff() && nextLessonTime <= getMaxTodayCutoff();
	}

	public boolean isOverdue() {
		// nextLessonTime 0 means never scheduled, and such a word is never overdue.
		return status == EducationConstants.STATUS_LEARN && nextLessonTime > 0 && nextLessonTime < getMinTodayCutoff();
	}

	public boolean isPlanned() {
		return status == EducationConstants.STATUS_LEARN && nextLessonTime > getMaxTodayCutoff();
	}

	public boolean isPostponed() {
		return status == EducationConstants.STATUS_POSTPONE;
	}

	public boolean isNew() {
		return lessonsCount == 0;
	}

	public boolean isBeingLearned() {
		return previousInterval < 7; // as for Anki
	}

	public boolean isYoung() {
		return !isNew() && !isMature();
	}

	public boolean isMature() {
		return nextInterval > EducationConstants.MATURE_THRESHOLD;
	}

	/**
	 * This method calculates a score for this word
	 * 
	 * @param result
	 *            map with results for words in current lesson
	 * @return 4 - at least 90% correct, 3 - at least 70% correct, 2 - at least
	 *         50% correct, 1 - otherwise or no results
	 */
	private int getEase(HashMap<Exercise.Type, Integer> result) {
		// Each map value is an error count for one exercise type, so the rate is (types − errors)
		// / types. Example: 5 types with 1 error gives 80%, so ease 3. The empty check avoids
		// division by zero. More errors than types gives a negative rate and ease 1.
		int total = result.size();
		if (result.isEmpty())
			return EducationConstants.EASE_NEED_LEARN;

		int errors = 0;
		for (int error : result.values())
			errors += error;
		int correctRate = Math.round(100F * (total - errors) / total);

		if (correctRate >= 90)
			return EducationConstants.EASE_EASY;
		else if (correctRate >= 70)
			return EducationConstants.EASE_MEDIUM;
		else if (correctRate >= 50)
			return EducationConstants.EASE_HARD;
		else
			return EducationConstants.EASE_NEED_LEARN;
	}

	/**
	 * Ease 3 leaves the factor unchanged. Penalties apply only with a success streak and a
	 * previousInterval of at least 7 days. The result is kept within 1.3–2.5.
	 */
	private void updateEaseFactor(int ease) {
		previousEaseFactor = easeFactor;

		if (isNew()) {
			easeFactor = 2.5;
		} else {
			// EF affects the Interval. Bigger EF means bigger intervals between
			// reviews

			// reduce ease factor only for graduated cards (if properly learned
			// before)
			if (successiveYesCount > 0 && !isBeingLearned()) {
				if (ease == EducationConstants.EASE_NEED_LEARN)
					easeFactor -= 0.25d;
				else if (ease == EducationConstants.EASE_HARD)
					easeFactor -= 0.15d;
			}

			if (ease == EducationConstants.EASE_EASY)
				easeFactor += 0.1d;

			if (easeFactor < EducationConstants.MIN_EASE_FACTOR)
				easeFactor = EducationConstants.MIN_EASE_FACTOR;
			else if (easeFactor > EducationConstants.MAX_EASE_FACTOR)
				easeFactor = EducationConstants.MAX_EASE_FACTOR;
		}
	}

	/**
	 * Returns progress in percents. 100 means that you have finished the word.
	 * 
	 * @param w
	 * @return
	 */
	public static int getProgress(Word w) {

		// Example: threshold 80, completed lessons 5, 9 yes and 1 no. The 90% rate is capped at
		// 80. With 2 lessons, 2×80 / (80×5) = 40. Once lessonsCount reaches the completed-lessons
		// setting, 80/80 gives 100. The partial branch divides by 5 lessons whatever that setting
		// is.
		int progress;

		if (w.status == EducationConstants.STATUS_LEARNED) {
			progress = 100;
		} else if (w.yesCount == 0 || w.lessonsCount == 0) {
			progress = 0;
		} else {
			int allUserAnswers = w.yesCount + w.noCount;
			int correctUserAnswers = w.yesCount;
			int correctThreshold = WsApp.getPrefs().getCorrectAnswers();
			int lessonsRate;
			int rateConstant = correctThreshold;
			int currentRate = Math.round(100F * correctUserAnswers / allUserAnswers);

			if (currentRate > correctThreshold)
				currentRate = correctThreshold;

			if (w.lessonsCount >= WsApp.getPrefs().getCompletedLessons()) {
				lessonsRate = currentRate;
			} else {
				// progress also grows with the number of lessons, up to 5
				// lessons
				lessonsRate = w.lessonsCount * currentRate;
				rateConstant *= 5;
			}
			progress = Math.round(100f * lessonsRate / rateConstant); // * 100%
		}

		return progress;
	}

	private int getCardDelay() {
		// Whole days since the due time, rounded. The value is negative when the word is reviewed
		// before it is due, for example -2 when two days early.
		return isNew() ? 0 : Math.round((1F * System.currentTimeMillis() / 1000 - nextLessonTime) / 86400F);
	}

	private int rand(int min, int max) {
		Random rand = new Random(System.currentTimeMillis());
		return rand.nextInt(max - min + 1) + min;
	}

	private int getNextInterval(int ease) {
		int delay = getCardDelay();
		long interval = nextInterval;

		// A negative delay means the review is early; the days still remaining are taken off the
		// interval before it grows.
		if (delay < 0) {
			interval += delay;
			delay = 0;

			if (interval < 1)
				interval = 0;
		}

		// Zero means there is no usable interval yet: either the first review, or an early review
		// that used up the interval. Ease then picks a fixed starting range in days.
		if (interval == 0) {
			if (ease == EducationConstants.EASE_NEED_LEARN || ease == EducationConstants.EASE_HARD)
				interval = EducationConstants.INTERVAL_HARD;
			else if (ease == EducationConstants.EASE_MEDIUM)
				interval = rand(EducationConstants.INTERVAL_MEDIUM_MIN, EducationConstants.INTERVAL_MEDIUM_MAX);
			else if (ease == EducationConstants.EASE_EASY)
				interval = rand(EducationConstants.INTERVAL_EASY_MIN, EducationConstants.INTERVAL_EASY_MAX);
		} else {
			// Example: interval 10, easeFactor 2.5, ease 3, delay 3. delay / 2 is integer 1, so
			// 2.5 × 11 = 27.5 rounds to 28, which is then scaled by 95–105%. Ease 1 ignores
			// easeFactor.
			if (ease == EducationConstants.EASE_NEED_LEARN)
				interval = Math.round(interval * EducationConstants.MIN_EASE_FACTOR);
			else if (ease == EducationConstants.EASE_HARD)
				interval = Math.round(easeFactor * (interval + delay / 4));
			else if (ease == EducationConstants.EASE_MEDIUM)
				interval = Math.round(easeFactor * (interval + delay / 2));
			else if (ease == EducationConstants.EASE_EASY)
				interval = Math.round(easeFactor * EducationConstants.FACTOR_BOOSTER * (interval + delay));

			// suggest some variation to the interval
			interval = Math.round(interval * 1d * rand(95, 105) / 100);
		}

		// Upper bound of 36500 days, which also keeps the cast to int below in range.
		if (interval > EducationConstants.MAX_SCHEDULE_TIME)
			interval = EducationConstants.MAX_SCHEDULE_TIME;

		return (int) interval;
	}

	/**
	 * Update status of current word after the lesson.
	 * 
	 * @param lessonResult
	 */
	public boolean updateWordStatus(HashMap<Exercise.Type, Integer> lessonResult) {
		// update status only for non-learned words
		if (status == EducationConstants.STATUS_LEARNED)
			return false;

		int ease = getEase(lessonResult);
		long time = System.currentTimeMillis() / 1000;

		// Check the word repetition time. If the word was repeated to early
		// then ignore this repetition (the standard Anki algorithm)
		boolean tooEarly = false;

		// Early-review check, skipped for words never scheduled. passedInterval is the time still
		// left before the due date; when it is 30% or more of the last full interval, the review
		// is tooEarly. Example: a 10-day interval reviewed with 4 days left gives 0.4, so
		// tooEarly.
		if (lastLessonTime != 0 && nextLessonTime != 0 && time < nextLessonTime) {

			// Word repetition time brought forward by at least 30% of the
			// interval?
			// the case time < lastLessonTime is impossible using our algorithm,
			// so do not consider it
			double passedInterval = 1d * (nextLessonTime - time);
			double fullInterval = 1d * (nextLessonTime - lastLessonTime);

			if (!(passedInterval / fullInterval < 0.3))
				tooEarly = true;
		}

		// Runs before the counters are updated, so isNew() and successiveYesCount still describe
		// the word as it was before this lesson.
		updateEaseFactor(ease);

		// Update Yes/No count
		if (ease == EducationConstants.EASE_NEED_LEARN) {
			// A failed lesson always counts, even when tooEarly. A tooEarly success leaves
			// yesCount, successiveYesCount and lessonsCount unchanged, but the schedule below is
			// still recomputed.
			successiveYesCount = 0;
			noCount++;
		} else if (!tooEarly) {
			// successive yes count is capped at 255
			if (successiveYesCount < 255)
				successiveYesCount++;
			yesCount++;
		}

		// update lesson count
		if (isNew()) {
			firstLessonTime = time;
			lessonsCount = 1;
		} else if (!tooEarly)
			lessonsCount++;

		lastLessonTime = time;
		lastUpdate = time;

		previousInterval = nextInterval;
		nextInterval = getNextInterval(ease);
		// nextInterval is in whole days; all times are epoch seconds.
		nextLessonTime = nextInterval * 86400L + time;

		// Status is recomputed on every update, so any status other than learned becomes learn,
		// postponed included.
		int progress = getProgress(this);
		if (progress == 100)
			status = EducationConstants.STATUS_LEARNED;
		else
			status = EducationConstants.STATUS_LEARN;

		return true;
	}

	/**
	 * Returns formatted time of next lesson.
	 * 
	 * @return
	 */
	public String getNextLessonTimeFormatted() {
		// Zero nextLessonTime is checked before status, so a never-scheduled word reads as not
		// started.
		if (nextLessonTime == 0) {
			return WsApp.getAppResources().getString(R.string.word_time_not_started);
		} else if (status == EducationConstants.STATUS_LEARNED) {
			return WsApp.getAppResources().getString(R.string.word_time_learned);
		} else {
			long interval = 0;
			long maxCutoff = getMaxTodayCutoff();
			long minCutoff = getMinTodayCutoff();

			// Distance is measured from the edge of the today window, not from now, so an overdue
			// count starts a day after the due time.
			if (nextLessonTime > maxCutoff) // in the future
				interval = nextLessonTime - maxCutoff;
			else if (nextLessonTime < minCutoff) // in the past
				interval = nextLessonTime - minCutoff;
			else if (nextLessonTime <= maxCutoff && nextLessonTime >= minCutoff) // today
				return WsApp.getAppResources().getString(R.string.word_time_today);

			return formatNextLessonTime(interval);
		}
	}

	/**
	 * Only the largest non-zero unit is shown, truncated: 90000 s (1 day 1 hour) shows as 1 day.
	 * Anything under a minute shows as 1 min.
	 */
	private String formatNextLessonTime(long interval) {
		final boolean overdue = interval < 0;
		if (overdue)
			interval *= -1;

		Resources res = WsApp.getAppResources();

		// a month is counted as 30 days
		int mon = (int) (interval / 2592000L);
		if (mon > 0)
			interval %= 2592000L;

		int d = (int) (interval / 86400L);
		if (d > 0)
			interval %= 86400L;

		int hr = (int) (interval / 3600L);
		if (hr > 0)
			interval %= 3600L;

		int min = (int) (interval / 60L);
		if (min > 0)
			interval %= 60L;

		// ignore seconds for simplicity

		// *** Format time to nextReviewTime
		String rateNextReviewTime = "";

		// if overdue is near - just show 1 min

		// overdue monthes only show
		if (mon > 0)
			rateNextReviewTime = overdue ? res.getString(R.string.word_time_mon_overdue, mon) : res.getString(R.string.word_time_in_mon, mon);
		// overdue days only show
		else if (d > 0)
			rateNextReviewTime = overdue ? res.getString(R.string.word_time_d_overdue, d) : res.getString(R.string.word_time_in_d, d);
		// overdue hours only show
		else if (hr > 0)
			rateNextReviewTime = overdue ? res.getString(R.string.word_time_hr_overdue, hr) : res.getString(R.string.word_time_in_hr, hr);
		// overdue mins
		else {
			if (min == 0)
				min = 1;
			rateNextReviewTime = overdue ? res.getString(R.string.word_time_min_overdue, min) : res.getString(R.string.word_time_in_min, min);
		}

		return rateNextReviewTime;
	}

	public static Word fromCursor(Cursor c) {
		Word w = new Word();
		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
		w.setDictionaryId(c.getLong(c.getColumnIndexOrThrow(Words.DIC_ID)));
		w.setWord(c.getString(c.getColumnIndexOrThrow(Words.WORD)));
		w.setTranslation(c.getString(c.getColumnIndexOrThrow(Words.TRANSLATION)));
		w.setTranscription(c.getString(c.getColumnIndexOrThrow(Words.TRANSCRIPTION)));
		// Read as float, so the stored double loses precision.
		w.setEaseFactor(c.getFloat(c.getColumnIndexOrThrow(Words.EASE_FACTOR)));
		w.setPreviousEaseFactor(c.getFloat(c.getColumnIndexOrThrow(Words.PREV_EASE_FACTOR)));
		w.setNextInterval(c.getInt(c.getColumnIndexOrThrow(Words.NEXT_INTERVAL)));
		w.setPreviousInterval(c.getInt(c.getColumnIndexOrThrow(Words.PREV_INTERVAL)));
		w.setLessonsCount(c.getInt(c.getColumnIndexOrThrow(Words.LESSONS_COUNT)));
		w.setYesCount(c.getInt(c.getColumnIndexOrThrow(Words.YES_COUNT)));
		w.setNoCount(c.getInt(c.getColumnIndexOrThrow(Words.NO_COUNT)));
		w.setSuccessiveYesCount(c.getInt(c.getColumnIndexOrThrow(Words.SUCCESSIVE_YES_COUNT)));
		w.setNextLessonTime(c.getLong(c.getColumnIndexOrThrow(Words.NEXT_LESSON_TIME)));
		w.setLastLessonTime(c.getLong(c.getColumnIndexOrThrow(Words.LAST_LESSON_TIME)));
		w.setFirstLessonTime(c.getLong(c.getColumnIndexOrThrow(Words.FIRST_LESSON_TIME)));
		w.setLastUpdate(c.getLong(c.getColumnIndexOrThrow(Words.LAST_UPDATE)));
		w.setStatus(c.getInt(c.getColumnIndexOrThrow(Words.STATUS)));
		w.setSoundUrl(c.getString(c.getColumnIndexOrThrow(Words.SOUND_URL)));
		w.setSoundLocalPath(c.getString(c.getColumnIndexOrThrow(Words.SOUND_LOCAL_PATH)));
		return w;
	}

	public ContentValues getCvForInsert() {
		ContentValues cv = new ContentValues();
		cv.put(Words.DIC_ID, dictionaryId);
		cv.put(Words.WORD, word);
		cv.put(Words.TRANSLATION, translation);
		cv.put(Words.TRANSCRIPTION, transcription);
		cv.put(Words.EASE_FACTOR, easeFactor);
		cv.put(Words.PREV_EASE_FACTOR, previousEaseFactor);
		cv.put(Words.NEXT_INTERVAL, nextInterval);
		cv.put(Words.PREV_INTERVAL, previousInterval);
		cv.put(Words.LESSONS_COUNT, lessonsCount);
		cv.put(Words.YES_COUNT, yesCount);
		cv.put(Words.NO_COUNT, noCount);
		cv.put(Words.SUCCESSIVE_YES_COUNT, successiveYesCount);
		cv.put(Words.NEXT_LESSON_TIME, nextLessonTime);
		cv.put(Words.LAST_LESSON_TIME, lastLessonTime);
		cv.put(Words.FIRST_LESSON_TIME, firstLessonTime);
		cv.put(Words.LAST_UPDATE, lastUpdate);
		cv.put(Words.STATUS, status);
		cv.put(Words.SOUND_URL, soundUrl);
		cv.put(Words.SOUND_LOCAL_PATH, soundLocalPath);
		return cv;
	}

	/**
	 * Each update set carries the dictionary id and word alongside its own group of columns. This
	 * one writes only the text fields, getCvForUpdateStats only the scheduling fields, and
	 * getCvForUpdateMedia only the sound fields.
	 */
	public ContentValues getCvForUpdate() {
		ContentValues cv = new ContentValues();
		cv.put(Words.DIC_ID, dictionaryId);
		cv.put(Words.WORD, word);
		cv.put(Words.TRANSLATION, translation);
		cv.put(Words.TRANSCRIPTION, transcription);
		return cv;
	}

	public ContentValues getCvForUpdateStats() {
		ContentValues cv = new ContentValues();
		cv.put(Words.DIC_ID, dictionaryId);
		cv.put(Words.WORD, word);
		cv.put(Words.EASE_FACTOR, easeFactor);
		cv.put(Words.PREV_EASE_FACTOR, previousEaseFactor);
		cv.put(Words.NEXT_INTERVAL, nextInterval);
		cv.put(Words.PREV_INTERVAL, previousInterval);
		cv.put(Words.LESSONS_COUNT, lessonsCount);
		cv.put(Words.YES_COUNT, yesCount);
		cv.put(Words.NO_COUNT, noCount);
		cv.put(Words.SUCCESSIVE_YES_COUNT, successiveYesCount);
		cv.put(Words.NEXT_LESSON_TIME, nextLessonTime);
		cv.put(Words.LAST_LESSON_TIME, lastLessonTime);
		cv.put(Words.FIRST_LESSON_TIME, firstLessonTime);
		cv.put(Words.LAST_UPDATE, lastUpdate);
		cv.put(Words.STATUS, status);
		return cv;
	}

	public ContentValues getCvForUpdateMedia() {
		ContentValues cv = new ContentValues();
		cv.put(Words.DIC_ID, dictionaryId);
		cv.put(Words.WORD, word);
		cv.put(Words.SOUND_URL, soundUrl);
		cv.put(Words.SOUND_LOCAL_PATH, soundLocalPath);
		return cv;
	}

}
