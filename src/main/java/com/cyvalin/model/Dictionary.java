/*
 * Holds one dictionary's metadata and its loaded words, builds lesson lists from them, and counts
 * words by learning state. fromCursor fills only the metadata from a database row, so the word
 * list stays empty until addWord or addWords fill it; isLoaded reports whether that has happened.
 * Stats.create reads the count methods, while assignWords picks the words for one lesson.
 */
package com.cyvalin.model;

import android.database.Cursor;
import android.util.Pair;

import com.cyvalin.app.WsApp;
import com.cyvalin.provider.DictionaryContract.Dictionaries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Dictionary {

	private DictionaryInfo info;
	private List<Word> words;

	public Dictionary() {
		info = new DictionaryInfo();
		words = new ArrayList<Word>();
	}

	public DictionaryInfo getInfo() {
		return info;
	}

	public void setInfo(DictionaryInfo info) {
		this.info = info;
	}

	/**
	 * Stamps the word with this dictionary's id, so info should be set before words are added.
	 */
	public void addWord(Word aWord) {
		aWord.setDictionaryId(info.getId());
		words.add(aWord);
	}

	/**
	 * Adds the words as given, without setting their dictionary id as addWord does.
	 */
	public void addWords(List<Word> someWords) {
		words.addAll(someWords);
	}

	public List<Word> getWords() {
		return this.words;
	}

	/**
	 * && binds before ||, so this is true for an empty dictionary (size 0) or for a nonempty one
	 * whose words are present; size 5 with no words gives false.
	 */
	public boolean isLoaded() {
		return info.getSize() > 0 && !words.isEmpty() || info.getSize() == 0;
	}

	/**
	 * Only STATUS_LEARN words qualify, ordered as due today or overdue, then new, then planned,
	 * and cut to the lesson size; learned, postponed and any other status are left out. E.g.
	 * lesson size 10 with 3 due, 4 new and 6 planned returns the 3 due, the 4 new and the first 3
	 * planned.
	 */
	public List<Word> assignWords() {
		// Capped by the word count, so a lesson never asks for more words than exist.
		int lessonSize = Math.min(WsApp.getPrefs().getWordsInLesson(),
				words.size());
		// Works on a copy, so removing through the iterator never changes the dictionary's own
		// list.
		List<Word> allWords = new ArrayList<Word>(words);
		List<Word> todayWords = new ArrayList<Word>();
		List<Word> newWords = new ArrayList<Word>();
		List<Word> pendingWords = new ArrayList<Word>();
		List<Word> lessonWords = new ArrayList<Word>();

		for (Iterator<Word> iter = allWords.iterator(); iter.hasNext();) {
			Word iterWord = iter.next();
			switch (iterWord.getStatus()) {
			case EducationConstants.STATUS_LEARN:
				if (iterWord.isOverdue() || iterWord.isToday()) {
					todayWords.add(iterWord);
				} else if (iterWord.isPlanned()) {
					pendingWords.add(iterWord);
				} else {
					newWords.add(iterWord);
				}
				break;
			case EducationConstants.STATUS_LEARNED:
			case EducationConstants.STATUS_POSTPONE:
				break;
			}
			iter.remove();
		}
		lessonWords.addAll(todayWords);
		lessonWords.addAll(newWords);
		lessonWords.addAll(pendingWords);
		// Returns a subList view backed by the local list, not a separate copy.
		return lessonWords.subList(0, Math.min(lessonWords.size(), lessonSize));
	}

	/**
	 * Counts every word due today or overdue without checking its status, unlike assignWords.
	 */
	public int getTodayCount() {
		int todayWordsCount = 0;
		for (Word iterWord : words) {
			if (iterWord.isToday() || iterWord.isOverdue()) {
				todayWordsCount++;
			}
		}
		return todayWordsCount;
	}

	public int getPlannedCount() {
		int plannedWordsCount = 0;
		for (Word iterWord : words) {
			if (iterWord.isPlanned()) {
				plannedWordsCount++;
			}
		}
		return plannedWordsCount;
	}

	public int getNewCount() {
		int newWordsCount = 0;
		for (Word iterWord : words) {
			if (iterWord.isNew()) {
				newWordsCount++;
			}
		}
		return newWordsCount;
	}

	public int getLearnedCount() {
		int learnedWordsCount = 0;
		for (Word iterWord : words) {
			if (iterWord.getStatus() == EducationConstants.STATUS_LEARNED){
				learnedWordsCount++;
			}
		}
		return learnedWordsCount;
	}

	public int getPostponedCount() {
		int postponedWordsCount = 0;
		for (Word iterWord : words) {
			if (iterWord.isPostponed()) {
				postponedWordsCount++;
			}
		}
		return postponedWordsCount;
	}

	/**
	 * Hashes on the dictionary id alone, cast to int, matching what equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((info == null) ? 0 : (int) info.getId());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Dictionary other = (Dictionary) obj;
		if (info == null) {
			if (other.info != null)
				return false;
		} else if (info.getId() != other.info.getId())
			return false;
		return true;
	}

	/**
	 * Fills only the metadata from the cursor's current row; categories stay empty and no words
	 * are loaded. A missing column throws from getColumnIndexOrThrow, and an unrecognised language
	 * code yields a null language.
	 */
	public static Dictionary fromCursor(Cursor c) {
		Dictionary d = new Dictionary();
		d.info.setId(c.getLong(c.getColumnIndexOrThrow(Dictionaries.DIC_ID)));
		d.info.setComplexity(c.getInt(c
				.getColumnIndexOrThrow(Dictionaries.COMPLEXITY)));
		d.info.setCreationDate(c.getLong(c
				.getColumnIndexOrThrow(Dictionaries.CREATION_DATE)));
		d.info.setRating(c.getInt(c
				.getColumnIndexOrThrow(Dictionaries.RATING)));
		d.info.setPrivacy(c.getInt(c
				.getColumnIndexOrThrow(Dictionaries.PRIVACY)));
		d.info.setSize(c.getInt(c
				.getColumnIndexOrThrow(Dictionaries.SIZE)));
		d.info.setName(c.getString(c
				.getColumnIndexOrThrow(Dictionaries.NAME)));
		d.info.setAuthor(c.getString(c
				.getColumnIndexOrThrow(Dictionaries.AUTHOR)));
		d.info.setLanguages(new Pair<Language, Language>(Language.resolve(c
				.getString(c
						.getColumnIndexOrThrow(Dictionaries.LEARN_LANGUAGE))), Language
				.resolve(c.getString(c
						.getColumnIndexOrThrow(Dictionaries.TRANS_LANGUAGE)))));
		return d;
	}

}
