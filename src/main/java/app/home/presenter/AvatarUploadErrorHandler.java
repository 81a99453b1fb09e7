/*
 * Error consumer for the avatar upload chain in HomePresenter.onAttach: it casts the error to
 * Throwable and only logs its message.
 */
package app.home.presenter;

import app.util2.LogUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class AvatarUploadErrorHandler implements Consumer {
    public AvatarUploadErrorHandler(HomePresenter homePresenter) {
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        LogUtils.debugWithTag("第三方头像上传七牛发生异常:" + ((Throwable) obj).getMessage(), "HomePresenter");
    }
}
