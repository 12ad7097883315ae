/*
 * Drives one lesson session over a LessonModel: getNext hands out the next word-exercise pair and
 * attaches its own listener, and that listener updates counters, per-word results and the failed
 * queue, then reports to the LessonCallback. Progress is the share of passed exercises out of
 * words times types. Audio playback exists only between resume and stop, and a speak request
 * downloads the sound first when no local copy is recorded.
 */
package com.cyvalin.widget.exercise;

import android.util.Pair;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.media.Audio;
import com.cyvalin.media.AudioPlayer;
import com.cyvalin.model.Word;
import com.cyvalin.network.task.DownloadSoundsTask;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.LongTaskChain;
import com.cyvalin.util.UIUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson {
	
	private static final String STATE_MODEL_TYPE = "lesson.model.type";
	private static final String STATE_SIZE = "lesson.size";
	private static final String STATE_PASSED = "lesson.passed";
	private static final String STATE_CORRECT = "lesson.correct";
	private static final String STATE_INCORRECT = "lesson.incorrect";
	
	private LessonModel mModel;
	private Pair<Word, Exercise> mCurrentTask;
	/**
	 * Per word and exercise type, 0 means every answer was correct and 1 means at least one was
	 * wrong.
	 */
	private HashMap<Word, HashMap<Exercise.Type, Integer>> mResults;
	
	private int mSize;
	private int mPassed;
	private int mCorrect;
	private int mIncorrect;
	
	private LessonCallback mCallback;
	
	private Audio mAudio;
	
	Lesson() {
	}
	
	public Lesson(List<Word> words, List<Exercise.Type> exTypes, LessonModel.Type modelType) {
		// Taken now because the model's init removes entries from this same exTypes list as rounds
		// start.
		mSize = words.size() * exTypes.size();
		mModel = LessonModel.create(words, exTypes, modelType);
		mResults = new HashMap<Word, HashMap<Exercise.Type, Integer>>();
	}
	
	private Exercise.ExerciseListener mExerciseListener = new Exercise.ExerciseListener() {

		@Override
		public void onSpeakWord() {
			final Word w = mCurrentTask.first;
			LongTask playSoundTask = new LongTask() {
				
				@Override
				protected void call() throws Exception {
					// mAudio is read when the task runs, so this depends on resume having been
					// called and stop not yet.
					mAudio.play(WsApp.getAppDirectory() + w.getSoundLocalPath());
				}
			};
			if (w.getSoundLocalPath() != null) {
				playSoundTask.execute();
			} else {
				// download the sound first, then play it
				LongTaskChain chain = new LongTaskChain();
				LongTask.TaskData data = new LongTask.TaskData(
						new Object[] { null, Collections.singletonList(w) });
				chain.addTask(new DownloadSoundsTask(data, mDownloadSoundCallback));
				chain.addTask(playSoundTask);
				chain.execute();
			}
		}

		@Override
		public void onCorrectAnswer() {
			mCorrect++;
			updateWordResult(0x0);
			notifyResultsChanged();
		}

		@Override
		public void onIncorrectAnswer() {
			mIncorrect++;
			updateWordResult(0x1);
			// The same pair is queued again so the model offers it once its learn queue is empty.
			mModel.mFailedQueue.addLast(mCurrentTask);
			notifyResultsChanged();
		}

		@Override
		public void onFinish() {
			// Checked on finish rather than per answer, so an exercise answered wrongly and then
			// rightly still counts as passed.
			if (mCurrentTask.second.isPassed())
				mPassed++;
			notifyExerciseFinished();
		}
		
	};
	
	private LongTask.TaskListener mDownloadSoundCallback = new LongTask.TaskListener() {

		@Override
		protected void onPreExecute() {
			UIUtils.showToast(WsApp.getAppContext(), R.string.toast_download_sound, 
					Toast.LENGTH_SHORT);
		}
		
		@Override
		protected void onException(Exception e) {
			UIUtils.showImageToast(WsApp.getAppContext(), e.getMessage(), 
					android.R.drawable.ic_dialog_alert, 
					Toast.LENGTH_LONG);
		}
		
	};

	public Pair<Word, Exercise> getNext() {
		Pair<Word, Exercise> p = mModel.getNext();
		if (p != null) {
			mCurrentTask = p;
			// Rebinding on every call matters because one Exercise instance can be shared by
			// several pairs.
			mCurrentTask.second.setExerciseListener(mExerciseListener);
		}
		return p;
	}
	
	public void resume() {
		mAudio = new AudioPlayer();
	}
	
	public void stop() {
		if (mAudio != null) {
			mAudio.shutdown();
			mAudio = null;
		}
	}
	
	/**
	 * Releases audio before telling the callback, so the callback can assume playback is shut
	 * down.
	 */
	public void finish() {
		stop();
		notifyLessonFinished();
	}
	
	private void updateWordResult(int score) {
		Word w = mCurrentTask.first;
		Exercise.Type exType = mCurrentTask.second.getType();
		HashMap<Exercise.Type, Integer> res = mResults.get(w);
		if (res == null) {
			res = new HashMap<Exercise.Type, Integer>();
			mResults.put(w, res);
		}
		// OR keeps a failure sticky: wrong then right gives 1 | 0 = 1, while only correct answers
		// stay 0.
		res.put(exType, res.get(exType) == null ? score : res.get(exType) | score);
	}
	
	public int getCorrectCount() {
		return mCorrect;
	}
	
	public int getIncorrectCount() {
		return mIncorrect;
	}
	
	public int getProgress() {
		// Example: 3 words and 4 types give mSize 12; with 5 passed, 500 / 12 = 41.67, which
		// rounds to 42.
		return Math.round(mPassed * 100f / mSize);
	}
	
	public Map<Word, HashMap<Exercise.Type, Integer>> getResults() {
		return mResults;
	}
	
	public void setLessonCallback(LessonCallback callback) {
		mCallback = callback;
	}
	
	private void notifyResultsChanged() {
		if (mCallback != null) mCallback.onResultsChanged();
	}
	
	private void notifyExerciseFinished() {
		if (mCallback != null) mCallback.onExerciseFinished();
	}
	
	private void notifyLessonFinished() {
		if (mCallback != null) mCallback.onLessonFinished();
	}
	
	public static interface LessonCallback {
		
		public void onExerciseFinished();
		public void onResultsChanged();
		public void onLessonFinished();
		
	}
	
	@Override
	public String toString() {
		return "Lesson[size=" + mSize + ", passed=" + mPassed + ", correct=" + mCorrect +
				", incorrect=" + mIncorrect + "]";
	}
	
}
