/*
 * Periodic metrics reporting on the worker thread. schedule() posts reportTask after 100 ms, and
 * reportTask replaces any pending copy of itself with a new MetricsReportTask. Each run reads a
 * property map and hands it, with the current runtime parameters, to MetricsUploader.
 */
package app.timer;

import android.content.Context;
import android.os.Handler;

import com.apm.lite.e_2;

import java.util.Map;

import params.RuntimeParams;
import worker.MetricsUploader;
import worker.WorkerThread;

public final class MetricsReportTask extends PeriodicTask {

    public MetricsReportTask(Handler handler, long initialDelay, long delay, Context context) {
        super(handler, initialDelay, delay);
    }

    @Override
    public void run() {

        // Stays null if reading the properties throws, and the upload below is still attempted
        // with null.
        Map<String, Object> properties = null;
        try {
            properties = e_2.b().b();
        } catch (Throwable ignored) {
        }

        // Upload failures are caught here, so no exception from the upload leaves run() on the
        // worker thread.
        try {
            MetricsUploader.getInstance().upload(properties, RuntimeParams.current());
        } catch (Throwable ignored) {

        }
    }

    // Drops any pending run of itself and posts a fresh report task
    public static final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            WorkerThread.getInstance().handler.removeCallbacks(this);
            WorkerThread.getInstance().post(new MetricsReportTask(WorkerThread.getInstance().handler, 0, 30000, e_2.a));
        }
    };

    public static void schedule() {
        WorkerThread.getInstance().postDelayed(reportTask, 100L);
    }
}
