package com.tencent.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池（单例）。任务在几个工作线程上并行执行，先后次序不作保证。
 */
public class ThreadPoolManager {

    private static final int POOL_SIZE = 4;

    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
