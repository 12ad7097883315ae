/*
 * Builds fake LongTasks that log what they receive and how they end into one shared list, then
 * checks that log for a chain, where each result becomes the next task's input and the first
 * failure ends the run, and for a batch, where every task runs and the batch still reports success
 * after a task fails. The tasks end on other threads, so each check first waits for the closing
 * event of the chain or batch.
 */
package com.cyvalin.util;

import static com.cyvalin.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-offs and failures of LongTaskChain and BatchLongTask.
 */
@RunWith(RobolectricTestRunner.class)
public class LongTaskTest {

    /**
     * Synchronized because tasks and listeners add to it from other threads while the test thread
     * reads it.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());

    /** Records its input and returns result; fails when result is an exception. */
    private LongTask task(final String name, final Object result) {
        return new LongTask(new LongTask.TaskListener() {
            @Override
            protected void onException(Exception e) {
                mEvents.add(name + " failed");
            }
        }) {
            @Override
            protected void call() throws Exception {
                // Input is logged as "-" when mData is null, else through Arrays.toString, so the
                // chain test can see that a single result arrives wrapped in a one-element array
                // while an Object[] result arrives as it is.
                mEvents.add(name + " got " + (mTaskData.mData == null ? "-" : java.util.Arrays.toString(mTaskData.mData)));
                if (result instanceof Exception) {
                    // fails after a while, as a network call does: a chain cancelled before its own
                    // worker has started would report nothing
                    Thread.sleep(100);
                    throw (Exception) result;
                }
                // Only reached when result is not an exception; a null result, as for task c, is
                // stored as null.
                mTaskData.mResult = result;
            }
        };
    }

    /**
     * Listener for the chain or batch as a whole; both outcomes are logged, so a test can wait on
     * either one.
     */
    private LongTask.TaskListener listener(final String name) {
        return new LongTask.TaskListener() {
            @Override
            protected void onSuccess(LongTask.TaskData data) {
                mEvents.add(name + " done");
            }

            @Override
            protected void onException(Exception e) {
                mEvents.add(name + " failed: " + e.getMessage());
            }
        };
    }

    @Test
    public void chainHandsEachResultOnAndStopsAtAFailure() {
        LongTaskChain chain = new LongTaskChain(listener("chain"));
        chain.addTask(task("a", "x"));
        chain.addTask(task("b", new Object[] {"y", 2}));
        chain.addTask(task("c", null));
        chain.execute();
        waitFor(() -> mEvents.contains("chain done"));
        // Comparing the exact list also shows that no task ran twice and that "chain done" came
        // only after c.
        assertEquals(List.of("a got -", "b got [x]", "c got [y, 2]", "chain done"), mEvents);

        mEvents.clear();
        LongTaskChain failing = new LongTaskChain(listener("chain"));
        failing.addTask(task("a", new Exception("boom")));
        // b must never run: the expected list below has no "b got" entry.
        failing.addTask(task("b", "never"));
        failing.execute();
        waitFor(() -> mEvents.contains("chain failed: boom"));
        // The failing task's own listener is called before the chain's listener, which gets the
        // same exception's message.
        assertEquals(List.of("a got -", "a failed", "chain failed: boom"), mEvents);
    }

    @Test
    public void batchRunsEveryTaskAndEndsWhenAllReported() {
        BatchLongTask batch = new BatchLongTask(listener("batch"));
        batch.addTask(task("a", "x"));
        batch.addTask(task("b", new Exception("boom")));
        batch.addTask(task("c", "z"));
        batch.execute();
        waitFor(() -> mEvents.contains("batch done"));
        // Every batch task starts with no input; only membership is checked here, not the order of
        // these entries.
        assertTrue(mEvents.containsAll(List.of("a got -", "b got -", "c got -", "b failed")));
        // A failing task does not fail the batch: "batch done" is still reported, and as the very
        // last event.
        assertArrayEquals(new Object[] {"batch done"}, mEvents.subList(mEvents.size() - 1, mEvents.size()).toArray());
    }
}
