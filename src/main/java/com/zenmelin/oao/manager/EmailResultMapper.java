/*
 * Maps a server Result to a Boolean holding its isSuccess() flag.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Function;

public final class EmailResultMapper implements Function {
    public EmailResultMapper(EmailManager manager) {
    }

    @Override
    public final Object apply(Object body) throws Throwable {
        return ((Result) body).isSuccess();
    }
}
