/*
 * A process-wide singleton hands out two executors. One runs background work on a single lazily
 * created thread. The other runs tasks on the Android main thread by posting them to a Handler
 * bound to the main looper.
 */
package com.solsalia.cardgame29.multiplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    public Executor backgroundExecutor;
    private Executor mainExecutor;
    /**
     * Built once when the class loads. Looper.getMainLooper() works from any thread, so loading
     * the class off the main thread is still fine.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorProvider instance = new ExecutorProvider();

    public static ExecutorProvider getInstance() {
        return instance;
    }

    /**
     * synchronized ensures that concurrent first calls create only one executor. Because it is a
     * single-thread executor, submitted tasks run one at a time in submission order.
     */
    public synchronized Executor getBackgroundExecutor() {
        if(backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        return backgroundExecutor;
    }

    /**
     * Each posted Runnable is queued on the main looper and runs after the tasks already queued
     * there.
     */
    public Executor getMainExecutor() {
        if(mainExecutor == null) {
            mainExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
        }
        return mainExecutor;
    }
}
