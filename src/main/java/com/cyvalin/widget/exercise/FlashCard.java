/*
 * Flash-card exercise that shows a word on a FlashCardExView and takes a Boolean self-assessment
 * as the answer.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.view.ExerciseView;
import com.cyvalin.widget.exercise.view.FlashCardExView;

public class FlashCard extends Exercise {

	@Override
	public Type getType() {
		return Type.FLASH_CARD;
	}

	@Override
	public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
		// The cast fails at once if the layout's root is not a FlashCardExView.
		return (FlashCardExView) LayoutInflater.from(context).inflate(
				R.layout.ex_flash_card, parent, false);
	}

	@Override
	public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
		FlashCardExView v = (FlashCardExView) view;
		v.setWord(word);
	}

	/**
	 * Unboxes the argument, so anything but a Boolean throws ClassCastException and null throws
	 * NullPointerException.
	 */
	protected boolean checkAnswer(Object answer) {
		// the answer is the user's own verdict
		return (Boolean)answer;
	}

}
