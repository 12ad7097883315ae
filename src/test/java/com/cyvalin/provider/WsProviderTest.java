/*
 * Drives the dictionary content provider only through ContentResolver URIs, as other components
 * would. It inserts, queries, updates and deletes rows by dictionary and word URI, checks the
 * statistics URI's per-dictionary counts, and checks that applyBatch is all-or-nothing. Rows are
 * built as raw ContentValues with the column names typed out, so renaming a column breaks these
 * tests. Several tests insert dictionary 1, so each one assumes it starts with no rows.
 */
package com.cyvalin.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cyvalin.provider.DictionaryContract.Dictionaries;
import com.cyvalin.provider.DictionaryContract.Words;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WsProviderTest {

    private ContentResolver mResolver;

    @Before
    public void setUp() {
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues dictionary(long id, String name, String learn) {
        ContentValues cv = new ContentValues();
        cv.put("dic_id", id);
        cv.put("name", name);
        cv.put("size", 2);
        cv.put("learn_lang", learn);
        cv.put("trans_lang", "de");
        return cv;
    }

    /**
     * Fills only the dictionary link, the text and the scheduling columns; the tests expect a word
     * row with just these to be accepted.
     */
    private static ContentValues word(long dicId, String word, int status, int lessons, long next) {
        ContentValues cv = new ContentValues();
        cv.put("dic_id", dicId);
        cv.put("word", word);
        cv.put("status", status);
        cv.put("lessons_count", lessons);
        cv.put("next_lesson_time", next);
        return cv;
    }

    /**
     * Counts the rows a URI yields with all columns and no filter; the finally block closes the
     * cursor even when getCount throws.
     */
    private int count(Uri uri) {
        Cursor c = mResolver.query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void insertQueryUpdateDeleteThroughUris() {
        // Insert must return the row's URI built from the dic_id value that was given, not from a
        // generated row id.
        assertEquals(Dictionaries.buildDictionaryUri("1"), mResolver.insert(Dictionaries.CONTENT_URI, dictionary(1, "Animals", "en")));
        mResolver.insert(Words.CONTENT_URI, word(1, "cat", 1, 0, 0));
        mResolver.insert(Words.CONTENT_URI, word(1, "dog", 1, 0, 0));
        // Words inserted through Words.CONTENT_URI are read back through their dictionary's words
        // URI.
        assertEquals(2, count(Dictionaries.buildWordsUri("1")));

        ContentValues cv = new ContentValues();
        cv.put("translation", "Katze");
        // The word URI alone picks the row, so the selection is null and exactly one row changes.
        assertEquals(1, mResolver.update(Dictionaries.buildWordUri("1", "cat"), cv, null, null));
        Cursor c = mResolver.query(Dictionaries.buildWordUri("1", "cat"), new String[] {"translation"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Katze", c.getString(0));
        c.close();

        assertEquals(1, mResolver.delete(Dictionaries.buildWordUri("1", "dog"), null, null));
        // Deleting the dictionary does not remove its remaining word "cat": after this the words
        // URI still yields one row.
        assertEquals(1, mResolver.delete(Dictionaries.buildDictionaryUri("1"), null, null));
        assertEquals(0, count(Dictionaries.buildDictionaryUri("1")));
        assertEquals(1, count(Dictionaries.buildWordsUri("1")));
        try {
            // An update on the whole dictionaries collection must be refused with
            // IllegalArgumentException instead of changing every row.
            mResolver.update(Dictionaries.CONTENT_URI, cv, null, null);
            fail("only a dictionary or a word can be updated");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void statisticsUriCountsWordsPerDictionary() throws Exception {
        // Lesson times here are whole seconds since the epoch, so the milliseconds are divided by
        // 1000.
        long now = System.currentTimeMillis() / 1000;
        mResolver.insert(Dictionaries.CONTENT_URI, dictionary(1, "Animals", "en"));
        // A second dictionary in another learn language gives the learn_lang filter something to
        // exclude; the query must return only dictionary 1.
        mResolver.insert(Dictionaries.CONTENT_URI, dictionary(2, "Tiere", "de"));
        // Each of the five words must land in exactly one of the five counters, since the loop
        // expects 1 in each: cat fell due an hour ago, dog falls due in a day, cow has had no
        // lessons, and pig and hen carry the other two statuses.
        mResolver.insert(Words.CONTENT_URI, word(1, "cat", 1, 1, now - 3600));
        mResolver.insert(Words.CONTENT_URI, word(1, "dog", 1, 1, now + 86400));
        mResolver.insert(Words.CONTENT_URI, word(1, "cow", 1, 0, 0));
        mResolver.insert(Words.CONTENT_URI, word(1, "pig", 3, 5, now));
        mResolver.insert(Words.CONTENT_URI, word(1, "hen", 4, 2, 0));

        // The stats URI yields one row per dictionary matching the selection, with the word counts
        // as columns.
        Cursor c = mResolver.query(Dictionaries.buildStatsUri(),
                new String[] {"dic_id", "today_words_count", "planned_words_count", "new_words_count",
                        "larned_words_count", "postpone_words_count"},
                "learn_lang=?", new String[] {"en"}, null);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getLong(0));
        for (int i = 1; i <= 5; i++) {
            assertEquals("column " + c.getColumnName(i), 1, c.getInt(i));
        }
        c.close();

        // "ant" falls due one second from now, so at first it counts as planned; the loop waits
        // until the clock has passed that second.
        mResolver.insert(Words.CONTENT_URI, word(1, "ant", 1, 1, now + 1));
        while (System.currentTimeMillis() / 1000 <= now + 1) {
            Thread.sleep(50);
        }
        // The counts must be recomputed against the current time: due today goes from 1 to 2 (cat
        // and ant) and planned drops back to 1 (dog).
        c = mResolver.query(Dictionaries.buildStatsUri(), new String[] {"today_words_count", "planned_words_count"},
                "learn_lang=?", new String[] {"en"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("a word that fell due since the last query is due today", 2, c.getInt(0));
        assertEquals(1, c.getInt(1));
        c.close();
    }

    @Test
    public void failingBatchRollsBackEveryOperation() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        // This insert is valid on its own and must still be undone when the later operation fails.
        batch.add(ContentProviderOperation.newInsert(Dictionaries.CONTENT_URI).withValues(dictionary(1, "Animals", "en")).build());
        ContentValues noWord = word(1, "cat", 1, 0, 0);
        // Without "word", the second insert breaks that column's NOT NULL constraint.
        noWord.remove("word");
        batch.add(ContentProviderOperation.newInsert(Words.CONTENT_URI).withValues(noWord).build());
        try {
            mResolver.applyBatch(DictionaryContract.AUTHORITY, batch);
            fail("a word without text breaks its NOT NULL column");
        } catch (Exception expected) {
        }
        // The dictionary from the first operation must be gone, which shows the batch ran as one
        // unit and was rolled back.
        assertFalse(WsDbManager.dictionaryExists(mResolver, 1));
    }
}
