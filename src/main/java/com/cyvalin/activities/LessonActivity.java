/*
 * Runs one lesson over words that the dictionary assigns, with exercise types taken from
 * preferences, showing one exercise view at a time. The Lesson object decides the order and keeps
 * the results. Its callback refreshes the score and progress views and starts the next exercise.
 * At the end, changed word statistics are written to the database, the reminder service is started
 * and the screen closes. A Lesson returned by getLastNonConfigurationInstance is reused instead of
 * building a new one.
 */
package com.cyvalin.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.ActivityStarter;
import com.cyvalin.app.WsActivity;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.exercise.Exercise;
import com.cyvalin.widget.exercise.Lesson;
import com.cyvalin.widget.exercise.LessonModel;
import com.cyvalin.widget.exercise.view.ExerciseView;

import java.util.HashMap;
import java.util.Map;

public class LessonActivity extends WsActivity {
	public static final String TAG = "LessonActivity";

	private ViewGroup mExerciseView;
	private TextView mProgressPercents;
	private ProgressBar mProgress;
	private TextView mResultsView;

	private Lesson mLesson;
	private Dictionary mDictionary;

	private HashMap<Exercise.Type, ExerciseView> mRecycler = new HashMap<Exercise.Type, ExerciseView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lesson);
		setupActionBar();
		// setupActionBar has already called finish here; finishing in onCreate skips onResume and
		// onStop, which use mLesson without a null check.
		if (mDictionary == null) {
			return;
		}
		setupLesson();
		setupViews();

		startNextExercise();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// mLesson is null when the dictionary was not found and setupLesson never ran.
		if (mLesson != null) {
			mLesson.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		mLesson.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		mLesson.stop();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, "onRestoreInstanceState...");
	}

	private void setupActionBar() {
		long dictionaryId = getIntent().getExtras().getLong(ActivityStarter.EXTRA_DICTIONARY_ID);
		mDictionary = WsDbManager.getDictionary(getContentResolver(), dictionaryId);
		if (mDictionary == null) {
			UIUtils.showFormattedImageToast(this, R.string.toast_dictionary_not_found,
					android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG, dictionaryId);
			finish();
		}
		else {
			setTitle(mDictionary.getInfo().getName());
		}
	}

	private void setupLesson() {
		Lesson lessonBackup = (Lesson) getLastNonConfigurationInstance();
		if (lessonBackup != null) {
			mLesson = lessonBackup;
		}
		else {
			// Words come from the dictionary's assignWords, exercise types from preferences, and
			// exercises are given in consecutive order.
			mLesson = new Lesson(mDictionary.assignWords(), WsApp.getPrefs().getExerciseTypes(), LessonModel.Type.CONSECUTIVE);
			// The callback is attached only to a newly built lesson.
			mLesson.setLessonCallback(mLessonCallback);
		}
	}

	private void setupViews() {
		mProgressPercents = (TextView) findViewById(R.id.lesson_progress_percents);
		mProgress = (ProgressBar) findViewById(R.id.lesson_progress);
		mResultsView = (TextView) findViewById(R.id.lesson_view_results);
		mExerciseView = (ViewGroup) findViewById(R.id.lesson_view_task);

		updateProgress();
		updateResults();
	}
	
	private Lesson.LessonCallback mLessonCallback = new Lesson.LessonCallback() {
		
		@Override
		public void onResultsChanged() {
			updateResults();
		}
		
		@Override
		public void onExerciseFinished() {
			updateProgress();
			startNextExercise();
		}

		@Override
		public void onLessonFinished() {
			LessonActivity.this.onLessonFinished();
		}
	};
	
	private void startNextExercise() {
		Pair<Word, Exercise> p = mLesson.getNext();
		// A null pair means no exercises remain, so the lesson is told to finish instead of
		// showing a view.
		if (p == null) {
			mLesson.finish();
		}
		else {
			Exercise ex = p.second;
			// exercise views are reused per exercise type
			ExerciseView v = mRecycler.get(ex.getType());
			if (v == null) {
				v = ex.newView(this, mExerciseView, mDictionary);
				v.setExercise(ex);
				mRecycler.put(ex.getType(), v);
			}
			// The container holds at most one exercise view; a cached one was taken out of it.
			if (v.getParent() == null) {
				mExerciseView.removeAllViews();
				mExerciseView.addView(v);
			}
			// Binding runs for every exercise, so a reused view shows the current word.
			ex.bindView(v, mDictionary, p.first);
		}
	}

	public void onLessonFinished() {
		// update results in database
		Map<Word, HashMap<Exercise.Type, Integer>> results = mLesson.getResults();
		// A word is written back only when updateWordStatus reports that its status changed.
		for (Word w : results.keySet()) {
			if (w.updateWordStatus(results.get(w))) {
				WsDbManager.updateWordStats(getContentResolver(), w);
			}
		}

		// initiate reminders update
		ActivityStarter.startReminderService(this.getApplicationContext(), false);

		// close activity
		finish();
	}
	
	private Spanned getResultsAsHtml() {
		// Renders the correct count in green and the incorrect count in red, for example 7/2.
		return Html.fromHtml("<b>" + "<font color=\"#54a450\">" + mLesson.getCorrectCount() + "</font>/"
				+ "<font color=\"#f0604c\">" + mLesson.getIncorrectCount() + "</font></b>");
	}

	private void updateResults() {
		mResultsView.setText(getResultsAsHtml());
	}

	private void updateProgress() {
		// The same percentage drives both the text label and the progress bar.
		int progress = mLesson.getProgress();
		mProgressPercents.setText(progress + "%");
		mProgress.setProgress(progress);
	}
}
