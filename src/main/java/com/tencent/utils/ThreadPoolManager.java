/*
 * Eagerly created singleton that runs background tasks on one worker thread.
 */
package com.tencent.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池（单例）。任务在一个工作线程上按提交的先后次序逐个执行。
 */
public class ThreadPoolManager {

    private static final int POOL_SIZE = 1;

    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        // Because there is one worker, a long-running task delays every task submitted after it.
        mExecutor.execute(task);
    }
}
