package com.taboola.android.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background tasks one after another on a thread of its own.
 */
public class TaskExecutor {

    /**
     * One thread, so tasks run in the order given and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
