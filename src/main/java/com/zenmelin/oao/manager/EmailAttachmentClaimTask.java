/*
 * Claims each unclaimed attachment email in the manager's list with one server call, then marks
 * those emails locally and saves the whole list. It runs as a Flowable source, and the blocking
 * request is made inside subscribe, so it needs a background scheduler. The emitter gets one count
 * and then completes. The count is 0 whenever nothing was sent or the server did not report
 * success.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;

import app.net.ApiClient;
import retrofit2.Response;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class EmailAttachmentClaimTask implements FlowableOnSubscribe<Integer> {
    public final EmailManager manager;

    public EmailAttachmentClaimTask(EmailManager manager) {
        this.manager = manager;
    }

    @Override
    public final void subscribe(FlowableEmitter downstream) throws Exception {
        EmailManager manager = this.manager;
        ArrayList emails = manager.emails;
        ArrayList<String> ids = new ArrayList<>();
        for (AppEmail value : (ArrayList<AppEmail>) manager.emails) {
            // Type 1 marks an email with an attachment, and only those not yet received are sent.
            if (!value.received && value.type == 1) {
                ids.add(value.id);
            }
        }
        // With an empty id list no request is made, because size > 0 is checked first. An
        // unsuccessful HTTP response, a null body or isSuccess() false also leads to the branch
        // that emits 0.
        int size = ids.size();
        int markNum = 0;
        Response<Result<Object>> response;
        boolean drawResult;
        // Claim the attachments on the server first; only then mark them locally.
        if (size > 0 && (response = ApiClient.getApiService().draw(ids).execute()).isSuccessful()
                && response.body() != null && response.body().isSuccess()) {
            drawResult = true;
        } else {
            drawResult = false;
        }
        if (drawResult) {
            for (AppEmail value : (ArrayList<AppEmail>) emails) {
                if (value.type == 1 && !value.received) {
                    value.received = true;
                    value.read = true;
                }
                markNum++;
            }
            // The full list is written back in one update, so the claimed emails are saved as
            // received and read.
            DBCenter.getDatabase().getMailDao().updateEmailList(emails);
            downstream.onNext(markNum);
            downstream.onComplete();
        } else {
            downstream.onNext(0);
            downstream.onComplete();
        }
    }
}
