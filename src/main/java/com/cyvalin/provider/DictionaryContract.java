/*
 * Defines the content URIs, MIME types, column names and sort orders shared by users of the
 * com.cyvalin provider. Column names for two tables sit in package-private interfaces and are
 * exposed through Dictionaries and Words, which also implement BaseColumns for the _id and _count
 * names. The dictionary-scoped URIs nest words and statistics under a dictionary id. The getters
 * read ids back out by path segment position, so the URI builders and parsers must stay in step.
 */
package com.cyvalin.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DictionaryContract {

	public static final String AUTHORITY = "com.cyvalin";

	private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	private static final String PATH_DICTIONARIES = "dictionaries";
	private static final String PATH_WORDS = "words";
	private static final String PATH_STATISTICS = "statistics";

	/**
	 * Column names of the dictionaries table, reachable only through Dictionaries outside this
	 * package.
	 */
	interface DictionariesColumns {
		public static final String DIC_ID = "dic_id";
		public static final String NAME = "name";
		public static final String COMPLEXITY = "complexity";
		public static final String RATING = "rating";
		public static final String AUTHOR = "author";
		public static final String LEARN_LANGUAGE = "learn_lang";
		public static final String TRANS_LANGUAGE = "trans_lang";
		public static final String PRIVACY = "privacy";
		public static final String CREATION_DATE = "creation_date";
		public static final String SIZE = "size";
	}

	/**
	 * Column names of the words table; DIC_ID links each word to its dictionary.
	 */
	interface WordsColumns {
		public static final String DIC_ID = "dic_id";
		public static final String WORD = "word";
		public static final String TRANSCRIPTION = "transcription";
		public static final String TRANSLATION = "translation";
		public static final String SUCCESSIVE_YES_COUNT = "succ_yes_count";
		public static final String EASE_FACTOR = "ease_factor";
		public static final String PREV_EASE_FACTOR = "prev_ease_factor";
		public static final String PREV_INTERVAL = "prev_interval";
		public static final String NEXT_INTERVAL = "next_interval";
		public static final String YES_COUNT = "yes_count";
		public static final String NO_COUNT = "no_count";
		public static final String LESSONS_COUNT = "lessons_count";
		public static final String FIRST_LESSON_TIME = "first_lesson_time";
		public static final String LAST_LESSON_TIME = "last_lesson_time";
		public static final String NEXT_LESSON_TIME = "next_lesson_time";
		public static final String SOUND_URL = "sound_url";
		public static final String SOUND_LOCAL_PATH = "sound_local_path";
		public static final String STATUS = "status";
		public static final String LAST_UPDATE = "last_update";
	}

	/**
	 * Entry point for dictionary URIs, including words and statistics nested under a dictionary
	 * id.
	 */
	public static class Dictionaries implements DictionariesColumns, BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DICTIONARIES).build();
		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cyvalin.dictionary";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cyvalin.dictionary";
		
		public static final String DEFAULT_SORT = Dictionaries.NAME + " ASC";
		
		/**
		 * Column names that are not among the dictionary table columns declared above.
		 */
		public static final String NEW_WORDS_COUNT = "new_words_count";
		public static final String TODAY_WORDS_COUNT = "today_words_count";
		public static final String POSTPONED_WORDS_COUNT = "postpone_words_count";
		public static final String LEARNED_WORDS_COUNT = "larned_words_count";
		public static final String PLANNED_WORDS_COUNT = "planned_words_count";
		
		public static Uri buildDictionaryUri(String dictionaryId){
			return CONTENT_URI.buildUpon().appendPath(dictionaryId).build();
		}
		
		public static Uri buildWordsUri(String dictionaryId){
			return CONTENT_URI.buildUpon().appendPath(dictionaryId).appendPath(PATH_WORDS).build();
		}
		public static Uri buildWordUri(String dictionaryId, String word){
			return CONTENT_URI.buildUpon().appendPath(dictionaryId).appendPath(PATH_WORDS).appendPath(word).build();
		}
		public static Uri buildStatsUri(){
			// Puts "statistics" where an id would go, so getDictionaryId on this URI returns
			// "statistics".
			return CONTENT_URI.buildUpon().appendPath(PATH_STATISTICS).build();
		}
		public static Uri buildDictionaryStatsUri(String dictionaryId){
			return CONTENT_URI.buildUpon().appendPath(dictionaryId).appendPath(PATH_STATISTICS).build();
		}
		
		/**
		 * Segment 0 is "dictionaries" and segment 1 is the id; a URI with fewer than two segments
		 * throws IndexOutOfBoundsException.
		 */
		public static String getDictionaryId(Uri uri) {
			return uri.getPathSegments().get(1);
		}
		public static String getWord(Uri uri) {
			// Segment 3 is the word in dictionaries/{id}/words/{word}, returned decoded by
			// getPathSegments.
			return uri.getPathSegments().get(3);
		}
	}
	
	public static final class Words implements WordsColumns, BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_WORDS).build();
		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cyvalin.word";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cyvalin.word";
		
		public static final String DEFAULT_SORT = Words.WORD + " ASC";
		
		/**
		 * Builds words/{word} with no dictionary id, unlike Dictionaries.buildWordUri.
		 */
		public static Uri buildWordUri(String word){
			return CONTENT_URI.buildUpon().appendPath(word).build();
		}
	}

	/**
	 * Private constructor so that only the static members are used.
	 */
	private DictionaryContract() {}
}
