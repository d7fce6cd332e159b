/*
 * Runs tasks in the order added, main-thread ones inline and the rest on a shared daemon pool,
 * with no dependency sorting, unlike launchstarter, which sorts tasks by their dependencies first.
 */
package org.jay.launchstarter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the launchstarter library's TaskDispatcher: starts the added tasks and waits for them. */
public class TaskDispatcher {
    private static Context sContext;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "launch-task");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Task> tasks = new ArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();

    public static void init(Context context) {
        sContext = context;
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        task.mContext = sContext;
        tasks.add(task);
        return this;
    }

    public void start() {
        for (Task task : tasks) {
            if (task.runOnMainThread()) {
                task.run();
            } else {
                running.add(POOL.submit(task));
            }
        }
        tasks.clear();
    }

    /** Blocks until the tasks started on worker threads have finished; a task's failure is logged. */
    public void await() {
        for (Future<?> future : running) {
            try {
                future.get();
            } catch (Exception e) {
                Log.e("TaskDispatcher", "task failed", e);
            }
        }
        running.clear();
    }
}
