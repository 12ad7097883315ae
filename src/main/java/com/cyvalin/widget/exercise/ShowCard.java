/*
 * Display-only exercise that shows a word on a ShowCardExView and counts as passed without being
 * answered.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.view.ExerciseView;
import com.cyvalin.widget.exercise.view.ShowCardExView;

public class ShowCard extends Exercise {

	@Override
	public Type getType() {
		return Type.SHOW_CARD;
	}

	@Override
	public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
		return (ShowCardExView) LayoutInflater.from(context).inflate(
				R.layout.ex_show_card, parent, false);
	}

	@Override
	public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
		ShowCardExView v = (ShowCardExView) view;
		v.setWord(word);
	}

	@Override
	public boolean isPassed() {
		return true;
	}

}
