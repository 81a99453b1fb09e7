/*
 * Click handler for a report popup shown as a window view. Within one minute of the stored report
 * time, a click sends a host report to the API and then removes the popup view. After that minute
 * it only shows a timeout toast and leaves the view in place. The request runs on the IO
 * scheduler, and its outcome is shown as a toast on the main thread.
 */
package com.zenmelin.oao.util;

import android.view.View;
import android.view.WindowManager;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.module.report.ReportHostBody;

import app.net.ApiClient;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util2.ToastUtil;

public final class ReportHostClickListener implements View.OnClickListener {

    /**
     * Start of the report window, on the same clock as AppController's system current time; the
     * threshold below treats it as milliseconds.
     */
    public final long reportTime;
    public final String hostId;
    public final String reportReason;
    public final Long reportTypeId;
    public final WindowManager windowManager;
    public final View reportView;

    public ReportHostClickListener(
            long reportTime,
            String hostId,
            String reportReason,
            Long reportTypeId,
            WindowManager windowManager,
            View reportView) {
        this.reportTime = reportTime;
        this.hostId = hostId;
        this.reportReason = reportReason;
        this.reportTypeId = reportTypeId;
        this.windowManager = windowManager;
        this.reportView = reportView;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = AppController.get().getSystemCurrentTime();
        // Elapsed time since the report popup opened, e.g. opened at 10,000 and clicked at 75,000
        // gives 65,000.
        long time = currentTime - reportTime;
        // 1 * 60 * 1000 is 60,000, so the 65,000 example is rejected and only the timeout toast
        // appears.
        if (time >= 1 * 60 * 1000) {
            ToastUtil.showShortToast("举报超时~");
        } else {
            ReportHostBody body = new ReportHostBody(hostId, "1", 16);
            // The reason text is carried in the body's roomNo field and the type id in its gameId
            // field.
            body.setRoomNo(reportReason);
            body.setOwner(Boolean.TRUE);
            body.setGameId(reportTypeId);
            ApiClient.getApiService()
                    .reportHost(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object result) throws Throwable {
                            // A response whose isSuccess is false gets the same error toast as a
                            // transport failure in the second consumer.
                            if (((Result) result).isSuccess()) {
                                ToastUtil.showShortToast("举报成功~");
                            } else {
                                ToastUtil.showShortToast("举报异常~");
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object throwable) throws Throwable {
                            ToastUtil.showShortToast("举报异常~");
                        }
                    });
            // The view is removed right after subscribing, not when the response arrives, so the
            // popup closes while the request is still running; the toasts do not need the view.
            windowManager.removeView(reportView);
        }
    }
}
