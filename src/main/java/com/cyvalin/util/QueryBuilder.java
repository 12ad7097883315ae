/*
 * Collects a table name, AND-joined conditions with their arguments and column aliases, then hands
 * them to SQLiteDatabase query, update or delete. Call table and where first; each of the three
 * finishing methods reads the same accumulated state, so one builder can run a query and then an
 * update on the same rows.
 */
package com.cyvalin.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the query, update and delete of one table. Conditions added with where are ANDed, and
 * their values go to SQLite as bound arguments.
 */
public class QueryBuilder {

    private String mTable;
    private final List<String> mSelection = new ArrayList<String>();
    private final List<String> mSelectionArgs = new ArrayList<String>();
    private final Map<String, String> mProjectionMap = new HashMap<String, String>();

    public QueryBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * A null or empty selection adds nothing.
     */
    public QueryBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        // Each condition is wrapped in brackets so an OR inside it stays grouped: where("a=? OR
        // b=?", "1", "2") then where("c=?", "3") gives (a=? OR b=?) AND (c=?) with arguments 1, 2,
        // 3 in that order.
        mSelection.add("(" + selection + ")");
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                mSelectionArgs.add(arg);
            }
        }
        return this;
    }

    /**
     * A projection column named alias is read from expression; a null projection gives the table's
     * own columns.
     */
    public QueryBuilder map(String alias, String expression) {
        mProjectionMap.put(alias, expression + " AS " + alias);
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
        String[] columns = null;
        if (projection != null) {
            columns = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String mapped = mProjectionMap.get(projection[i]);
                // Names with no map entry pass through unchanged, so mapped and plain columns can
                // be mixed.
                columns[i] = mapped != null ? mapped : projection[i];
            }
        }
        return db.query(mTable, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

    private String getSelection() {
        // With no conditions the selection is null, which makes update and delete apply to every
        // row.
        return mSelection.isEmpty() ? null : TextUtils.join(" AND ", mSelection);
    }

    private String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }
}
