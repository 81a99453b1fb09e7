/*
 * Error consumer for the version upload: it prints the stack trace and logs the message under the
 * "UpdateManager" tag without rethrowing.
 */
package com.zenmelin.oao.manager;

import app.util2.LogUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class UploadErrorLogger implements Consumer {

    @Override
    public void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        LogUtils.debugWithTag("upload version failed:" + throwable.getMessage(), "UpdateManager");
    }
}
