/*
 * Handles a failed image upload by calling the PrivacyView's onBindInfo with a null path and a
 * fixed message in place of a URL. The throwable's content is not read, and nothing happens while
 * checkNull() is true.
 */
package usercenter;

import app.contract.PrivacyView;
import io.reactivex.rxjava3.functions.Consumer;

public final class ImageViolationCallback implements Consumer {
    public final UserProfilePresenter presenter;

    public ImageViolationCallback(UserProfilePresenter userProfilePresenter) {
        this.presenter = userProfilePresenter;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Throwable throwable = (Throwable) value;
        UserProfilePresenter userProfilePresenter = this.presenter;
        if (!userProfilePresenter.checkNull()) {
            ((PrivacyView) userProfilePresenter.getView()).onBindInfo(null, "图片涉嫌违规");
        }
    }
}
