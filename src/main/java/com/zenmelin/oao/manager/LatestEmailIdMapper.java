package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the newest stored mail (a list of at most one) to the mail id that the pull request starts
 * after; with no stored mail the id is empty, so the server sends every mail.
 */
public final class LatestEmailIdMapper implements Function {
    public LatestEmailIdMapper(EmailManager manager) {
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        List list = (List) o;
        if (list == null || list.isEmpty()) {
            return "";
        }
        return ((AppEmail) list.get(0)).id;
    }
}
