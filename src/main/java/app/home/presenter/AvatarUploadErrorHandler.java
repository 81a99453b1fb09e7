package app.home.presenter;

import app.util2.LogUtils;

/**
 * Logs the upload error message under the HomePresenter tag. The presenter argument is not stored.
 */
public final class AvatarUploadErrorHandler implements li.g_2 {
    public AvatarUploadErrorHandler(HomePresenter homePresenter) {
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        LogUtils.debugWithTag("第三方头像上传七牛发生异常:" + ((Throwable) obj).getMessage(), "HomePresenter");
    }
}
