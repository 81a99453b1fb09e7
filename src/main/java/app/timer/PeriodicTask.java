/*
 * Abstract Runnable base for tasks created with a handler, an initial delay and a repeat delay.
 */
package app.timer;

import android.os.Handler;

public abstract class PeriodicTask implements Runnable {

    public PeriodicTask(Handler handler, long initialDelay, long delay) {
    }
}
