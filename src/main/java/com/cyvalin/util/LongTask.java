/*
 * Runs work on a shared pool of worker threads and reports back on the main thread. execute()
 * calls onPreExecute on the calling thread, then submits an InnerTask that runs call() on a
 * worker. The InnerTask posts onSuccess, onException or onCancelled to the main-thread Handler and
 * blocks the worker until that callback has run. Results and errors travel in the shared TaskData.
 * A task set with setNext is started from onSuccess once this one succeeds.
 */
package com.cyvalin.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A task to implement a long task to run in a <em>worker</em> thread.
 * <p>
 * The long task consists of series of chained tasks. Callbacks are called in
 * the UI thread.
 * 
 */
public abstract class LongTask {

    private static final String TAG = "LongTask";

    private static final int DEFAULT_POOL_SIZE = 20;
    /**
     * One pool of 20 threads is shared by every LongTask, so at most 20 call() bodies run at the
     * same time and further tasks wait in the queue.
     */
    protected static final Executor sExecutor = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);

    protected TaskData mTaskData;
    protected FutureTask<Void> mFutureTask;
    protected Handler mHandler;
    protected TaskListener mTaskListener;
    protected LongTask mNextTask;

    protected LongTask() {
        this(new TaskData(), null);
    }

    protected LongTask(TaskData data) {
        this(data, null);
    }

    protected LongTask(TaskListener taskListener) {
        this(new TaskData(), taskListener);
    }

    protected LongTask(TaskData data, TaskListener taskListener) {
        if (data == null) {
            // TaskData is required, since results and exceptions are written into it.
            throw new IllegalArgumentException();
        }
        // Bound to the main looper, so every posted callback runs on the UI thread, whichever
        // thread built the task.
        mHandler = new Handler(Looper.getMainLooper());
        mTaskData = data;
        mTaskListener = taskListener;
    }

    public void setTaskListener(TaskListener taskListener) {
        mTaskListener = taskListener;
    }

    protected abstract void call() throws Exception;

    protected void onPreExecute() {
        if (mTaskListener != null) {
            mTaskListener.onPreExecute();
        }
    }

    protected final void onProgressUpdate(final Object... values) {
        if (mTaskListener != null) {
            // Posted without waiting, so the worker keeps running while the UI thread handles the
            // values.
            mHandler.post(new Runnable() {
                public void run() {
                    mTaskListener.onProgressUpdate(values);
                }
            });
        }
    }

    protected void onSuccess() {
        // Runs on the main thread. A task cancelled while this callback was queued gets no success
        // callback and starts no next task.
        if (!isCancelled()) {
            if (mTaskListener != null) {
                mTaskListener.onSuccess(mTaskData);
            }
            if (mNextTask != null && !isCancelled()) {
                mNextTask.execute();
            }
        }
    }

    protected void onException() {
        Log.e(TAG, mTaskData.mException.getMessage(), mTaskData.mException);
        if (mTaskListener != null) {
            mTaskListener.onException(mTaskData.mException);
        }
    }

    protected void onCancelled() {
        if (mTaskListener != null) {
            mTaskListener.onCancelled();
        }
    }

    /**
     * Each call makes a fresh FutureTask, so cancel() and isCancelled() refer to the latest run
     * and need execute() to have been called first.
     */
    public final LongTask execute() {
        onPreExecute();
        mFutureTask = new FutureTask<Void>(new InnerTask(this));
        sExecutor.execute(mFutureTask);
        return this;
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        mFutureTask.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mFutureTask.isCancelled();
    }

    public void setNext(LongTask nextTask) {
        mNextTask = nextTask;
    }

    private static class InnerTask implements Callable<Void> {

        Handler mHandler;
        LongTask mParent;

        InnerTask(LongTask parent) {
            mParent = parent;
            mHandler = parent.mHandler;
        }

        /**
         * Any exception from call() or from the success callback goes to doFail. An error raised
         * while reporting that failure is dropped.
         */
        public Void call() throws Exception {
            try {
                doCall();
                doSuccess();
            } catch (Exception e) {
                try {
                    doFail(e);
                } catch (Exception e2) {
                }
            }
            return null;
        }

        protected Void doCall() throws Exception {
            mParent.call();
            return null;
        }

        protected void doSuccess() throws Exception {
            postAndWait(new Callable<Object>() {
                public Object call() throws Exception {
                    mParent.onSuccess();
                    return null;
                }
            });
        }

        /**
         * An InterruptedException, as raised when cancel(true) interrupts a blocking call(), is
         * reported as cancellation. Any other exception is stored in TaskData before onException
         * reads it.
         */
        protected void doFail(final Exception e) throws Exception {
            postAndWait(new Callable<Object>() {
                public Object call() throws Exception {
                    if (e instanceof InterruptedException) {
                        mParent.onCancelled();
                    } else {
                        mParent.mTaskData.mException = e;
                        mParent.onException();
                    }
                    return null;
                }
            });
        }

        /**
         * Posts c to the main thread and blocks this worker until c has run, then rethrows on the
         * worker whatever c threw. The one-slot array carries that exception out of the Runnable.
         * It is called only from the worker, since the main thread waiting on its own post would
         * never continue.
         */
        protected void postAndWait(final Callable<Object> c) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Exception[] ex = new Exception[1];
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        c.call();
                    } catch (Exception e) {
                        ex[0] = e;
                    } finally {
                        latch.countDown();
                    }
                }
            });
            latch.await();
            if (ex[0] != null) {
                throw ex[0];
            }
        }
    }

    /**
     * Every callback defaults to doing nothing, so a listener overrides only the ones it needs.
     */
    public static abstract class TaskListener {

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Object... values) {
        }

        protected void onSuccess(TaskData data) {
        }

        protected void onException(Exception e) {
        }

        protected void onCancelled() {
        }

    }

    /**
     * Forwards each callback to the wrapped listener when one is set. Subclasses override a
     * callback, call super and then add their own step, as the batch and chain listeners do.
     */
    protected class TaskListenerWrapper extends TaskListener {

        private TaskListener mTaskListener;

        TaskListenerWrapper(TaskListener taskListener) {
            mTaskListener = taskListener;
        }

        @Override
        protected void onPreExecute() {
            if (mTaskListener != null) {
                mTaskListener.onPreExecute();
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (mTaskListener != null) {
                mTaskListener.onProgressUpdate(values);
            }
        }

        @Override
        protected void onException(Exception e) {
            if (mTaskListener != null) {
                mTaskListener.onException(e);
            }
        }

        @Override
        protected void onSuccess(TaskData data) {
            if (mTaskListener != null) {
                mTaskListener.onSuccess(data);
            }
        }

        @Override
        protected void onCancelled() {
            if (mTaskListener != null) {
                mTaskListener.onCancelled();
            }
        }
    }

    /**
     * call() writes mResult and the failure path writes mException. mData carries inputs, which
     * LongTaskChain fills from the previous task's result.
     */
    public static class TaskData {

        public Exception mException;
        public Object mResult;
        public Object[] mData;

        public TaskData() {
        }

        public TaskData(Object... data) {
            mData = data;
        }
    }
}
