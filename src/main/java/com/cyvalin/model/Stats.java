/*
 * Snapshot of one dictionary's word counts, keyed by its id. create computes the counts from a
 * loaded Dictionary, update recomputes them for the same dictionary, and fromCursor reads
 * precomputed counts from a Dictionaries row. Values do not follow later changes to the dictionary
 * until update runs again. GlobalStats subclasses it to sum many snapshots.
 */
package com.cyvalin.model;

import android.database.Cursor;

import com.cyvalin.provider.DictionaryContract.Dictionaries;

public class Stats {
    private long mId;
    protected int mTotal;
    protected int mToday;
    protected int mPlanned;
    protected int mNew;
    protected int mLearned;
    protected int mPostponed;

    /**
     * Protected, so instances come from create, fromCursor or a subclass.
     */
    protected Stats() {}

    public static Stats create(Dictionary d) {
        Stats s = new Stats();
        s.mId = d.getInfo().getId();
        // Total is the size recorded in the metadata, not the number of loaded words.
        s.mTotal = d.getInfo().getSize();
        s.mToday = d.getTodayCount();
        s.mPlanned = d.getPlannedCount();
        s.mNew = d.getNewCount();
        s.mLearned = d.getLearnedCount();
        s.mPostponed = d.getPostponedCount();
        return s;
    }

    /**
     * Refreshes the counts in place. A dictionary with a different id throws
     * IllegalArgumentException and leaves the snapshot unchanged.
     */
    public void update(Dictionary d) {
        if (mId != d.getInfo().getId()) {
            throw new IllegalArgumentException();
        }
        mTotal = d.getInfo().getSize();
        mToday = d.getTodayCount();
        mPlanned = d.getPlannedCount();
        mNew = d.getNewCount();
        mLearned = d.getLearnedCount();
        mPostponed = d.getPostponedCount();
    }

    public long getId() {
        return mId;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getToday() {
        return mToday;
    }

    public int getPlanned() {
        return mPlanned;
    }

    public int getNew() {
        return mNew;
    }

    public int getLearned() {
        return mLearned;
    }

    public int getPostponed() {
        return mPostponed;
    }

    /**
     * Reads each count from its own column of the current row; a missing column throws from
     * getColumnIndexOrThrow.
     */
    public static Stats fromCursor(Cursor c) {
        Stats s = new Stats();
        s.mId = c.getLong(c.getColumnIndexOrThrow(Dictionaries.DIC_ID));
        s.mTotal = c.getInt(c.getColumnIndexOrThrow(Dictionaries.SIZE));
        s.mToday = c.getInt(c.getColumnIndexOrThrow(Dictionaries.TODAY_WORDS_COUNT));
        s.mPlanned = c.getInt(c.getColumnIndexOrThrow(Dictionaries.PLANNED_WORDS_COUNT));
        s.mNew = c.getInt(c.getColumnIndexOrThrow(Dictionaries.NEW_WORDS_COUNT));
        s.mLearned = c.getInt(c.getColumnIndexOrThrow(Dictionaries.LEARNED_WORDS_COUNT));
        s.mPostponed = c.getInt(c.getColumnIndexOrThrow(Dictionaries.POSTPONED_WORDS_COUNT));
        return s;
    }

    @Override
    public String toString() {
        return "Stas[totalCount=" + mTotal + ", todayCount=" + mToday +
                ", plannedCount=" + mPlanned + ", newCount=" + mNew +
                ", learnedCount=" + mLearned + ", postponedCount=" + mPostponed + "]";
    }
}
