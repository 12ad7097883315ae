/*
 * Multiple-choice exercise that asks for a word's translation: bindView records the right
 * translation, builds a shuffled list of options from the dictionary and hands both to the view,
 * and checkAnswer compares the chosen option's text with it. bindView must run before answer,
 * because checkAnswer reads the stored translation.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.view.ExerciseView;
import com.cyvalin.widget.exercise.view.TranslationVariantsExView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TranslationVariants extends Exercise {
	
	protected static final int DEFAULT_VARIANTS_COUNT = 5;
	
	protected String mCorrectAnswer;

	@Override
	public Type getType() {
		return Type.TRANSLATION_VARIANTS;
	}

	@Override
	public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
		int size = dictionary.getInfo().getSize();
		// Up to five option slots, fewer for a small dictionary: a size of 3 gives 3 slots.
		int variantsCount = size < DEFAULT_VARIANTS_COUNT ? size : DEFAULT_VARIANTS_COUNT;
		TranslationVariantsExView v = (TranslationVariantsExView) LayoutInflater.from(
				context).inflate(R.layout.ex_translation_variants, parent, false);
		v.setVariantsCount(variantsCount);
		return v;
	}

	@Override
	public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
		// Set before getVariants, which puts it first in the list.
		mCorrectAnswer = word.getTranslation();
		List<String> variants = getVariants(dictionary, word);
		TranslationVariantsExView v = (TranslationVariantsExView) view;
		v.setWord(word);
		v.setVariants(variants);
	}

	protected boolean checkAnswer(Object answer) {
		// Compares by toString, so any object whose text equals the translation passes.
		return mCorrectAnswer.equals(answer.toString());
	}
	
	public String getCorrectAnswer() {
		return mCorrectAnswer;
	}
	
	protected List<String> getVariants(Dictionary dictionary, Word word) {
		List<String> variants = new ArrayList<String>();
		// Correct answer first, then other translations in dictionary order. Translations already
		// listed are skipped so each appears once. Stops at 5, then shuffles.
		variants.add(mCorrectAnswer);
		for (Word w : dictionary.getWords()) {
			// Example: correct b with dictionary translations a, b, a, c, d, e gives b, a, c, d, e
			// before shuffling.
			if (variants.contains(w.getTranslation())) continue;
			variants.add(w.getTranslation());
			if (variants.size() == DEFAULT_VARIANTS_COUNT) break;
		}
		Collections.shuffle(variants);
		return variants;
	}

}
