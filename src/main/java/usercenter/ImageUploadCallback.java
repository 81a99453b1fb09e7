/*
 * Shows an uploaded image in the PrivacyView by calling onBindInfo with a display path and the
 * uploaded URL. The call is skipped while presenter.checkNull() is true.
 */
package usercenter;

import app.contract.PrivacyView;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

public final class ImageUploadCallback implements Consumer {
    public final File file;
    public final UserProfilePresenter presenter;
    public final boolean useUrl;

    public ImageUploadCallback(UserProfilePresenter userProfilePresenter, boolean useUrl, File file) {
        this.presenter = userProfilePresenter;
        this.useUrl = useUrl;
        this.file = file;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        String uploadedUrl = (String) value;
        UserProfilePresenter userProfilePresenter = this.presenter;
        // With useUrl true, both arguments are the uploaded URL. With false, the first is the
        // local file's absolute path instead.
        if (!userProfilePresenter.checkNull()) {
            String absolutePath = this.useUrl ? uploadedUrl : this.file.getAbsolutePath();
            ((PrivacyView) userProfilePresenter.getView()).onBindInfo(absolutePath, uploadedUrl);
        }
    }
}
