package com.cyvalin.model;

import android.database.Cursor;

/**
 * Counts for one dictionary, keyed by its id. They change only through update.
 */
public class Stats {
    private long mId;
    protected int mTotal;
    protected int mToday;
    protected int mPlanned;
    protected int mNew;
    protected int mLearned;
    protected int mPostponed;

    /**
     * Instances come from create, fromCursor or a subclass.
     */
    protected Stats() {}

    public static Stats create(Dictionary d) {
        Stats s = new Stats();
        s.mId = d.getInfo().getId();
        // Total is the declared size, not the number of loaded words.
        s.mTotal = d.getInfo().getSize();
        s.mToday = d.getTodayCount();
        s.mPlanned = d.getPlannedCount();
        s.mNew = d.getNewCount();
        s.mLearned = d.getLearnedCount();
        s.mPostponed = d.getPostponedCount();
        return s;
    }

    public void update(Dictionary d) {
        // Stats may only be refreshed from the dictionary with the same id.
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

    public static Stats fromCursor(Cursor c) {
        Stats s = new Stats();
        s.mId = c.getLong(c.getColumnIndexOrThrow("dic_id"));
        s.mTotal = c.getInt(c.getColumnIndexOrThrow("size"));
        s.mToday = c.getInt(c.getColumnIndexOrThrow("today_words_count"));
        s.mPlanned = c.getInt(c.getColumnIndexOrThrow("planned_words_count"));
        s.mNew = c.getInt(c.getColumnIndexOrThrow("new_words_count"));
        // The column name must stay spelled exactly as the query returns it, or
        // getColumnIndexOrThrow throws.
        s.mLearned = c.getInt(c.getColumnIndexOrThrow("larned_words_count"));
        s.mPostponed = c.getInt(c.getColumnIndexOrThrow("postpone_words_count"));
        return s;
    }

    @Override
    public String toString() {
        return "Stas[totalCount=" + mTotal + ", todayCount=" + mToday +
                ", plannedCount=" + mPlanned + ", newCount=" + mNew +
                ", learnedCount=" + mLearned + ", postponedCount=" + mPostponed + "]";
    }
}
