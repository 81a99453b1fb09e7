package com.zenmelin.oao.manager;

/**
 * Logs the failure and consumes it, so it is not passed on.
 */
public final class UploadErrorLogger implements li.g_2 {

    @Override
    public void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        ve.f_2.b("upload version failed:" + throwable.getMessage(), "UpdateManager");
    }
}
