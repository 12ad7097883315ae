/*
 * Defines the common base of every exercise type: a factory maps each Type to its subclass,
 * subclasses supply the view and how an answer is judged, and this class turns answers and
 * completion into listener callbacks. A caller sets a listener, calls answer one or more times,
 * then calls finish; the last answer decides isPassed.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.view.ExerciseView;

public abstract class Exercise {
	
	protected ExerciseListener mExerciseListener;
	
	private boolean mSuccess = false;
	
	public static enum Type {
		SHOW_CARD(R.string.prefs_ex_show_cards),
		FLASH_CARD(R.string.prefs_ex_flash_cards),
		WRITE_WORD(R.string.prefs_ex_write_word),
		TRANSLATION_VARIANTS(R.string.prefs_ex_translation_variants),
		REVERSE_FLASH_CARD(R.string.prefs_ex_reverse_flash_cards),
		WRITE_TRANSLATION(R.string.prefs_ex_write_translation),
		WORDS_VARIANTS(R.string.prefs_ex_words_variants);
		
		private int mResId;
		
		private Type(int resId) {
			mResId = resId;
		}
		
		public String getName() {
			// Resolves the label on each call from the string resource given to the constant.
			return WsApp.getAppResources().getString(mResId);
		}
	}
	
	public static interface ExerciseListener {
		public void onSpeakWord();
		public void onCorrectAnswer();
		public void onIncorrectAnswer();
		public void onFinish();
	}
	
	/**
	 * Returns a new instance on each call; a null type fails on the switch with
	 * NullPointerException before reaching the default branch.
	 */
	public static Exercise create(Type type) {
		Exercise exercise;
		switch (type) {
		case SHOW_CARD:
			exercise = new ShowCard();
			break;
		case FLASH_CARD:
			exercise = new FlashCard();
			break;
		case WRITE_WORD:
			exercise = new WriteWord();
			break;
		case TRANSLATION_VARIANTS:
			exercise = new TranslationVariants();
			break;
		case REVERSE_FLASH_CARD:
			exercise = new ReverseFlashCard();
			break;
		case WRITE_TRANSLATION:
			exercise = new WriteTranslation();
			break;
		case WORDS_VARIANTS:
			exercise = new WordsVariants();
			break;
		default:
			throw new IllegalArgumentException("Unsupported exercise type " + type);
		}
		return exercise;
	}
	
	public void setExerciseListener(ExerciseListener listener) {
		mExerciseListener = listener;
	}
	
	public ExerciseListener getExerciseListener() {
		return mExerciseListener;
	}
	
	public boolean isPassed() {
		return mSuccess;
	}

	public final void answer(Object answer) {
		// The result is stored before notifying, so a listener that calls isPassed already sees
		// this answer's outcome.
		mSuccess = checkAnswer(answer);
		if (mSuccess)
			notifyOnCorrectAnswer();
		else
			notifyOnIncorrectAnswer();
	}
	
	/**
	 * Subclasses that take answers override this; left as is, every answer counts as incorrect.
	 */
	protected boolean checkAnswer(Object answer) {
		return false;
	}

	public final void finish() {
		notifyFinished();
	}
	
	public abstract Type getType();
	public abstract ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary);
	public abstract void bindView(ExerciseView view, Dictionary dictionary, Word word);

	/**
	 * Each notifier does nothing when no listener is set.
	 */
	private void notifyOnCorrectAnswer() {
		if (mExerciseListener != null)
			mExerciseListener.onCorrectAnswer();
	}
	
	private void notifyOnIncorrectAnswer() {
		if (mExerciseListener != null)
			mExerciseListener.onIncorrectAnswer();
	}
	
	private void notifyFinished() {
		if (mExerciseListener != null)
			mExerciseListener.onFinish();
	}

}
