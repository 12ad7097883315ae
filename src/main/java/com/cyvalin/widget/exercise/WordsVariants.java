/*
 * Reverse of TranslationVariants: the options are dictionary words and the right answer is the
 * word itself, while slot counting and answer checking follow the parent.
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
import com.cyvalin.widget.exercise.view.WordsVariantsExView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordsVariants extends TranslationVariants {

	@Override
	public Type getType() {
		return Type.WORDS_VARIANTS;
	}

	@Override
	public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
		int size = dictionary.getInfo().getSize();
		int variantsCount = size < DEFAULT_VARIANTS_COUNT ? size : DEFAULT_VARIANTS_COUNT;
		WordsVariantsExView v = (WordsVariantsExView) LayoutInflater.from(
				context).inflate(R.layout.ex_words_variants, parent, false);
		v.setVariantsCount(variantsCount);
		return v;
	}

	@Override
	public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
		mCorrectAnswer = word.getWord();
		List<String> variants = getVariants(dictionary, word);
		// Cast to the parent's view type, so WordsVariantsExView has to be one.
		TranslationVariantsExView v = (TranslationVariantsExView) view;
		v.setWord(word);
		v.setVariants(variants);
	}

	@Override
	protected List<String> getVariants(Dictionary dictionary, Word word) {
		List<String> variants = new ArrayList<String>();
		variants.add(mCorrectAnswer);
		for (Word w : dictionary.getWords()) {
			// Unlike the parent, only entries equal to the correct word are skipped; other
			// repeated words are not filtered out.
			if (w.getWord().equals(mCorrectAnswer)) continue;
			variants.add(w.getWord());
			// Example: correct dog with dictionary cat, dog, fox, owl, ant, bee gives dog, cat,
			// fox, owl, ant.
			if (variants.size() == DEFAULT_VARIANTS_COUNT) break;
		}
		Collections.shuffle(variants);
		return variants;
	}

}
