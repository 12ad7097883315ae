/*
 * Flash card with the reversed layout; it reuses FlashCard's Boolean answer check and its
 * bindView.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.model.Dictionary;
import com.cyvalin.widget.exercise.view.ExerciseView;
import com.cyvalin.widget.exercise.view.ReverseFlashCardExView;

public class ReverseFlashCard extends FlashCard {

	public Type getType() {
		return Type.REVERSE_FLASH_CARD;
	}

	@Override
	public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
		// The inherited bindView casts to FlashCardExView, so this layout's root must be usable as
		// both view types.
		return (ReverseFlashCardExView) LayoutInflater.from(
				context).inflate(R.layout.ex_reverse_flash_card, parent, false);
	}

}
