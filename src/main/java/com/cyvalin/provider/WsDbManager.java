/*
 * Static helpers that read and write dictionaries and their words through a ContentResolver, using
 * DictionaryContract URIs. Reads query a URI, turn rows into model objects and close the cursor in
 * a finally block. Multi-row writes are gathered into ContentProviderOperation batches and sent
 * through applyBatch, which rethrows checked failures as RuntimeException. Single-word writes go
 * through updateWord on a dictionary-scoped word URI. addOrUpdateDictionary compares the stored
 * words with the given dictionary to choose inserts, updates and deletes.
 */
package com.cyvalin.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.cyvalin.model.Dictionary;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.model.EducationConstants;
import com.cyvalin.model.Word;
import com.cyvalin.provider.DictionaryContract.Dictionaries;
import com.cyvalin.provider.DictionaryContract.Words;
import com.cyvalin.provider.DictionaryContract.WordsColumns;

import java.util.ArrayList;
import java.util.List;

public class WsDbManager {
	
	private WsDbManager() {}
	
	public static Dictionary getDictionary(ContentResolver contentResolver, long dictionaryId){
		return getDictionary(contentResolver, dictionaryId, true);
	}
	public static Dictionary getDictionary(ContentResolver contentResolver, long dictionaryId, boolean withWords){
		String id = String.valueOf(dictionaryId);
		Cursor c = null;
		Dictionary d = null;
		try {
			c = contentResolver.query(DictionaryContract.Dictionaries.buildDictionaryUri(id),
					null, null, null, null);
			// Only the first row is used; with no rows d stays null, and the word query below is
			// skipped.
			if(c.getCount() > 0 && c.moveToFirst()) {
				d = Dictionary.fromCursor(c);
			}
		}
		finally {
			if(c != null)
				c.close();
		}
		if(withWords && d != null) {
			d.addWords(getWords(contentResolver, dictionaryId));
		}
		return d;
	}
	
	public static List<Word> getWords(ContentResolver contentResolver, long dictionaryId){
		List<Word> words = new ArrayList<Word>();
		Uri wordsUri = Dictionaries.buildWordsUri(String.valueOf(dictionaryId));
		Cursor c = null;
		try{
			c = contentResolver.query(wordsUri, null, null, null, null);
			// moveToNext starts before the first row, so every row is read; an empty result yields
			// an empty list, never null.
			if(c.getCount() > 0)
			{
				while(c.moveToNext())
				{
					Word w = Word.fromCursor(c);
					words.add(w);
				}
			}
		}
		finally {
			if(c != null)
				c.close();
		}
		return words;
	}
	
	public static boolean dictionaryExists(ContentResolver contentResolver, long dictionaryId) {
		String dicId = String.valueOf(dictionaryId);
		Cursor c = null;
		boolean result = false;
		try{
			// Projects only DIC_ID because the result is used only for its row count.
			c = contentResolver.query(DictionaryContract.Dictionaries.buildDictionaryUri(dicId),
					new String[] {DictionaryContract.Dictionaries.DIC_ID}, null, null, null);
			result = (c.getCount() > 0); 
		}
		finally {
			if(c != null)
				c.close();
		}
		return result;
	}
	
	public static void addOrUpdateDictionary(ContentResolver contentResolver, Dictionary dictionary){
		// The existence check and the following writes are separate calls to the provider, not one
		// batch.
		boolean exists = dictionaryExists(contentResolver, dictionary.getInfo().getId());
		if (!exists) {
			addDictionary(contentResolver, dictionary);
		}
		else{
			ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
			
			DictionaryInfo info = dictionary.getInfo();
			long id = dictionary.getInfo().getId();
			String dicId = String.valueOf(id);
			// The dictionary row update is placed first in the batch, ahead of all word
			// operations.
			batch.add(ContentProviderOperation
					.newUpdate(DictionaryContract.Dictionaries.buildDictionaryUri(dicId))
					.withValues(info.getCv())
					.build());
			
			Cursor c = null;
			List<Word> wordsForInsert = new ArrayList<Word>();
			List<Word> wordsForUpdate = new ArrayList<Word>();
			List<Word> wordsForDelete = new ArrayList<Word>();
			try
			{
				// Only the word text is read; each row becomes a Word tagged with this id, and
				// every one starts as a delete candidate.
				c = contentResolver.query(DictionaryContract.Dictionaries.buildWordsUri(dicId),
						new String[]{WordsColumns.DIC_ID, WordsColumns.WORD}, null, null, null);
				if(c.getCount() > 0) {
					while(c.moveToNext()) {
						Word w = new Word();
						w.setDictionaryId(id);
						w.setWord(c.getString(c.getColumnIndexOrThrow(WordsColumns.WORD)));
						wordsForDelete.add(w);
					}
				}
				// Example: stored {a, b, c} and incoming {b, c, d} give updates for b and c, an
				// insert for d and a delete for a.
				for(Word w : dictionary.getWords()) {
					// contains and remove use Word.equals, and remove drops one match, so a word
					// repeated in the incoming list is updated once and then queued for insert.
					if (wordsForDelete.contains(w)) {
						wordsForUpdate.add(w);
						wordsForDelete.remove(w);
					}
					else {
						wordsForInsert.add(w);
					}
				}
				// Inserts target the top-level words URI, while updates and deletes use the
				// dictionary-scoped word URI.
				for (Word w : wordsForInsert) {
					batch.add(ContentProviderOperation.newInsert(Words.CONTENT_URI)
							.withValues(w.getCvForInsert())
							.build());
				}
				for (Word w : wordsForUpdate) {
					batch.add(ContentProviderOperation
							.newUpdate(DictionaryContract.Dictionaries.buildWordUri(dicId, w.getWord()))
							.withValues(w.getCvForUpdate())
							.build());
				}
				for (Word w : wordsForDelete) {
					batch.add(ContentProviderOperation
							.newDelete(DictionaryContract.Dictionaries.buildWordUri(dicId, w.getWord()))
							.build());
				}
			}
			finally {
				if(c != null)
					c.close();
			}
			// The batch is applied only after the cursor has been closed.
			applyBatch(contentResolver, batch);
		}
	}
	/**
	 * Used when no row exists yet; the dictionary insert comes before its word inserts in the same
	 * batch.
	 */
	private static void addDictionary(ContentResolver contentResolver, Dictionary dictionary) {
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		DictionaryInfo info = dictionary.getInfo();

		batch.add(ContentProviderOperation.newInsert(Dictionaries.CONTENT_URI)
				.withValues(info.getCv())
				.build());

		for(Word w : dictionary.getWords())
		{
			batch.add(ContentProviderOperation.newInsert(Words.CONTENT_URI)
					.withValues(w.getCvForInsert())
					.build());
		}
		applyBatch(contentResolver, batch);
	}
	
	/**
	 * Writes only the statistics values the Word supplies, keyed by its dictionary id and word
	 * text.
	 */
	public static void updateWordStats(ContentResolver contentResolver, Word w) {
		updateWord(contentResolver, w, w.getCvForUpdateStats());
	}
	/**
	 * Same path as updateWordStats, but with the media values.
	 */
	public static void updateWordMedia(ContentResolver contentResolver, Word w) {
		updateWord(contentResolver, w, w.getCvForUpdateMedia());
	}

	/**
	 * Passes each word to the callback before checking its progress, then writes the learned
	 * status one update at a time while the cursor is still open.
	 */
	public static void updateWordsStatuses(ContentResolver contentResolver, Callback callback) {
		String[] projection = {WordsColumns.DIC_ID,
				WordsColumns.WORD,
				WordsColumns.STATUS,
				WordsColumns.YES_COUNT,
				WordsColumns.NO_COUNT,
				WordsColumns.LESSONS_COUNT};
		Cursor c = null;
		try{
			c = contentResolver.query(Words.CONTENT_URI, projection, null, null, null);
			if(c.getCount() > 0)
			{
				while(c.moveToNext())
				{
					// The Word is filled only from the projected columns, which are the values the
					// callback and Word.getProgress see.
					Word w = new Word();
					w.setDictionaryId(c.getLong(c.getColumnIndexOrThrow(WordsColumns.DIC_ID)));
					w.setWord(c.getString(c.getColumnIndexOrThrow(WordsColumns.WORD)));
					w.setStatus(c.getInt(c.getColumnIndexOrThrow(WordsColumns.STATUS)));
					w.setYesCount(c.getInt(c.getColumnIndexOrThrow(WordsColumns.YES_COUNT)));
					w.setNoCount(c.getInt(c.getColumnIndexOrThrow(WordsColumns.NO_COUNT)));
					w.setLessonsCount(c.getInt(c.getColumnIndexOrThrow(WordsColumns.LESSONS_COUNT)));

					callback.onCall(w);
					// fully learned words get the learned status
					if(Word.getProgress(w) == 100 && w.getStatus() != EducationConstants.STATUS_LEARNED)
					{
						w.setStatus(EducationConstants.STATUS_LEARNED);
						updateWordStatus(contentResolver, w);
					}
				}
			}
		}
		finally {
			if(c != null)
				c.close();
		}
	}
	/**
	 * Sends a ContentValues that holds only the status column.
	 */
	private static void updateWordStatus(ContentResolver contentResolver, Word w) {
		ContentValues cv = new ContentValues();
		cv.put(Words.STATUS, w.getStatus());
		updateWord(contentResolver, w, cv);
	}

	/**
	 * Targets dictionaries/{dicId}/words/{word} and ignores the returned row count.
	 */
	private static void updateWord(ContentResolver contentResolver, Word w, ContentValues cv){
		String dicId = String.valueOf(w.getDictionaryId());
		contentResolver.update(Dictionaries.buildWordUri(dicId, w.getWord()), cv, null, null);
	}

	public static void deleteDictionary(ContentResolver contentResolver, long dictionaryId){
		String dicId = String.valueOf(dictionaryId);
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		// Deletes the dictionary row and all its words in one batch.
		batch.add(ContentProviderOperation.newDelete(Dictionaries.buildDictionaryUri(dicId)).build());
		batch.add(ContentProviderOperation.newDelete(Dictionaries.buildWordsUri(dicId)).build());
		applyBatch(contentResolver, batch);
	}

	/**
	 * Wraps both checked failures in RuntimeException, so callers see an unchecked exception.
	 */
	private static void applyBatch(ContentResolver contentResolver, ArrayList<ContentProviderOperation> batch){
        try {
            contentResolver.applyBatch(DictionaryContract.AUTHORITY, batch);
        } catch (RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
	}
	
	public static int getTodayWordsCount(ContentResolver contentResolver) {
		Cursor c = null;
		int result = 0;
		// Counts rows with status 1 and a next lesson time above 0 and at or below the cutoff; for
		// example, a cutoff of 500 counts times 300 and 500 but not 0 or 700.
		String selection = WordsColumns.STATUS + "=1" +
				" AND " + WordsColumns.NEXT_LESSON_TIME + ">0" +
				" AND " + WordsColumns.NEXT_LESSON_TIME + "<=?";
		String[] selectionArgs = new String[] {String.valueOf(Word.getMaxTodayCutoff())};
		try{
			c = contentResolver.query(Words.CONTENT_URI,
					new String[] {"count(*)"}, selection, selectionArgs, null);
			if(c.getCount() > 0 && c.moveToFirst()) {
				result = c.getInt(0);
			}
		}
		finally {
			if(c != null)
				c.close();
		}
		return result;
	}
	
	/**
	 * Receives each Word loaded by updateWordsStatuses, passed as an Object.
	 */
	public interface Callback {
		public void onCall(Object result);
	}
}
