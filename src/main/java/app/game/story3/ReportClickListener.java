/*
 * Dialog button handler that, within a minute of the given timestamp, sends a host report for the
 * room recorded in SystemMonitorHelper and then switches monitoring on.
 */
package app.game.story3;

import android.content.DialogInterface;

import com.zenmelin.oao.module.report.ReportHostBody;

import io.reactivex.rxjava3.schedulers.Schedulers;
import app.net.ApiClient;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final long timestamp;

    public ReportClickListener(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Reporting is only accepted within 60 seconds of the recorded timestamp
        if (System.currentTimeMillis() - this.timestamp < 60000) {
            SystemMonitorHelper.INSTANCE.getClass();
            String monitorId = SystemMonitorHelper.monitorId;
            // The request is sent only when both monitorId and monitorTag are set. The dismiss and
            // the monitoring flag happen either way, but a click after the window does nothing and
            // leaves the dialog open.
            if (monitorId != null) {
                String monitorTag = SystemMonitorHelper.monitorTag;
                if (monitorTag != null) {
                    ReportHostBody body = new ReportHostBody(monitorTag, "1", 16);
                    body.setRoomNo(monitorId);
                    body.setGameId(SystemMonitorHelper.monitorTime);
                    body.setOwner(Boolean.TRUE);
                    // The request runs on the io scheduler, and its result or error is handled on
                    // the main thread by the two singleton consumers.
                    ApiClient.getApiService().reportHost(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ResultNotifier.INSTANCE, ErrorToastConsumer.INSTANCE);
                }
            }
            dialogInterface.dismiss();
            SystemMonitorHelper.monitoring = true;
        }
    }
}
