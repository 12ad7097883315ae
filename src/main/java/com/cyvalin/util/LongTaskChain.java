/*
 * Runs its tasks one after another as a single task, while the chain's own worker waits on a
 * latch. Each success counts the latch down and starts the next task, whose input data is the
 * previous task's result. A failing task cancels the whole chain, and that task's exception
 * becomes the chain's failure.
 */
package com.cyvalin.util;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

public class LongTaskChain extends LongTask {

    private LinkedList<LongTask> mTasks = new LinkedList<LongTask>();
    private LongTask mCurrentTask;
    private CountDownLatch mLatch;

    public LongTaskChain() {
        this(new TaskData());
    }

    public LongTaskChain(TaskData data) {
        this(data, null);
    }

    public LongTaskChain(TaskListener taskListener) {
        this(new TaskData(), taskListener);
    }

    public LongTaskChain(TaskData data, TaskListener taskListener) {
        super(data, taskListener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mLatch = new CountDownLatch(mTasks.size());
        executeNextTask();
    }

    @Override
    protected void call() throws Exception {
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            // If the current task holds an exception, the interrupt came from its onException and
            // that exception is rethrown. Otherwise the chain was cancelled from outside, and the
            // running sub-task is cancelled too.
            Exception ex = mCurrentTask.mTaskData.mException;
            if (ex != null) {
                throw ex;
            } else {
                mCurrentTask.cancel(true);
            }
            mCurrentTask = null;
            mTasks = null;
            throw e;
        }
    }

    public void addTask(LongTask task) {
        task.mTaskListener = new ChainTaskListener(task.mTaskListener);
        mTasks.add(task);
    }

    private void executeNextTask() {
        if (mTasks.size() == 0) {
            return;
        }
        LongTask prevTask = mCurrentTask;
        mCurrentTask = mTasks.poll();
        if (prevTask != null) {
            Object prevResult = prevTask.mTaskData.mResult;
            // For example, a result of new Object[]{a, b} becomes mData {a, b}. A single result
            // such as a String s becomes {s}, and null becomes {null}. The first task keeps its
            // own mData.
            if (prevResult instanceof Object[]) {
                mCurrentTask.mTaskData.mData = (Object[])prevResult;
            } else {
                mCurrentTask.mTaskData.mData = new Object[] {
                    prevResult
                };
            }
        }
        mCurrentTask.execute();
    }

    private class ChainTaskListener extends TaskListenerWrapper {

        ChainTaskListener(TaskListener taskListener) {
            super(taskListener);
        }

        @Override
        protected void onSuccess(TaskData data) {
            super.onSuccess(data);
            mLatch.countDown();
            executeNextTask();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            LongTaskChain.this.cancel(true);
        }
    }
}
