/*
 * Converts a server email-list Result into AppEmail rows for the current user, inserts them into
 * the database, and returns them as the mapped value. A failed Result, null data or an empty list
 * returns an empty list and writes nothing.
 */
package com.zenmelin.oao.manager;

import android.text.TextUtils;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.EmailResponse;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;
import com.zenmelin.wolf.common.util.HSON;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class EmailResponseMapper implements Function {
    public EmailResponseMapper(EmailManager manager) {
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        Result response = (Result) o;
        ArrayList datas = new ArrayList<>();
        if (response.isSuccess()) {
            Object result = response.data;
            if (result != null) {
                List<EmailResponse.Email> list = ((EmailResponse.Result) result).list;
                if (list != null && list.size() > 0) {
                    for (EmailResponse.Email email : ((EmailResponse.Result) response.data).list) {
                        AppEmail appEmail = new AppEmail();
                        appEmail.id = email.mailId;
                        appEmail.content = email.content;
                        appEmail.title = email.title;
                        // Every fetched email starts with deleteType -1.
                        appEmail.deleteType = -1;
                        appEmail.expired = email.expiredTime;
                        appEmail.timestamp = email.sendTime;
                        appEmail.uid = UserSession.getInstance().getUserId();
                        boolean claimed = false;
                        // A non-empty attachment string makes the email type 1. The claim and
                        // mark-read tasks use that value to tell attachment emails apart.
                        appEmail.type = TextUtils.isEmpty(email.attachment) ? 0 : 1;
                        appEmail.attachItems = HSON.toJson(email.attachItems);
                        // Colons in the attachment string are replaced by a fixed marker before
                        // storage; an empty or null attachment is stored as is.
                        appEmail.extra = TextUtils.isEmpty(email.attachment) ? email.attachment
                                : email.attachment.replaceAll(":", "\\*#0715#");
                        // Only status 1 counts as already claimed; every other status stores
                        // received as false.
                        if (email.status == 1) {
                            claimed = true;
                        }
                        appEmail.received = claimed;
                        datas.add(appEmail);
                    }
                    // The insert runs inside the map step, on whichever thread runs it.
                    DBCenter.getDatabase().getMailDao().insertEmails(datas);
                }
            }
        }
        return datas;
    }
}
