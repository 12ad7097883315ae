/*
 * Base for lesson models that order word-exercise pairs: a subclass fills mLearnQueue in init and
 * drains it in getNext, while Lesson appends wrongly answered pairs to mFailedQueue directly. The
 * constructor keeps the caller's lists themselves, so changes a subclass makes show up in them.
 */
package com.cyvalin.widget.exercise;

import android.util.Pair;

import com.cyvalin.model.Word;

import java.util.LinkedList;
import java.util.List;

public abstract class LessonModel {
	
	public static enum Type {
		CONSECUTIVE, PARALLEL
	}

	protected List<Exercise.Type> mExTypes;
	protected List<Word> mWords;
	
	protected LinkedList<Pair<Word, Exercise>> mLearnQueue;
	protected LinkedList<Pair<Word, Exercise>> mFailedQueue;
	
	protected LessonModel(List<Word> words, List<Exercise.Type> exTypes) {
		mWords = words;
		mExTypes = exTypes;
		mLearnQueue = new LinkedList<Pair<Word, Exercise>>();
		mFailedQueue = new LinkedList<Pair<Word, Exercise>>();
	}
	
	public static LessonModel create(List<Word> words, List<Exercise.Type> exTypes, Type type) {
		LessonModel model;
		// Only CONSECUTIVE has a model; PARALLEL reaches the default branch and throws.
		switch (type) {
		case CONSECUTIVE:
			model = new ConsecutiveLessonModel(words, exTypes);
			break;
		default:
			throw new IllegalArgumentException("Unsupported lesson model type " + type);
		}
		return model;
	}
	
	public abstract Type getType();
	
	public abstract boolean init();
	
	public abstract Pair<Word, Exercise> getNext();
	
}
