/*
 * Typed access to a private SharedPreferences file named by NAME. Getters fall back to the
 * DEFAULT_ constants, and every setter writes through the single editor created in the constructor
 * and commits at once. The exercise toggle keys map to Exercise.Type in a LinkedHashMap, so
 * getExerciseTypes and getExercisesListAsString both follow one fixed order. Completed lessons and
 * correct answers are stored as strings and parsed on read, while words per lesson is stored as an
 * int. The constructor is package-private, and WsApp.getPrefs creates the shared instance.
 */
package com.cyvalin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.cyvalin.model.Language;
import com.cyvalin.widget.exercise.Exercise;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Prefs {
	
	public static final String NAME = "ws.prefs";

	public static final String KEY_TRANS_LANGUAGE = "trans.lng";
	public static final String KEY_LEARN_LANGUAGE = "learn.lng";
		
	public static final String KEY_COMPLETED_LESSONS = "completed.lessons";
	public static final String KEY_WORDS_IN_LESSON = "words.in.lesson";
	public static final String KEY_CORRECT_ANSWERS = "correct.answs";
	
	public static final String KEY_EX_FLASH_CARDS = "exercise.flash.cards";
	public static final String KEY_EX_REVERSE_FLASH_CARDS = "exercise.reverse.flash.cards";
	public static final String KEY_EX_WRITE_TRANSLATION = "exercise.write.translation";
	public static final String KEY_EX_WORDS_VARIANTS = "exercise.words.variants";
	public static final String KEY_EX_TRANSLATION_VARIANTS = "exercise.translation.variants";
	public static final String KEY_EX_WRITE_WORD = "exercise.write.word";
	public static final String KEY_EX_SHOW_CARDS = "exercise.show.card";
	
	private static final String DEFAULT_TRANS_LANGUAGE = Language.ENGLISH.getCode();
	private static final String DEFAULT_LEARN_LANGUAGE = Language.ENGLISH.getCode();
	/**
	 * Default for the correct-answers setting; it is turned into a string so it matches the way
	 * that key is stored.
	 */
	private static final int DEFAULT_CORRECT_ANSWERS = 80;
	
	private static final int DEFAULT_COMPLETED_LESSONS = 5;
	private static final int DEFAULT_WORDS_IN_LESSON = 10;
	private static final boolean DEFAULT_EX_FLASH_CARDS = true;
	private static final boolean DEFAULT_EX_WRITE_TRANSLATION = true;
	private static final boolean DEFAULT_EX_WORDS_VARIANTS = true;
	private static final boolean DEFAULT_EX_TRANSLATION_VARIANTS = true;
	private static final boolean DEFAULT_EX_WRITE_WORD = true;
	private static final boolean DEFAULT_EX_REVERSE_FLASH_CARDS = true;
	private static final boolean DEFAULT_EX_SHOW_CARDS = true;
	private static final boolean DEFAULT_FIRST_LAUNCH = true;
	private static final boolean DEFAULT_LOGGED_IN = false;
	private static final boolean DEFAULT_DOWNLOAD_SOUNDS = false;
	
	public static final String KEY_EMAIL = "email";
	private static final String DEFAULT_EMAIL = "";
	private static final String KEY_PASSWORD = "password";
	private static final String DEFAULT_PASSWORD = "";
	private static final String KEY_LOGGED_IN = "logged.in";
	private static final String KEY_DOWNLOAD_SOUNDS = "download.sounds";
	
	public static final String KEY_LESSON_EXERCISES = "lesson.exercises";
	public static final String KEY_FIRST_LAUNCH = "first_launch";
	public static final String KEY_LOGOUT = "logout";
	
	private final SharedPreferences mPrefs;
	private final SharedPreferences.Editor mEditor;
	/**
	 * Insertion order fixes the output order: show card, flash card, reverse flash card,
	 * translation variants, words variants, write word, write translation.
	 */
	private Map<String, Exercise.Type> mMapKeyToExType = new LinkedHashMap<String, Exercise.Type>();
	
	Prefs(Context context) {
		mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// One editor is kept for the object's life; each commit writes synchronously before the
		// setter returns.
		mEditor = mPrefs.edit();
				
		mMapKeyToExType.put(KEY_EX_SHOW_CARDS, Exercise.Type.SHOW_CARD);
		mMapKeyToExType.put(KEY_EX_FLASH_CARDS, Exercise.Type.FLASH_CARD);
		mMapKeyToExType.put(KEY_EX_REVERSE_FLASH_CARDS, Exercise.Type.REVERSE_FLASH_CARD);
		mMapKeyToExType.put(KEY_EX_TRANSLATION_VARIANTS, Exercise.Type.TRANSLATION_VARIANTS);
		mMapKeyToExType.put(KEY_EX_WORDS_VARIANTS, Exercise.Type.WORDS_VARIANTS);
		mMapKeyToExType.put(KEY_EX_WRITE_WORD, Exercise.Type.WRITE_WORD);
		mMapKeyToExType.put(KEY_EX_WRITE_TRANSLATION, Exercise.Type.WRITE_TRANSLATION);
	}
	
	public Language getLearnLanguage() {
		String code = mPrefs.getString(KEY_LEARN_LANGUAGE, DEFAULT_LEARN_LANGUAGE);
		return Language.resolve(code);
	}
	
	public void setLearnLanguage(Language lng) {
		mEditor.putString(KEY_LEARN_LANGUAGE, lng.getCode()).commit();
	}
	
	public Language getTranslationLanguage() {
		String code = mPrefs.getString(KEY_TRANS_LANGUAGE, DEFAULT_TRANS_LANGUAGE);
		return Language.resolve(code);
	}
	
	public void setTranslationLanguage(Language translationLng) {
		mEditor.putString(KEY_TRANS_LANGUAGE, translationLng.getCode()).commit();
	}
	
	public Pair<String, String> getCredentials() {
		String email = mPrefs.getString(KEY_EMAIL, DEFAULT_EMAIL);
		String password = mPrefs.getString(KEY_PASSWORD, DEFAULT_PASSWORD);
		return new Pair<String, String>(email, password);
	}
	
	public void setCredentials(String email, String password) {
		// Email and password go in one commit and the logged-in flag in a second, so isLoggedIn is
		// true after any call, even one with empty strings.
		mEditor.putString(KEY_EMAIL, email)
				.putString(KEY_PASSWORD, password)
				.commit();
		setLoggedIn(true);
	}
	
	public boolean isLoggedIn() {
		return mPrefs.getBoolean(KEY_LOGGED_IN, DEFAULT_LOGGED_IN);
	}
	
	public void setLoggedIn(boolean loggedIn) {
		mEditor.putBoolean(KEY_LOGGED_IN, loggedIn).commit();
	}
	
	public List<Exercise.Type> getExerciseTypes() {
		ArrayList<Exercise.Type> exTypes = new ArrayList<Exercise.Type>();
		for (String key : mMapKeyToExType.keySet()) {
			// A key that was never written counts as enabled, so on a fresh file all seven types
			// are returned.
			if (mPrefs.getBoolean(key, true)) {
				exTypes.add(mMapKeyToExType.get(key));
			}
		}
		return exTypes;
	}
	
	public String getExercisesListAsString() {
		Iterator<String> it = mMapKeyToExType.keySet().iterator();
		// The empty-map guard lets the do-while call next safely; with this constructor the map
		// always has seven entries.
		if (!it.hasNext()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		do {
			String key = it.next();
			if (mPrefs.getBoolean(key, true)) {
				// The separator goes before each enabled name except the first, so with only flash
				// card and write word enabled the result is those two getName values joined by ",
				// ".
				if (sb.length() > 0)
					sb.append(',').append(' ');
				sb.append(mMapKeyToExType.get(key).getName());
			}
		} while (it.hasNext());
		return sb.toString();
	}

	
	public int getCompletedLessons() {
		String value = mPrefs.getString(Prefs.KEY_COMPLETED_LESSONS, String.valueOf(DEFAULT_COMPLETED_LESSONS));
		// Stored as a string, so the default is turned into a string and parsed back; a stored
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(value);
	}
	
	public int getWordsInLesson() {
		// Unlike its neighbours this setting is read as an int; if a string is stored under this
		// key, getInt throws ClassCastException.
		return mPrefs.getInt(KEY_WORDS_IN_LESSON, DEFAULT_WORDS_IN_LESSON);
	}
	
	public int getCorrectAnswers() {
		String value = mPrefs.getString(Prefs.KEY_CORRECT_ANSWERS, String.valueOf(DEFAULT_CORRECT_ANSWERS));
		return Integer.valueOf(value);		
	}
	
	public boolean areSoundsDownloaded() {
		return mPrefs.getBoolean(KEY_DOWNLOAD_SOUNDS, DEFAULT_DOWNLOAD_SOUNDS);
	}
	
	public boolean isFirstLaunch() {
		return mPrefs.getBoolean(KEY_FIRST_LAUNCH, DEFAULT_FIRST_LAUNCH);
	}
	
	public void setLaunched() {
		// isFirstLaunch keeps returning true until this has been called once.
		mEditor.putBoolean(KEY_FIRST_LAUNCH, false).commit();
	}
}
