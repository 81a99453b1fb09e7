/*
 * Gives the app one lazily created background HandlerThread. Callers fetch it through getInstance
 * and queue Runnables with post or postDelayed, and its looper runs them one at a time in queue
 * order.
 */
package worker;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, started on first use, that runs the tasks posted to its handler in
 * order.
 */
public final class WorkerThread {

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile WorkerThread instance;

    public final Handler handler;

    private WorkerThread() {
        HandlerThread thread = new HandlerThread("WorkerThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkerThread getInstance() {
        if (instance == null) {
            synchronized (WorkerThread.class) {
                if (instance == null) {
                    instance = new WorkerThread();
                }
            }
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
