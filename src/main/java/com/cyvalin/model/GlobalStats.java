/*
 * Adds up the counts of several Stats objects. Each getter sums the matching getter over the held
 * list, so totals follow the children at call time, and an empty list gives zero. The inherited
 * count fields stay unused, and getId returns 0 because the id is never set here.
 */
package com.cyvalin.model;

import java.util.ArrayList;
import java.util.List;

public class GlobalStats extends Stats {

    private List<Stats> mStats = new ArrayList<Stats>();

    public GlobalStats() {}

    /**
     * Duplicates are kept, so adding the same stats twice counts it twice.
     */
    public boolean addStats(Stats stats) {
        return mStats.add(stats);
    }

    /**
     * Stats does not override equals, so this removes only that same instance.
     */
    public boolean removeStats(Stats stats) {
        return mStats.remove(stats);
    }

    /**
     * Removes at most the first entry with the id. The break ends the loop right after the
     * removal, before the for-each iterator could throw ConcurrentModificationException.
     */
    public void removeStats(long id) {
        for (Stats s: mStats) {
            if (s.getId() == id) {
                mStats.remove(s);
                break;
            }
        }
    }

    @Override
    public int getTotal() {
        int totalCnt = 0;
        for (Stats stats : mStats) {
            totalCnt += stats.getTotal();
        }
        return totalCnt;
    }

    @Override
    public int getToday() {
        int todayCnt = 0;
        for (Stats stats : mStats) {
            todayCnt += stats.getToday();
        }
        return todayCnt;
    }

    @Override
    public int getPlanned() {
        int plannedCnt = 0;
        for (Stats stats : mStats) {
            plannedCnt += stats.getPlanned();
        }
        return plannedCnt;
    }

    @Override
    public int getNew() {
        int newCnt = 0;
        for (Stats stats : mStats) {
            newCnt += stats.getNew();
        }
        return newCnt;
    }

    @Override
    public int getLearned() {
        int learnedCnt = 0;
        for (Stats stats : mStats) {
            learnedCnt += stats.getLearned();
        }
        return learnedCnt;
    }

    @Override
    public int getPostponed() {
        int postponedCnt = 0;
        for (Stats stats : mStats) {
            postponedCnt += stats.getPostponed();
        }
        return postponedCnt;
    }

    public void reset() {
        mStats.clear();
    }
}
