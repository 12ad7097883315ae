/*
 * Runs a lesson one exercise type per round, shuffling the words and replaying failed pairs before
 * the next round begins.
 */
package com.cyvalin.widget.exercise;

import android.util.Pair;

import com.cyvalin.model.Word;

import java.util.Collections;
import java.util.List;

public class ConsecutiveLessonModel extends LessonModel {
	
	public ConsecutiveLessonModel(List<Word> words, List<Exercise.Type> exTypes) {
		super(words, exTypes);
	}

	@Override
	public Type getType() {
		return Type.CONSECUTIVE;
	}

	@Override
	public boolean init() {
		if (mExTypes.size() == 0)
			return false;
		// Removing the type consumes it from the shared list, and one Exercise instance serves
		// every word of the round.
		Exercise ex = Exercise.create(mExTypes.remove(0));
		Collections.shuffle(mWords);
		for (Word w : mWords)
			mLearnQueue.add(new Pair<Word, Exercise>(w, ex));
		return true;
	}

	@Override
	public Pair<Word, Exercise> getNext() {
		Pair<Word, Exercise> p = mLearnQueue.poll();
		if (p == null)
			p = mFailedQueue.poll();
		// Null once every type is used; an empty word list just uses up the rounds one after
		// another.
		if (p == null)
			p = init() ? getNext() : null;
		return p;
	}
	
}
