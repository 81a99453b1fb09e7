/*
 * Copies the description and download url from a fetched VersionInfo onto the Update captured at
 * construction. It returns that same Update object, so the result carries both the version verdict
 * and its details.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.UpdateResponse;
import com.zenmelin.oao.manager.config.VersionInfo;
import io.reactivex.rxjava3.functions.Function;

public final class UpdateInfoApplier implements Function {

    public final UpdateResponse.Update update;

    public UpdateInfoApplier(UpdateResponse.Update update) {
        this.update = update;
    }

    @Override
    public Object apply(Object o) throws Throwable {
        VersionInfo versionInfo = (VersionInfo) o;
        update.description = versionInfo.getDescription();
        update.url = versionInfo.getUrl();
        return update;
    }
}
