/*
 * Serves dictionaries and their words from a local SQLite database through Android content URIs.
 * Each URI is matched against a static pattern table, and the match picks a table plus key filters
 * from the path. Queries, updates and deletes add the caller's selection to those filters in a
 * QueryBuilder and run it, while inserts write the ContentValues directly. Insert, update and
 * delete notify the content resolver on the request URI, and query cursors register on that URI so
 * they see those changes. applyBatch runs a batch of operations in one transaction, and the nested
 * helper builds both tables and drops and rebuilds them on a version change.
 */
package com.cyvalin.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cyvalin.util.QueryBuilder;

import java.util.ArrayList;

public class WsProvider extends ContentProvider {
    private static final String TAG = "DictionaryProvider";

    /**
     * Set in onCreate and used by every data method to get the database, so it is null until the
     * framework has called onCreate.
     */
    private WsDbHelper mOpenHelper;

    /**
     * Codes 0 to 5 are for paths under "dictionaries" and 10 is for the flat "words" path; every
     * method switches on these values.
     */
    private static final int DICTIONARIES = 0;
    private static final int DICTIONARIES_ID = 1;
    private static final int DICTIONARIES_ID_WORDS = 2;
    private static final int DICTIONARIES_ID_WORDS_ID = 3;
    private static final int DICTIONARIES_STATS = 4;
    private static final int DICTIONARIES_ID_STATS = 5;

    private static final int WORDS = 10;

    /**
     * An unregistered URI makes match return NO_MATCH (-1), which falls through to each switch's
     * default branch and throws.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries", DICTIONARIES);
        // "#" accepts only a numeric segment, so the number after "dictionaries/" is the dic_id
        // value, not the _id row key.
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries/#", DICTIONARIES_ID);
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries/#/words", DICTIONARIES_ID_WORDS);
        // "*" accepts any text, so the last segment is the word itself; for example,
        // dictionaries/7/words/hello selects dic_id 7 and word "hello".
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries/#/words/*", DICTIONARIES_ID_WORDS_ID);
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries/statistics/", DICTIONARIES_STATS);
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "dictionaries/#/statistics/", DICTIONARIES_ID_STATS);
        // In the code shown, the flat "words" collection is handled only by getType, query and
        // insert.
        sUriMatcher.addURI(DictionaryContract.AUTHORITY,
                "words", WORDS);

    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new WsDbHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        // Both statistics URIs report dictionary MIME types because their rows are dictionary rows
        // with extra computed count columns.
        switch (sUriMatcher.match(uri)) {
            case DICTIONARIES:
                type = DictionaryContract.Dictionaries.CONTENT_TYPE;
                break;
            case DICTIONARIES_ID:
                type = DictionaryContract.Dictionaries.CONTENT_ITEM_TYPE;
                break;
            case DICTIONARIES_ID_WORDS:
                type = DictionaryContract.Words.CONTENT_TYPE;
                break;
            case DICTIONARIES_ID_WORDS_ID:
                type = DictionaryContract.Words.CONTENT_ITEM_TYPE;
                break;
            case DICTIONARIES_STATS:
                type = DictionaryContract.Dictionaries.CONTENT_TYPE;
                break;
            case DICTIONARIES_ID_STATS:
                type = DictionaryContract.Dictionaries.CONTENT_ITEM_TYPE;
                break;
            case WORDS:
                type = DictionaryContract.Words.CONTENT_TYPE;
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        final int match = sUriMatcher.match(uri);
        // Each case below sets the table and the filters taken from the path; the caller's
        // selection is added after the switch, so it can only narrow the URI's rows further.
        final QueryBuilder qb = new QueryBuilder();
        switch (match) {
            case DICTIONARIES: {
                qb.table(Tables.DICTIONARIES);
                break;
            }
            case DICTIONARIES_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                qb.table(Tables.DICTIONARIES).where("dic_id=?", dicId);
                break;
            }
            case DICTIONARIES_ID_WORDS: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                qb.table(Tables.WORDS).where("dic_id=?", dicId);
                break;
            }
            case DICTIONARIES_ID_WORDS_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                final String word = DictionaryContract.Dictionaries.getWord(uri);
                // Together the two filters match the UNIQUE (dic_id, word) key of the words table,
                // so at most one row is returned.
                qb.table(Tables.WORDS)
                        .where("dic_id=?", dicId)
                        .where("word=?", word);
                break;
            }
            case DICTIONARIES_STATS: {
                // Each map adds a computed column under the alias that clients read.
                qb.table(Tables.DICTIONARIES)
                        .map(DictionaryContract.Dictionaries.TODAY_WORDS_COUNT,
                                Subquery.DICTIONARY_TODAY_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.PLANNED_WORDS_COUNT,
                                Subquery.DICTIONARY_PLANNED_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.NEW_WORDS_COUNT,
                                Subquery.DICTIONARY_NEW_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.LEARNED_WORDS_COUNT,
                                Subquery.DICTIONARY_LEARNED_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.POSTPONED_WORDS_COUNT,
                                Subquery.DICTIONARY_POSTPONED_WORDS_COUNT);
                break;
            }
            case DICTIONARIES_ID_STATS: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                // The filter uses the table-qualified dic_id, the same form the count subqueries
                // use for the outer row.
                qb.table(Tables.DICTIONARIES)
                        .map(DictionaryContract.Dictionaries.TODAY_WORDS_COUNT,
                                Subquery.DICTIONARY_TODAY_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.PLANNED_WORDS_COUNT,
                                Subquery.DICTIONARY_PLANNED_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.NEW_WORDS_COUNT,
                                Subquery.DICTIONARY_NEW_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.LEARNED_WORDS_COUNT,
                                Subquery.DICTIONARY_LEARNED_WORDS_COUNT)
                        .map(DictionaryContract.Dictionaries.POSTPONED_WORDS_COUNT,
                                Subquery.DICTIONARY_POSTPONED_WORDS_COUNT)
                        .where(Qualified.DICTIONARIES_DIC_ID + "=?", dicId);
                break;
            }
            case WORDS: {
                qb.table(Tables.WORDS);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        // A readable database is enough here because query never writes.
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final Cursor cursor = qb.where(selection, selectionArgs).query(db,
                projection, sortOrder);
        // Cursors registered this way also hear notifyChange calls on child URIs, so a cursor on
        // "dictionaries" is refreshed after an update to "dictionaries/7".
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri;
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case DICTIONARIES:
                // insertOrThrow throws SQLException if the row fails, for example when a NOT NULL
                // column such as name is missing. A duplicate dic_id does not fail: the table's
                // REPLACE conflict rule removes the old row first.
                db.insertOrThrow(Tables.DICTIONARIES, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The returned URI is built from the DIC_ID value in the ContentValues, not from
                // the row id that the insert returns, so callers must supply that value.
                newUri = DictionaryContract.Dictionaries.buildDictionaryUri(values
                        .getAsString(DictionaryContract.Dictionaries.DIC_ID));
                break;
            case WORDS:
                db.insertOrThrow(Tables.WORDS, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The word URI is built from the word text alone, so it does not include the
                // dictionary.
                newUri = DictionaryContract.Words.buildWordUri(values
                        .getAsString(DictionaryContract.Words.WORD));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return newUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final QueryBuilder qb = new QueryBuilder();
        final int match = sUriMatcher.match(uri);
        // Only single-item URIs can be updated; collection and statistics URIs go to the default
        // branch and throw.
        switch (match) {
            case DICTIONARIES_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                qb.table(Tables.DICTIONARIES).where("dic_id=?", dicId);
                break;
            }
            case DICTIONARIES_ID_WORDS_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                final String word = DictionaryContract.Dictionaries.getWord(uri);
                qb.table(Tables.WORDS)
                        .where("dic_id=?", dicId)
                        .where("word=?", word);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        // The count is the number of rows the builder's filters matched. Observers are notified
        // even when the count is 0.
        int count = qb.where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final QueryBuilder qb = new QueryBuilder();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            // This branch removes only the dictionaries row; its words rows remain unless they are
            // deleted through the dictionaries/#/words URI.
            case DICTIONARIES_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                qb.table(Tables.DICTIONARIES).where("dic_id=?", dicId);
                break;
            }
            // This branch removes every word in one dictionary, plus any rows excluded by an extra
            // caller selection.
            case DICTIONARIES_ID_WORDS: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                qb.table(Tables.WORDS).where("dic_id=?", dicId);
                break;
            }
            case DICTIONARIES_ID_WORDS_ID: {
                final String dicId = DictionaryContract.Dictionaries.getDictionaryId(uri);
                final String word = DictionaryContract.Dictionaries.getWord(uri);
                qb.table(Tables.WORDS)
                        .where("dic_id=?", dicId)
                        .where("word=?", word);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        int count = qb.where(selection, selectionArgs).delete(db);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Each operation calls back into insert, update or delete on this provider. Those methods
        // get the same database instance from the helper, so their writes join this transaction.
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Passing the results array lets a later operation use values from earlier
                // results, such as a URI returned by an insert.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // This line is reached only if every operation returns normally. An exception skips
            // it, and endTransaction in the finally block then rolls back the whole batch. Change
            // notifications from the individual operations have already been sent by then.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Database helper
     */
    private static class WsDbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "ws.db";
        /**
         * Any change to this number makes onUpgrade drop both tables, so all stored dictionaries
         * and words are lost.
         */
        private static final int DATABASE_VERSION = 2;

        public WsDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the row key that cursors expect, while dic_id is the key used in URIs and for
            // matching words. With REPLACE on dic_id, re-inserting a dictionary deletes the old
            // row, and the new row gets a new _id.
            db.execSQL("CREATE TABLE " + Tables.DICTIONARIES + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dic_id INTEGER NOT NULL, "
                    + "complexity INTEGER, "
                    + "creation_date INTEGER, "
                    + "rating INTEGER, "
                    + "privacy INTEGER, "
                    + "size INTEGER, "
                    + "name TEXT NOT NULL, "
                    + "author TEXT, "
                    + "learn_lang TEXT NOT NULL, "
                    + "trans_lang TEXT NOT NULL, "

                    + "UNIQUE (dic_id) ON CONFLICT REPLACE)");
            // The unique key is (dic_id, word), so the same word can exist in several
            // dictionaries, but inserting it again in one dictionary replaces the earlier row and
            // its learning fields.
            db.execSQL("CREATE TABLE " + Tables.WORDS + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dic_id INTEGER NOT NULL, "
                    + "word TEXT NOT NULL, "
                    + "translation TEXT, "
                    + "transcription TEXT, "
                    + "ease_factor REAL, "
                    + "prev_ease_factor REAL, "
                    + "next_interval INTEGER, "
                    + "prev_interval INTEGER, "
                    + "lessons_count INTEGER, "
                    + "yes_count INTEGER, "
                    + "no_count INTEGER, "
                    + "succ_yes_count INTEGER, "
                    + "next_lesson_time INTEGER, "
                    + "last_lesson_time INTEGER, "
                    + "first_lesson_time INTEGER, "
                    + "last_update INTEGER, "
                    + "status INTEGER, "
                    + "sound_url TEXT, "
                    + "sound_local_path TEXT, "

                    + "UNIQUE (dic_id, word) ON CONFLICT REPLACE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change, up or down, wipes both tables and recreates them empty through
            // onCreate; no existing data is migrated.
            db.execSQL("DROP TABLE IF EXISTS " + Tables.WORDS);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.DICTIONARIES);
            onCreate(db);
        }

    }

    private interface Tables {
        String DICTIONARIES = "dictionaries";
        String WORDS = "words";
    }

    /**
     * Column names qualified with their table.
     * Used when needed to work around SQL ambiguity.
     */
    private interface Qualified {
        /**
         * Subqueries that read words while the outer query reads dictionaries need these qualified
         * names to say which table's dic_id is meant.
         */
        String WORDS_DIC_ID = "words.dic_id";

        String DICTIONARIES_DIC_ID = "dictionaries.dic_id";

        String WORDS_STATUS = "words.status";

        String WORDS_WORD = "words.word";

        String WORDS_LESSONS_COUNT = "words.lessons_count";

        String WORDS_NEXT_LESSON_TIME = "words.next_lesson_time";

    }

    private interface Subquery {
        /**
         * These strings are built once, so the cutoff is left to SQLite, which reads the time at
         * each query. It is in seconds, so next_lesson_time must be stored in seconds too.
         */
        String NOW = "CAST(strftime('%s','now') AS INTEGER)";

        /**
         * This is a correlated scalar subquery: matching words.dic_id to the outer
         * dictionaries.dic_id gives one count per dictionary row. For example, if now is 1000 and
         * status is 1, a word with next_lesson_time 900 counts here. A word with 1200 is counted
         * by the planned subquery instead, a word with 0 is excluded by the >0 test, and a word
         * with exactly 1000 is counted by neither.
         */
        String DICTIONARY_TODAY_WORDS_COUNT = "(SELECT COUNT(" + Qualified.WORDS_WORD
                + ") FROM " + Tables.WORDS
                + " WHERE " + Qualified.WORDS_DIC_ID + "=" + Qualified.DICTIONARIES_DIC_ID + " AND " +
                Qualified.WORDS_STATUS + "=1 AND " +
                Qualified.WORDS_NEXT_LESSON_TIME + ">0 AND " + Qualified.WORDS_NEXT_LESSON_TIME + "<"
                + NOW + ")";

        /**
         * This uses the same status 1 filter as the today count but a strict greater-than test
         * against the same clock, so the two counts never include the same word.
         */
        String DICTIONARY_PLANNED_WORDS_COUNT = "(SELECT COUNT(" + Qualified.WORDS_WORD
                + ") FROM " + Tables.WORDS
                + " WHERE " + Qualified.WORDS_DIC_ID + "=" + Qualified.DICTIONARIES_DIC_ID + " AND " +
                Qualified.WORDS_STATUS + "=1 AND " +
                Qualified.WORDS_NEXT_LESSON_TIME + ">" + NOW + ")";

        /**
         * Only lessons_count is checked, whatever the word's status. A NULL lessons_count does not
         * equal 0, so such words are not counted as new.
         */
        String DICTIONARY_NEW_WORDS_COUNT = "(SELECT COUNT(" + Qualified.WORDS_WORD
                + ") FROM " + Tables.WORDS
                + " WHERE " + Qualified.WORDS_DIC_ID + "=" + Qualified.DICTIONARIES_DIC_ID + " AND " +
                Qualified.WORDS_LESSONS_COUNT + "=0)";

        /**
         * COUNT of words.word counts every matching row because word is declared NOT NULL.
         */
        String DICTIONARY_LEARNED_WORDS_COUNT = "(SELECT COUNT(" + Qualified.WORDS_WORD
                + ") FROM " + Tables.WORDS
                + " WHERE " + Qualified.WORDS_DIC_ID + "=" + Qualified.DICTIONARIES_DIC_ID + " AND " +
                Qualified.WORDS_STATUS + "=3)";

        String DICTIONARY_POSTPONED_WORDS_COUNT = "(SELECT COUNT(" + Qualified.WORDS_WORD
                + ") FROM " + Tables.WORDS
                + " WHERE " + Qualified.WORDS_DIC_ID + "=" + Qualified.DICTIONARIES_DIC_ID + " AND " +
                Qualified.WORDS_STATUS + "=4)";
    }

}
