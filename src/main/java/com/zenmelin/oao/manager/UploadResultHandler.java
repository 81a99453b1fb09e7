/*
 * Handles the Boolean result of a version upload. On true it logs success and saves the version as
 * user_last_version, so that value changes only after a confirmed upload; on false it only logs.
 */
package com.zenmelin.oao.manager;

import app.util2.LogUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class UploadResultHandler implements Consumer {

    public final String version;

    public UploadResultHandler(String version) {
        this.version = version;
    }

    @Override
    public void accept(Object o) throws Throwable {
        Boolean result = (Boolean) o;
        if (result) {
            LogUtils.debugWithTag("upload version success", "UpdateManager");
            ProfileStorageUtil.putString("user_last_version", version);
        } else {
            LogUtils.debugWithTag("upload version failed", "UpdateManager");
        }
    }
}
