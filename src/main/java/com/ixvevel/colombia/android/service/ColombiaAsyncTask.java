/*
 * Runs a subclass's doInBackground off the main thread and reports back to the main looper.
 * execute or executeOnExecutor moves the status from PENDING to RUNNING, stores the params in the
 * worker callable and hands the wrapping FutureTask to an executor. The default executor,
 * SERIAL_EXECUTOR, queues runnables and feeds them into the shared thread pool. finish and
 * publishProgress wrap data in a TaskPayload and send it to a lazily created main-looper handler,
 * which marks the task FINISHED when a result message arrives. cancel sets a flag, checked before
 * progress is posted, and cancels the future.
 */
package com.ixvevel.colombia.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ColombiaAsyncTask<Params, Progress, Result> {
    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    private static final String TAG = "ColombiaAsyncTask";
    private static final int MESSAGE_POST_RESULT = 0x1;
    /**
     * Shares the value 1 with MESSAGE_POST_RESULT, so messages sent by postResult are handled in
     * the MESSAGE_FINISH case of MainHandler.
     */
    private static final int MESSAGE_FINISH = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order. This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and may grow to 9; idle threads above the
     * core count end after 1 second.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new ClipbookListCallback();
    /**
     * Bounded at 25 entries: ThreadPoolExecutor adds threads beyond the core count only when this
     * queue is full, and rejects a task once all 9 (for 4 CPUs) threads are busy and 25 tasks
     * wait.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(25);
    /**
     * Volatile so an executor set by setDefaultExecutor on one thread is seen by execute on
     * another.
     */
    private static volatile Executor AD_EXECUTOR;
    private static MainHandler mainHandler;

    static {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, THREAD_FACTORY);

        SERIAL_EXECUTOR = new SerialExecutor();
        AD_EXECUTOR = SERIAL_EXECUTOR;
    }

    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * While false, finish posts the result; once set, the result is dropped without reaching the
     * main thread.
     */
    final AtomicBoolean resultIgnored = new AtomicBoolean();
    private final FutureTask<Result> future;
    private final TaskCallable<Params, Result> worker;
    private volatile ColombiaAsyncTask.Status status = ColombiaAsyncTask.Status.PENDING;

    public ColombiaAsyncTask() {
        worker = new ClipListCallback(this);
        future = new TaskFuture(this, worker);
    }

    private static Handler getMainHandler() {
        // The class lock keeps worker threads calling at the same moment from creating two
        // handlers; the handler is bound to the main looper, so handleMessage runs on the main
        // thread whatever thread posts.
        synchronized (ColombiaAsyncTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    /**
     * Executes a {@link Runnable} using the task executor.
     *
     * @param runnable a {@link Runnable} to run
     */
    @MainThread
    private static void execute2(Runnable runnable) {
        AD_EXECUTOR.execute(runnable);
    }

    /**
     * Sets the default executor used when {@code executeOnExecutor()} is not used.
     *
     * @param executor the default executor when none is provided
     */
    private static void setDefaultExecutor(Executor executor) {
        AD_EXECUTOR = executor;
    }

    @MainThread
    private static void onStart() {
    }

    @WorkerThread
    protected abstract Result doInBackground();

    private void finish(Result result) {
        // Skips posting when the result is to be ignored, so MainHandler never marks such a task
        // FINISHED.
        if (!resultIgnored.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        // The payload wraps the single result, so MainHandler finds it at data[0]; the result is
        // returned unchanged to the caller.
        getMainHandler().obtainMessage(MESSAGE_POST_RESULT,
                new TaskPayload(this, result)).sendToTarget();
        return result;
    }

    private ColombiaAsyncTask.Status getStatus() {
        return status;
    }

    @MainThread
    private static void onPreExecute() {
    }

    @MainThread
    private static void onPostExecute() {
    }

    @MainThread
    protected static void onProgressUpdate() {
    }

    @MainThread
    private void onCancelled() {
    }

    private boolean isCancelled() {
        return cancelled.get();
    }

    private boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled so publishProgress stops posting even
        // when the task is already running; returns false if the future had already completed.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks the calling thread until the future completes, rethrowing a failure from
     * doInBackground as ExecutionException.
     */
    private Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    private Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        // Same as get() but throws TimeoutException if no result arrives within the given time.
        return future.get(timeout, unit);
    }

    /* Starts the task on the default executor. A task can be executed only once. */
    @MainThread
    private ColombiaAsyncTask<Params, Progress, Result> execute(Params... params) {
        ColombiaAsyncTask.Status originalStatus = this.status;
        if (originalStatus != ColombiaAsyncTask.Status.PENDING) {
            switch (originalStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        // Status becomes RUNNING before submission, so a second call, even before the task starts,
        // throws instead of running the future twice.
        status = ColombiaAsyncTask.Status.RUNNING;
        // The params are stored before the future is handed to the executor, which makes them
        // visible to the worker thread that runs the callable.
        worker.params = params;
        AD_EXECUTOR.execute(future);
        return this;
    }

    /**
     * Executes the task with the specified parameters on the given executor. The task returns a
     * reference to itself.
     */
    @MainThread
    private ColombiaAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                          Params... params) {
        ColombiaAsyncTask.Status originalStatus = this.status;
        if (originalStatus != ColombiaAsyncTask.Status.PENDING) {
            switch (originalStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        // Same one-shot rule as execute, but the caller's executor replaces AD_EXECUTOR for this
        // run only.
        status = ColombiaAsyncTask.Status.RUNNING;
        worker.params = params;
        exec.execute(future);

        return this;
    }

    /* Posts progress updates to the main thread unless the task was cancelled */
    @WorkerThread
    private void publishProgress(Progress... values) {
        // Once cancel has set the flag, progress is no longer sent to the main thread.
        if (!cancelled.get()) {
            //Send a message
            getMainHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskPayload(this, values)).sendToTarget();
        }
    }

    private void markFinished(Result result) {
        cancelled.get();
        status = ColombiaAsyncTask.Status.FINISHED;
    }

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     *
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED,
    }

    private static final class TaskPayload<Data> {
        final ColombiaAsyncTask task;
        final Data[] data;

        TaskPayload(ColombiaAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    static final class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        @Override
        public final synchronized void execute(final Runnable r) {
            // Each runnable is wrapped and queued; a new one starts at once only when no task is
            // active, otherwise it waits until scheduleNext is called again.
            tasks.offer(new SerialRunnable(this, r));
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized on the same executor as execute, so tasks and active change together; when
         * the queue is empty, active becomes null and the next execute starts work directly.
         */
        protected final synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    abstract static class TaskCallable<Params, Result> implements Callable<Result> {
        /**
         * Written by execute or executeOnExecutor before the future is submitted and read by the
         * concrete callable.
         */
        Params[] params;

    }

    private static final class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            // Every message this handler receives carries a TaskPayload, so the cast holds for
            // both the result and the progress messages.
            TaskPayload result = (TaskPayload) msg.obj;
            switch (msg.what) {
                case MESSAGE_FINISH: {
                    result.task.markFinished(result.data[0]);
                    break;
                }
                case MESSAGE_POST_PROGRESS:
                    // Called without the progress values; any other message code is ignored.
                    ColombiaAsyncTask.onProgressUpdate();
                    break;
                default:
                    break;
            }
        }
    }
}
