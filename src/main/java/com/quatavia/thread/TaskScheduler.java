/*
 * Runs submitted Runnables one at a time on a single shared background thread, in the order
 * execute receives them. Tasks are handed straight to the executor, and finish does nothing,
 * because the next task starts once the previous one returns.
 */
package com.quatavia.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 单个后台工作线程，按提交顺序执行任务（例如详情页读取播放记录）。
 */
public class TaskScheduler {
    /**
     * One worker for the whole process, created when the class loads; a task that blocks delays
     * every task queued behind it.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TaskScheduler");
            // Daemon, so a queued or running task does not keep the JVM from exiting.
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(Runnable task) {
        worker.execute(task);
    }

    /**
     * 任务结束时由任务自己调用；工作线程在任务返回后接着执行下一个，这里无需再做什么。
     */
    public static void finish() {
    }
}
