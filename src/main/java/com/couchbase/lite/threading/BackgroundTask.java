/*
 * Runs Runnable subclasses on background threads through two shared executors: a pool of 5 core
 * threads and at most 128, fed by a queue of 10, and a serial executor that passes its tasks to
 * that pool one at a time, in submission order. execute2() hands the task to the default executor,
 * which starts as the serial one, so tasks sent that way do not overlap.
 */
package com.couchbase.lite.threading;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask implements Runnable {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "BackgroundTask #" + threadNumber.getAndIncrement());
        }

    };

    /**
     * The pool adds threads beyond the 5 core ones only once 10 tasks are waiting; with 128
     * threads busy and the queue full, execute throws RejectedExecutionException under the default
     * policy.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(10);

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order.  This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

    public final void execute2() {
        defaultExecutor.execute(this);
    }

    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        @Override
        public synchronized void execute(final Runnable task) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Runs in finally, so the next task starts even when this one throws;
                        // without it the queue would stall.
                        scheduleNext();
                    }
                }
            });
            // active is null only when no wrapper is running, so this starts the chain; otherwise
            // the running wrapper's finally picks the new task up.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // poll returns null on an empty deque, which leaves active null so the next execute
            // restarts the chain.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

}
