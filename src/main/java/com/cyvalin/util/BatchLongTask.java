/*
 * Runs a set of tasks in parallel as a single task. execute() starts every added task, and the
 * batch's own worker call blocks on a latch. Each task's wrapped listener counts that latch down
 * when the task reports success or an exception, and the batch finishes once every task has
 * reported. Add tasks before execute(), because the latch count is fixed from the list size at
 * that point.
 */
package com.cyvalin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BatchLongTask extends LongTask {

    private List<LongTask> mTasks = new ArrayList<LongTask>();
    private CountDownLatch mLatch;

    public BatchLongTask() {
        this(new TaskData());
    }

    public BatchLongTask(TaskData data) {
        this(data, null);
    }

    public BatchLongTask(TaskListener taskListener) {
        this(new TaskData(), taskListener);
    }

    public BatchLongTask(TaskData data, TaskListener taskListener) {
        super(data, taskListener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no tasks the count is zero, so call() returns at once and the batch succeeds.
        mLatch = new CountDownLatch(mTasks.size());
        for (LongTask task: mTasks) {
            task.execute();
        }
    }

    @Override
    protected void call() throws Exception {
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            // The interrupt comes from cancel(true) on the batch, so each sub-task is cancelled.
            // Rethrowing makes LongTask report the batch through onCancelled.
            for (LongTask task: mTasks) {
                task.cancel(true);
            }
            mTasks = null;
            throw e;
        }
    }

    public void addTask(LongTask task) {
        task.mTaskListener = new BatchTaskListener(task.mTaskListener);
        mTasks.add(task);
    }

    protected List<LongTask> getTasks() {
        return mTasks;
    }

    private class BatchTaskListener extends TaskListenerWrapper {

        BatchTaskListener(TaskListener taskListener) {
            super(taskListener);
        }

        @Override
        protected void onSuccess(TaskData data) {
            super.onSuccess(data);
            mLatch.countDown();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            mLatch.countDown();
        }
    }

}
